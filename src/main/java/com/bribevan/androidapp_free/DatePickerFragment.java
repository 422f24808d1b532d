/*
 * Shows a date picker dialog preset to a given year, month and day, and hands the picked date to a
 * listener. newInstance stores the listener and copies the preset into static fields that
 * onCreateDialog reads, and the dialog reports back through onDateSet, which builds a Date and
 * passes it to notifyDateChosen.
 */
package com.bribevan.androidapp_free;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.bribevan.androidapp.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * These are static, so every instance shares them, and a dialog shows whatever date the most
     * recent newInstance call stored.
     */
    static int year, month, day;
    private OnDateChosenListener dateListener;

    public static DatePickerFragment newInstance(
            OnDateChosenListener listener, int[] date) {

        DatePickerFragment datePickerDialogFragment = new DatePickerFragment();
        datePickerDialogFragment.setDateListener(listener);

        // date must hold at least three entries in the order year, month, day, with month
        // zero-based as DatePickerDialog expects.
        year = date[0];
        month = date[1];
        day = date[2];

        return datePickerDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog datePickerDialog;

        // The custom dialog style is applied only from API 21 on.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            datePickerDialog =
                    new DatePickerDialog(
                            getActivity(),
                            R.style.style_date_picker_dialog,
                            this, year, month, day);
        }
        else {

            datePickerDialog =
                    new DatePickerDialog(
                            getActivity(),
                            this, year, month, day);
        }

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance starts at the current moment, so only the date changes and the time
        // of day stays at now.
        cal.set(year, monthOfYear, dayOfMonth);

        notifyDateChosen(cal.getTime());
    }

    public void setDateListener(OnDateChosenListener listener) {
        dateListener = listener;
    }

    protected void notifyDateChosen(Date date) {
        if (dateListener != null)
            dateListener.onDateChosen(date);
    }

    public interface OnDateChosenListener {
        void onDateChosen(Date date);
    }

}
