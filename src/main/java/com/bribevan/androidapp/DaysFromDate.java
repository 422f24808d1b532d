/*
 * Adds a signed number of days, weeks or months to a chosen date and shows the resulting date. A
 * date picker fills the date field through onDateSet, and a watcher on the count field keeps
 * dayOffset in sync. Changing the unit spinner, the count or the date each calls updateResult,
 * which re-parses the date text, applies the offset and writes the formatted result. The date is
 * stored only as text, so the picker and updateResult must use the same pattern.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DaysFromDate extends AppCompatActivity implements DatePickerFragment.DateSelectedListener {

    EditText dateInput;
    EditText daysInput;
    TextView resultView;
    Spinner unitSpinner;

    /**
     * Id of the view that last opened the picker; onDateSet fills the date field only when this is
     * R.id.dp1.
     */
    int pickerViewId;
    /**
     * Signed amount to add, read as days, weeks or months depending on the spinner position; it is
     * 0 while the count field is empty or holds only "-".
     */
    int dayOffset;
    @Override
    public void onDateSet(Date d) {
        // Same pattern that updateResult parses with, so the text written here can be read back
        // into a Date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd yyyy");
        String dateString = dateFormat.format(d);

        switch (pickerViewId) {
            case (R.id.dp1) :
                dateInput = (EditText)findViewById(R.id.editText);
                dateInput.setText(dateString);
        }
        // Runs even when the switch matched no case, so the result is recomputed from whatever the
        // date field holds.
        updateResult();
    }

    public void updateResult() {
        // Views are looked up on every call, so the result does not depend on the fields having
        // been assigned earlier.
        resultView = (TextView)findViewById(R.id.textView2);
        dateInput = (EditText)findViewById(R.id.editText);
        daysInput = (EditText)findViewById(R.id.editText5);
        unitSpinner = (Spinner)findViewById(R.id.opt_t);

        // With either field empty nothing is computed and the previous result text stays.
        if (dateInput.getText().toString().length() > 0 && daysInput.getText().toString().length() > 0) {
            try {
                Date date;
                // Text that does not match the pattern throws ParseException, which the empty
                // catch ignores, leaving the old result shown.
                date = new SimpleDateFormat("EEE, MMM dd yyyy").parse(dateInput.getText().toString());

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                // Positions 0, 1 and 2 follow the order of the options array built in onCreate.
                // For example, an offset of 3 at position 1 moves the date 21 days, and
                // Calendar.add with MONTH moves to the last valid day when the target month is
                // shorter.
                switch (unitSpinner.getSelectedItemPosition()) {
                    case 0:
                        cal.add(Calendar.DAY_OF_MONTH, dayOffset);
                        break;

                    case 1:
                        cal.add(Calendar.WEEK_OF_MONTH, dayOffset);
                        break;

                    case 2:
                        cal.add(Calendar.MONTH, dayOffset);
                        break;
                }

                SimpleDateFormat format1 = new SimpleDateFormat("EEE, MMM dd yyyy");
                String endDate = format1.format(cal.getTime());

                String result = "<font color=#00897b>" + getString(R.string.txt_out_result) + ": </font>" + endDate;

                // The two-argument fromHtml exists only from API 24; older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT>=24) {
                    resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
                } else{
                    resultView.setText(Html.fromHtml(result));
                }
            }
            catch (ParseException e) {}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved language is applied before setContentView, so the layout is inflated
        // afterwards.
        App appState = ((App) getApplication());
        String language = appState.getSavedLanguage();
        if (language != null) {
            appState.setLanguage(language);
            setTitle(R.string.title_activity_days_from_date);
        }

        setContentView(R.layout.activity_days_from_date);

        Spinner unit = (Spinner) findViewById(R.id.opt_t);

        // The order here fixes the spinner positions that updateResult switches on.
        String[] options = {getString(R.string.dur_days),getString(R.string.dur_weeks), getString(R.string.dur_months)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unit.setAdapter(adapter);

        unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateResult();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        daysInput = (EditText)findViewById(R.id.editText5);
        daysInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // A lone "-" is treated as 0 because Integer.parseInt throws on it, which lets the
                // user start typing a negative count.
                if (s.toString().length() > 0 && !s.toString().equals("-")) {
                    dayOffset = Integer.parseInt(daysInput.getText().toString());
                } else {
                    dayOffset = 0;
                }
                updateResult();

            }
        });
    }

    public void showDatePickerDialog(View v) {
        // Stores which view was tapped so onDateSet knows which field to fill, then shows the
        // picker with this activity as its listener.
        pickerViewId = v.getId();
        DatePickerFragment.newInstance(this).show(getSupportFragmentManager(), "datePicker");
    }
}
