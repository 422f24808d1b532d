/*
 * Takes a chosen start date and shows the estimated conception date and due date. Before the due
 * date, it also shows the weeks and days elapsed. showDatePickerDialog records the pressed button,
 * and onDateSet writes the chosen date into the text field in one pattern. updateResult parses it
 * back with the same pattern, so the two must match.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.c;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BabyDueDate extends c implements DatePickerFragment.DateSelectedListener {

    int selectedViewId;
    TextView resultView;

    EditText dateInput;

    private String appValue;

    @Override
    public void onDateSet(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("EEE, MMM dd yyyy");
        String dueDate = df.format(date);
        switch (selectedViewId) {
            // Only dp1 writes the field; other ids just recompute from the existing text.
            case R.id.dp1:
                dateInput = (EditText) findViewById(R.id.editText);
                dateInput.setText(dueDate);
                break;
        }
        updateResult();
    }

    public void updateResult() {
        resultView = (TextView) findViewById(R.id.textView2);
        dateInput = (EditText) findViewById(R.id.editText);
        long today = Calendar.getInstance().getTimeInMillis();
        try {
            // Empty or unparsable text raises ParseException, which is ignored, leaving the last
            // result shown.
            Date selectedDate = new SimpleDateFormat("EEE, MMM dd yyyy").parse(dateInput.getText().toString());
            Calendar c = Calendar.getInstance();
            c.setTime(selectedDate);
            long selectedDateTimeInMillis = c.getTimeInMillis();
            // Conception is taken as 14 days after the selected date; the addition is then undone,
            // so the due date is built from the selected date itself.
            c.add(Calendar.DATE, 14);
            Date conceptionDate = c.getTime();
            c.add(Calendar.DATE, -14);
            // Adding one year, subtracting three months and adding seven days places the due date
            // nine months and one week after the selected date.
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.MONTH, -3);
            c.add(Calendar.DATE, 7);
            SimpleDateFormat df = new SimpleDateFormat("EEE, MMM dd yyyy");
            String conceptionDateStr = df.format(conceptionDate);
            String res = "<font color=#00897b>" + getString(R.string.txt_out_pregnancy_conception) + ": </font>" + conceptionDateStr + "<br>";
            String dueDateStr = df.format(c.getTime());
            res += "<font color=#26a69a>" + getString(R.string.txt_out_pregnancy_due) + ": </font>" + dueDateStr + "<br>";
            // Counting starts at the selected date and stops before the due date. 604800000 ms is
            // a week and 86400000 ms a day, so 17 elapsed days read 2 weeks 3 days; less than a
            // day adds no line.
            if (today < c.getTimeInMillis() && today >= selectedDateTimeInMillis) {
                long weeks = (today - selectedDateTimeInMillis) / 604800000;
                long days = (today - selectedDateTimeInMillis) % 604800000 / 86400000;
                if (weeks > 0 || days > 0) {
                    res += "<font color=#4db6ac>" + getString(R.string.txt_out_pregnancy_week) + ": </font>" + weeks + " " + getString(R.string.dur_weeks).
                            toLowerCase() + " " + days + " " + getString(R.string.dur_days).toLowerCase();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resultView.setText(Html.fromHtml(res, Html.FROM_HTML_MODE_LEGACY));
            } else {
                resultView.setText(Html.fromHtml(res));
            }
        } catch (ParseException pe) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the language
        App app = ((App) BabyDueDate.this.getApplication());
        appValue = app.getLanguage();
        if (appValue != null) {
            app.setLanguage(appValue);
            setTitle(R.string.title_activity_baby_due_date);
        }

        setContentView(R.layout.activity_baby_due_date);
    }

    public void showDatePickerDialog(View v) {
        selectedViewId = v.getId();
        DatePickerFragment.newInstance(this).a(e(), "datePicker");
    }
}
