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

/**
 * Lists the next 12 period start dates from a start date and a cycle length in days.
 */
public class MenstrualCycle extends AppCompatActivity implements DatePickerFragment.DateSelectedListener {

	EditText startDateInput, cycleLengthInput;
	TextView resultView;
	/**
	 * onDateSet receives only the date, so this remembers which button opened the picker.
	 */
	int pickerViewId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set language setting
		App app = (App) this.getApplication();
		String lang = app.getLanguage();
		if (lang != null) {
			app.setLanguage(lang);
			setTitle (R.string.title_activity_menstrual_cycle);
		}
		setContentView(R.layout.activity_menstrual_cycle);
	}


	public void showDatePickerDialog(View v) {
		//Set which picker had the button click
		pickerViewId = v.getId();

		//Create a new instance of DatePickerFragment and show it
		DatePickerFragment.newInstance(this).show(this.getSupportFragmentManager(), "datePicker");
	}

	@Override
	public void onDateSet(Date date) {

		//Desired format in which the date is to be displayed in the input field
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");

		String output = sdf.format(date);
		// Only dp1 writes a date; any other id is ignored.
		switch (pickerViewId) {
			case R.id.dp1:
				startDateInput = (EditText) findViewById(R.id.editText);
				startDateInput.setText(output);
				break;
		}
	}


	public void calculateCycle(View view) {
		//Get references to the Views
		resultView = (TextView) findViewById(R.id.textView2);
		startDateInput = (EditText) findViewById(R.id.editText);
		cycleLengthInput = (EditText) findViewById(R.id.editText4);
		String html = null;
		if (startDateInput.getText().toString().length() > 0 && cycleLengthInput.getText().toString().length() > 0) {

            int c = Integer.parseInt(cycleLengthInput.getText().toString());
			html = getString(R.string.txt_out_period_date) + ":<br>";
			try {
				//Format in which the dates are entered and displayed
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");

				//Get the parsed date info
				Date startDate = sdf.parse(startDateInput.getText().toString());

                //For calculations, cast dates into Calendar
				Calendar cal = Calendar.getInstance();
				cal.setTime(startDate);
                Date newPeriod;
				String output;
				// Each pass adds c days to the running date, so dates accumulate. A start of Jan 1
				// with c = 28 gives Jan 29, Feb 26, and so on, and Calendar carries over months
				// and years.
				for (int i = 0; i < 12; i++) {
	                cal.add(Calendar.DAY_OF_MONTH, c);
	                //Get the string representation of the new period date
	                newPeriod = cal.getTime();
	                output = sdf.format(newPeriod);

	                //Update result html
	                if (i<4) {
		                html += "<font color=#00897b>" + output + "</font><br>";
	                } else if (i<8){
		                html += "<font color=#26a69a>" + output + "</font><br>";
	                }else {
		                html += "<font color=#4db6ac>" + output + "</font><br>";
	                }
				}
			} catch (ParseException e) {
			}

		}
		else {
			html = "<font color=#e53935>" + this.getString(R.string.txt_r_invalid_input) + "</font>";
		}

		//Update the result
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			resultView.setText(Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY));
		}
		else{
			resultView.setText(Html.fromHtml(html));
		}
	}
}
