/*
 * Derives the absolute and the annualized rate of return from an initial amount, a final amount
 * and a duration. onCreate fills two spinners: duration (0 years, 1 months, 2 days) and
 * compounding frequency (0 yearly, 1 half-yearly, 2 quarterly, 3 monthly, 4 daily). It also makes
 * the compound radio group show the frequency block only when rb_y is checked. calculateRate is a
 * click handler that looks up its views on every call and picks the compound or the simple formula
 * from the radio group. It then writes both percentages as colored HTML into the result view.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public class InterestRate extends AppCompatActivity {

	EditText futureValueInput;
	EditText initialInput;
	EditText timeInput;

	RadioGroup compoundGroup;
	Spinner durationSpinner;
	Spinner frequencySpinner;
	
	TextView resultView;

	public void calculateRate(View view) {

		futureValueInput = findViewById(R.id.txt_f);
		initialInput = findViewById(R.id.txt_i);
		timeInput = findViewById(R.id.txt_t);

		resultView = findViewById(R.id.tv_out);
		durationSpinner = findViewById(R.id.opt_t);
		frequencySpinner = findViewById(R.id.opt_f);

		// arr holds the absolute return as a fraction; arrInPerc ends up as the annualized
		// percentage.
		double arr = 0;
		double arrInPerc = 0;

		// div turns a rate per duration unit into a yearly rate; compf is the number of
		// compounding periods per duration unit.
		double div = 0;
		double compf = 0;

		String outputHtml = "";

		int compoundChecked = compoundGroup.getCheckedRadioButtonId();

		// Tests if input is available in text inputs
		if (futureValueInput.getText().toString().length() > 0 && !futureValueInput.getText().toString().equals(".")
				&& initialInput.getText().toString().length() > 0 && !initialInput.getText().toString().equals(".")
				&& timeInput.getText().toString().length() > 0 && !timeInput.getText().toString().equals(".")) {
			
			// Reads the value from input
			double iinvestment = Double.parseDouble(initialInput.getText().toString());
			// The checks above reject a lone dot, which passes the length test but would not
			// parse.
			double finvestment = Double.parseDouble(futureValueInput.getText().toString());
			double rt_years = Double.parseDouble(timeInput.getText().toString());
			// The absolute return is rounded to three decimals: 1000 growing to 1500 gives 0.5,
			// shown as 50.0%.
			arr = Math.round(((finvestment - iinvestment) / iinvestment) * 1000) / 1000.0;

			// Calculates the Annualized Return
			switch (compoundChecked) {
				case R.id.rb_y:
					switch (durationSpinner.getSelectedItemPosition()) {
						case 0:
							div = 1;
							switch (frequencySpinner.getSelectedItemPosition()) {
								case 0:
									compf = 1;
									break;
								case 1:
									compf = 2;
									break;
								case 2:
									compf = 4;
									break;
								case 3:
									compf = 12;
									break;
								case 4:
									compf = 365;
									break;
							}
							break;

						case 1:
							// For months there are 12 per year, so yearly compounding is 1/12 of a
							// period per month and daily compounding is 30 per month.
							div = 12;
							switch (frequencySpinner.getSelectedItemPosition()) {
								case 0:
									compf = 1 / 12.0;
									break;
								case 1:
									compf = 1 / 6.0;
									break;
								case 2:
									compf = 1 / 3.0;
									break;
								case 3:
									compf = 1;
									break;
								case 4:
									compf = 30;
									break;
							}
							break;

						case 2:
							// For days there are 365 per year, and each compounding period spans
							// 365/n days for n periods a year.
							div = 365;
							switch (frequencySpinner.getSelectedItemPosition()) {
								case 0:
									compf = 1 / 365.0;
									break;
								case 1:
									compf = 1 / (365.0 / 2);
									break;
								case 2:
									compf = 1 / (365.0 / 4);
									break;
								case 3:
									compf = 1 / (365.0 / 12);
									break;
								case 4:
									compf = 1;
									break;
							}
							break;
					}

					// The rate per period comes from the growth over t*compf periods and is then
					// scaled to a year. Example: 1000 to 2000 over 5 years compounded quarterly
					// gives compf 4 and 2^(1/20) - 1 = 0.035265; times 4 that is about 14.11%.
					arrInPerc = div * (Math.pow((finvestment / iinvestment), 1 / (rt_years * compf)) - 1) * compf * 100;
					break;

				case R.id.rb_n:
					switch (durationSpinner.getSelectedItemPosition()) {
						case 0:
							// Simple return spreads the absolute return evenly over the duration
							// in years: 0.5 over 6 months is 0.5 / 0.5 = 1.0, or 100%.
							arrInPerc = arr / rt_years;
							break;

						case 1:
							arrInPerc = arr / (rt_years / 12);
							break;

						case 2:
							arrInPerc = arr / (rt_years / 365);
							break;
					}
					// The simple branch works in fractions until here and converts to percent
					// once; the compound formula already multiplies by 100.
					arrInPerc = arrInPerc * 100;
					break;
			}

			// The absolute return is printed without further rounding, while the annualized one is
			// rounded to two decimals.
			outputHtml = "<font color=#00897b>" + getString(R.string.txt_r_absolute_rate_return) + ": </font>"
				+ Double.toString(arr * 100)
				+ "% "
				+ "<font color=#00897b>" + getString(R.string.txt_r_annualized_rate_return) + ": </font>"
				+ Double.toString(Math.round(arrInPerc*100)/100.0) + "%";

		} else {
			outputHtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			resultView.setText(Html.fromHtml(outputHtml, Html.FROM_HTML_MODE_LEGACY));
		} else {
			resultView.setText(Html.fromHtml(outputHtml));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        App app = (App) getApplication();

        String calcName = app.getLanguage();
        if (calcName != null) {
            app.setLanguage(calcName);
            this.setTitle(R.string.title_activity_interest_rate);
        }

		setContentView(R.layout.activity_interest_rate);

		Spinner durationSpinner = findViewById(R.id.opt_t);

	    String[] durationItems = new String[] { getString(R.string.dur_years), getString(R.string.dur_months), getString(R.string.dur_days)};
	    
	    ArrayAdapter<String> durationAdapter = new ArrayAdapter<String>(this,
	            android.R.layout.simple_spinner_item, durationItems);

	    durationAdapter
	            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	    durationSpinner.setAdapter(durationAdapter);

	    Spinner frequencySpinner = findViewById(R.id.opt_f);

	    String[] frequencyItems = new String[] { getString(R.string.interval_yearly), getString(R.string.interval_half_yearly), getString(R.string.interval_quarterly)
	    , getString(R.string.interval_monthly), getString(R.string.interval_daily) };
	    
	    ArrayAdapter<String> frequencyAdapter = new ArrayAdapter<String>(this,
	            android.R.layout.simple_spinner_item, frequencyItems);

	    frequencyAdapter
	            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	    frequencySpinner.setAdapter(frequencyAdapter);

		// The radio group is kept in a field because calculateRate reads its checked id without
		// looking it up again.
		compoundGroup = findViewById(R.id.opt_c);

		compoundGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup unitGroup, int checkedId) {

				// Only compound mode shows the frequency choices; the simple formula ignores the
				// frequency spinner.
				if (checkedId == R.id.rb_y) {
					findViewById(R.id.v_compound).setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.rb_n) {
					findViewById(R.id.v_compound).setVisibility(View.GONE);
				}
			}
		});
	}
}
