/*
 * Takes a due date chosen in a date dialog and shows the estimated conception date. While the
 * pregnancy is ongoing, it also shows the weeks and days elapsed. showDatePickerDialog records
 * which button opened the picker, and onDateSet writes the chosen date into the text field.
 * updateResult parses that text back, so the pattern used for writing and parsing must stay
 * identical.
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

public class BabyConceptionDate extends c implements DatePickerFragment.DateSelectedListener {

    int selectedViewId;
    TextView resultView;
    EditText dateInput;
    private String appValue;

    @Override
    public void onDateSet(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("EEE, MMM dd yyyy");
        String dueDate = df.format(date);
        switch (selectedViewId) {
            // Only the dp1 button fills the field; any other id still recalculates from the
            // existing text.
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
            // Empty or unparsable text throws ParseException, which is swallowed, so the previous
            // result stays on screen.
            Date selectedDate = new SimpleDateFormat("EEE, MMM dd yyyy").parse(dateInput.getText().toString());
            Calendar c = Calendar.getInstance();
            c.setTime(selectedDate);
            long selectedDateTimeInMillis = c.getTimeInMillis();
            // Due date minus 40 weeks gives the period start, and 14 days after that is taken as
            // conception. The 14 days are then undone, so c holds the period start for the week
            // count.
            c.add(Calendar.WEEK_OF_MONTH, -40);
            c.add(Calendar.DATE, 14);
            Date dueDate = c.getTime();
            c.add(Calendar.DATE, -14);
            SimpleDateFormat df = new SimpleDateFormat("EEE, MMM dd yyyy");
            String dueDateStr = df.format(dueDate);
            String res = "<font color=#00897b>" + getString(R.string.txt_out_pregnancy_conception) + ": </font>" + dueDateStr + "<br>";
            // The week line appears only while today lies between the period start and the due
            // date, both inclusive. 604800000 ms is a week and 86400000 ms a day, so 17 elapsed
            // days show 2 weeks 3 days; less than one day shows no line.
            if (today >= c.getTimeInMillis() && today <= selectedDateTimeInMillis) {
                long weeks = (today - c.getTimeInMillis()) / 604800000;
                long days = (today - c.getTimeInMillis()) % 604800000 / 86400000;
                if (weeks > 0 || days > 0) {
                    res += "<font color=#26a69a>" + getString(R.string.txt_out_pregnancy_week) + ": </font>" + weeks + " " + getString(R.string.dur_weeks).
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
        App app = ((App) BabyConceptionDate.this.getApplication());
        appValue = app.getLanguage();
        if (appValue != null) {
            app.setLanguage(appValue);
            setTitle(R.string.title_activity_baby_conception_date);
        }

        setContentView(R.layout.activity_baby_conception_date);
    }

    public void showDatePickerDialog(View v) {
        selectedViewId = v.getId();
        DatePickerFragment.newInstance(this).a(e(), "datePicker");
    }
}
