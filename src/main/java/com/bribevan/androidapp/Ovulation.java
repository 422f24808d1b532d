/*
 * Shows a fertile window computed from a date picked in a date picker dialog. showDatePickerDialog
 * records the tapped view and opens the picker with this activity as listener. onDateSelected
 * writes the chosen date into the text field and calls updateFertileWindow. That method parses the
 * text back and shows the window as colored HTML. The date lives only in the text field, so
 * formatting and parsing must use the same pattern.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Ovulation extends AppCompatActivity implements DatePickerFragment.DateSelectedListener {

    EditText dateInput;
    TextView fertileWindowView;

    /**
     * Id of the view that opened the picker, read by onDateSelected to choose which field receives
     * the date.
     */
    int selectedViewId;

    @Override
    public void onDateSelected(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd yyyy");
        String outputString = formatter.format(date);

        // Only dp1 fills a field; any other id leaves the text as it was but still recomputes the
        // window from it.
        switch (selectedViewId) {
            case R.id.dp1: {
                dateInput = (EditText) findViewById(R.id.editText);
                dateInput.setText(outputString);
                break;
            }
        }
        updateFertileWindow();
    }

    public void updateFertileWindow() {

        fertileWindowView = (TextView) findViewById(R.id.textView2);

        dateInput = (EditText) findViewById(R.id.editText);
        Date startDate;
        Date endDate;

        try {
            // Text that does not match this pattern raises ParseException, and the method returns
            // with the result view unchanged.
            Date periodDate = new SimpleDateFormat("EEE, MMM dd yyyy").parse(dateInput.getText().toString());

            // fertile window is from 7 to 18 days from last menstrual
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(periodDate);
            calendar.add(Calendar.DATE, 7);
            startDate = calendar.getTime();
            // The add is cumulative on the same calendar: start is the period date plus 7 days,
            // end is 7 + 11 = 18 days after it.
            calendar.add(Calendar.DATE, 11);
            endDate = calendar.getTime();

            SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd yyyy");
            String outputString = formatter.format(startDate);
            String htmlText = "<font color=#00897b>" + getString(R.string.txt_out_fertile_window) + ": " + "</font>" + outputString + " - ";
            formatter = new SimpleDateFormat("EEE, MMM dd yyyy");
            htmlText += formatter.format(endDate);

            // fromHtml(String) is deprecated from API 24, so newer devices pass
            // FROM_HTML_MODE_LEGACY.
            if (Build.VERSION.SDK_INT >= 24)
                fertileWindowView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            else
                fertileWindowView.setText(Html.fromHtml(htmlText));

        } catch (ParseException e) {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set language and title
        App app = (App)getApplication();
        String lang = app.getLanguage();
        if(lang !=null) {
            app.setLanguage(lang);
            setTitle(R.string.title_activity_ovulation);
        }

        setContentView(R.layout.activity_ovulation);
    }

    public void showDatePickerDialog(View v) {
        selectedViewId = v.getId();
        DatePickerFragment.newInstance(this).show(getSupportFragmentManager(), "datePicker");
    }
}
