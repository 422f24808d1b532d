package com.bribevan.androidapp_free;

import android.support.v7.app.AppCompatActivity;

/** Opens a screen's date picker with its button and hands a date in as the picker's dialog does. */
class PickDate {
    static void pickDate(AppCompatActivity activity, int buttonId, int year, int month0, int day) {
        Screen.click(activity, buttonId);
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        picker.onDateSet(null, year, month0, day);
        picker.dismiss();
        Screen.idle();
    }
}
