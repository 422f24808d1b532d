/*
 * Computes the span between two dates picked through DatePickerFragment. showDatePickerDialog
 * records which button opened the picker, and onDateSet writes the chosen date into the matching
 * field as formatted text before calling updateResult. updateResult parses both fields back with
 * the same pattern and orders them. It derives a years-months-days breakdown by calendar borrowing
 * and a whole-day count, from which weeks, hours, minutes and seconds follow.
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

public class DateInterval extends android.support.v7.app.c implements DatePickerFragment.DateSelectedListener {
    EditText dateOneInput, dateTwoInput;
    TextView resultView;
    /**
     * Id of the view that opened the picker, set in showDatePickerDialog and read in onDateSet to
     * choose the field to fill.
     */
    int pickedFieldId;

    @Override
    public void onDateSet(Date date) {
        // updateResult parses with this same pattern, so the two must stay identical or parsing
        // fails.
        DateFormat formatter = new SimpleDateFormat("EEE, MMM dd yyyy");
        String dateUI = formatter.format(date);
        switch (pickedFieldId) {
            case R.id.dp1:
                // 1st date picker fragment calling
                dateOneInput = (EditText) findViewById(R.id.editText);
                dateOneInput.setText(dateUI);
                break;
            case R.id.dp2:
                // 2nd date picker fragment calling
                dateTwoInput = (EditText) findViewById(R.id.editText2);
                dateTwoInput.setText(dateUI);
                break;
            default:
                break;
        }
        // Recomputes after every pick; the result appears only once both fields hold a date.
        updateResult();
    }

    public void updateResult() {
        resultView = (TextView) findViewById(R.id.textView2);
        dateOneInput = (EditText) findViewById(R.id.editText);
        dateTwoInput = (EditText) findViewById(R.id.editText2);
        if (dateOneInput.getText().toString().length() > 0 && dateTwoInput.getText().toString().length() > 0) {
            try {
                //Parse first date
                Date date = new SimpleDateFormat("EEE, MMM dd yyyy").parse(dateOneInput.getText().toString());
                Calendar c1 = Calendar.getInstance();
                c1.setTime(date);

                //Parse second date
                date = new SimpleDateFormat("EEE, MMM dd yyyy").parse(dateTwoInput.getText().toString());
                Calendar c2 = Calendar.getInstance();
                c2.setTime(date);

                //Find low and high
                Calendar smallerDate;
                Calendar largerDate;
                // Ordering the dates makes every span non-negative whichever field holds the
                // earlier one.
                if (c2.getTimeInMillis() >= c1.getTimeInMillis()) {
                    smallerDate = c1;
                    largerDate = c2;
                } else {
                    smallerDate = c2;
                    largerDate = c1;
                }

                //Years total
                int years = largerDate.get(Calendar.YEAR) - smallerDate.get(Calendar.YEAR);
                // A year is taken back when the later month comes before the earlier one in the
                // year.
                if (largerDate.get(Calendar.MONTH) < smallerDate.get(Calendar.MONTH))
                    years -= 1;
                //Months total
                int months = largerDate.get(Calendar.MONTH) - smallerDate.get(Calendar.MONTH);
                // The +1 terms cancel, so this is 12 minus the earlier month plus the later. With
                // months 10 and 2, it gives 4.
                if (largerDate.get(Calendar.MONTH) < smallerDate.get(Calendar.MONTH))
                    months = 12 - (smallerDate.get(Calendar.MONTH)+1) + (largerDate.get(Calendar.MONTH)+1);
                //day total
                int days = largerDate.get(Calendar.DATE) - smallerDate.get(Calendar.DATE);
                // Borrows the length of the earlier date's month. Day 20 to day 5 in a 30-day
                // month gives 30 - 20 + 5 = 15, and the month count drops by one, so months 10 to
                // 2 read 3 months 15 days.
                if (largerDate.get(Calendar.DATE) < smallerDate.get(Calendar.DATE))
                    days = smallerDate.getActualMaximum(Calendar.DATE) - smallerDate.get(Calendar.DATE) + largerDate.get(Calendar.DATE);
                //Adjust month
                if (largerDate.get(Calendar.DATE) < smallerDate.get(Calendar.DATE))
                    months -= 1;
                // Reached only when months was 0 and a day borrow took one away, e.g. the same
                // month a year later on an earlier day: 0 years 11 months.
                if (months < 0) {
                    months = 11;
                    years -= 1;
                }

                //Collect result
                String content = getString(R.string.txt_out_date_interval) + " " + NumberFormatter.format(years) + " " + getString(R.string.dur_years).toLowerCase() + " " + months + " " + getString(R.string.dur_months).toLowerCase() + " " + days + " " + getString(R.string.dur_days).toLowerCase() + "<br>";
                content += "<font color=#00897b>" + getString(R.string.txt_out_in_months) + ": </font>" + NumberFormatter.format((years*12)+months) + " " + getString(R.string.dur_months).toLowerCase();
                if (days > 0)
                    content += " " + days + " " + getString(R.string.dur_days).toLowerCase() + "<br>";
                else
                    content += "<br>";
                // Adding each date's zone and DST offsets to its millis measures local time. A
                // span across a daylight saving change, an hour short or long in raw millis, still
                // divides into whole days, and the integer division drops any remainder.
                long count = ((largerDate.getTimeInMillis() + largerDate.get(Calendar.ZONE_OFFSET) + largerDate.get(Calendar.DST_OFFSET)) - (smallerDate.getTimeInMillis() + smallerDate.get(Calendar.ZONE_OFFSET) + smallerDate.get(Calendar.DST_OFFSET))) / (86400L * 1000);
                // Weeks are count / 7, and the remaining count % 7 days are appended only when
                // non-zero.
                content += "<font color=#00897b>" + getString(R.string.txt_out_in_weeks) + ": </font>" + NumberFormatter.format(count / 7) + " " + getString(R.string.dur_weeks).toLowerCase();
                if (count % 7 > 0)
                    content += " " + count % 7 + " " + getString(R.string.dur_days).toLowerCase() + "<br>";
                else
                    content += "<br>";
                content += "<font color=#26a69a>" + getString(R.string.txt_out_in_days) + ": </font>" + NumberFormatter.format(count) + "<br>";
                // Hours, minutes and seconds are whole days multiplied out and are labelled
                // approximate.
                content += "<font color=#26a69a>" + getString(R.string.txt_out_in_hours) + ": </font>" + NumberFormatter.format(count*24) + " " + getString(R.string.txt_approx) + "<br>";
                content += "<font color=#4db6ac>"+ getString(R.string.txt_out_in_minutes) +": </font>" + NumberFormatter.format(count * 24 * 60) + " " + getString(R.string.txt_approx) + "<br>";
                content += "<font color=#4db6ac>" + getString(R.string.txt_out_in_seconds) + ": </font>" + NumberFormatter.format(count * 24 * 60 * 60) + " " + getString(R.string.txt_approx) + "<br>";

                if (Build.VERSION.SDK_INT >= 24) {
                    resultView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    resultView.setText(Html.fromHtml(content));
                }
            } catch (ParseException e) {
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
            setTitle(R.string.title_activity_date_interval);
        }
        setContentView(R.layout.activity_date_interval);
    }

    public void showDatePickerDialog(View v) {
        // The clicked view's id, matched against R.id.dp1 and R.id.dp2 in onDateSet, decides which
        // field receives the date. The picker gets this activity as its DateSelectedListener.
        pickedFieldId = v.getId();
        DatePickerFragment newFragment = DatePickerFragment.newInstance(this);
        newFragment.a(e(), "datePicker");
    }
}
