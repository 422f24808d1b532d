package com.bribevan.androidapp_free;

import android.support.v7.app.AppCompatActivity;

import static com.bribevan.androidapp_free.Screen.click;
import static com.bribevan.androidapp_free.Screen.idle;

/** Presses a screen's date button and hands the date in as its DatePickerFragment does when a date is set. */
public class DatePick {
    public static void pickDate(AppCompatActivity screen, int button, int year, int month, int day) {
        click(screen, button);
        DatePickerFragment picker = (DatePickerFragment) screen.getSupportFragmentManager().findFragmentByTag("datePicker");
        picker.onDateSet(null, year, month, day);
        picker.dismiss();
        idle();
    }
}
