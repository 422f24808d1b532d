/*
 * Counts the days left until a date chosen through DatePickerFragment. showDatePickerDialog stores
 * the id of the view that opened the picker. onDateSet then writes the formatted date into the
 * field and calls updateCountdown, which parses it back with the same pattern and compares it with
 * the current time.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DaysCountdown extends android.support.v7.app.c implements DatePickerFragment.DateSelectedListener {
    EditText dateInput;
    TextView resultView;
    int pickedFieldId;

    @Override
    public void onDateSet(Date date) {
        DateFormat formatter = new SimpleDateFormat("EEE, MMM dd yyyy");
        String dateUI = formatter.format(date);
        // Only a picker opened from R.id.dp1 fills the field; other ids leave it as is.
        switch (pickedFieldId) {
            case R.id.dp1:
                // 1st date picker fragment calling
                dateInput = (EditText) findViewById(R.id.editText);
                dateInput.setText(dateUI);
                break;
            default:
                break;
        }
        updateCountdown();
    }

    public void updateCountdown() {
        resultView = (TextView) findViewById(R.id.textView2);
        dateInput = (EditText) findViewById(R.id.editText);
        String content;

        // Nothing changes until the field holds text.
        if (dateInput.getText().toString().length() > 0) {
            try
            {
                // Parse date
                Date date = new SimpleDateFormat("EEE, MMM dd yyyy").parse(dateInput.getText().toString());
                Calendar evtDate = Calendar.getInstance();
                evtDate.setTime(date);
                // today holds the current time of day, while the parsed date falls at its start,
                // so the current day itself usually compares as earlier.
                Calendar today = Calendar.getInstance();

                // Countdown
                if (evtDate.getTimeInMillis() >= today.getTimeInMillis())
                {
                    // Fractional days round up: an event 2.5 days ahead counts as 3.
                    long count = (long)Math.ceil((evtDate.getTimeInMillis() - today.getTimeInMillis()) / (86400 * 1000.0));
                    content = "<font color=#00897b>" + getString(R.string.txt_out_result) + ": </font>" + NumberFormatter.format(count) + " " + getString(R.string.txt_out_countdown);
                }
                else content = "<font color=#e53935>" + getString(R.string.txt_out_check_date) + "</font>";

                if (Build.VERSION.SDK_INT >= 24) {
                    resultView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    resultView.setText(Html.fromHtml(content));
                }
            }
            catch (ParseException e)
            {
                // Unparseable date: leave the result unchanged
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App ad = (App)getApplication();
        String lang_code = ad.getLanguageCode();
        if (lang_code != null) {
            ad.applyLanguage(lang_code);
            setTitle(R.string.title_activity_days_countdown);
        }
        setContentView(R.layout.activity_days_countdown);
    }

    public void showDatePickerDialog(View v) {
        // Keeps the opening view's id for onDateSet and passes this activity to the picker as its
        // listener.
        pickedFieldId = v.getId();
        DatePickerFragment newFragment = DatePickerFragment.newInstance(this);
        newFragment.a(e(), "datePicker");
    }
}
