/*
 * Gives the weight range for a body-mass index of 18.5 to 24.99 at a given height, in kilograms
 * for metric input or pounds for imperial. onCreate only wires the unit radio group to show one
 * input block and hide the other. calculateWeight is a click handler: it reads the checked unit,
 * parses that block's fields and writes colored HTML into the result view. Changing the unit
 * recomputes nothing, so the last result stays until the button is pressed again.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

public class IdealWeight extends AppCompatActivity {

	EditText heightCmInput;
    EditText feetInput;
    EditText inchesInput;

    RadioGroup unitGroup;
	TextView resultView;

	public void calculateWeight(View view) {

		resultView = (TextView) findViewById(R.id.tv_out);

		int checkedId = unitGroup.getCheckedRadioButtonId();

		String outputHtml= "";
		
		// With no unit checked neither case matches, and the result view is set to empty text.
		switch (checkedId) {
			case R.id.rb_m:
				heightCmInput = (EditText) findViewById(R.id.txt_h);

				// Tests if input is available in text input
				if (heightCmInput.getText().toString().length() > 0) {

					// Reads the value from height input
					double h = Double.parseDouble(heightCmInput.getText().toString());

					// Each bound is the index times the height in metres squared, rounded to two
					// decimals: 170 cm gives 1.7 squared = 2.89, so 53.47 to 72.22 Kg.
					outputHtml = "<font color=#00897b>" + getString(R.string.txt_out_healty_weight) +": </font>"
					+ Double.toString(Math.round((18.5 * (h/100)*(h/100))*100)/100.0)
					+ " - "
					+ Double.toString(Math.round(((h/100) * (24.99 * (h/100)))*100)/100.0)
					+ " Kg";
				} else {
					outputHtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
				}

				break;

			case R.id.rb_i:
				feetInput = (EditText) findViewById(R.id.txt_hft);
				inchesInput = (EditText) findViewById(R.id.txt_hin);

				// Only feet is required; empty inches count as 0.
				if (feetInput.getText().toString().length() > 0) {

					double hf = Double.parseDouble(feetInput.getText().toString());
					double hi = 0;

					if (inchesInput.getText().toString().length() > 0) {
						hi = Double.parseDouble(inchesInput.getText().toString());
					}

					double h = (hf+(hi/12)) * 0.3048;

					// These are the same bounds in kilograms, divided by 0.45359237 kg per pound
					// to give pounds.
					outputHtml = "<font color=#00897b>" + getString(R.string.txt_out_healty_weight) +": </font>"
					+ Double.toString(Math.round((18.5 * h*h / 0.45359237)*100)/100.0)
					+ " - "
					+ Double.toString(Math.round(((h * (24.99 * h)) / 0.45359237)*100)/100.0)
					+ " lbs";
				} else {
					outputHtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
				}

				break;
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
            this.setTitle(R.string.title_activity_ideal_weight);
        }

		setContentView(R.layout.activity_ideal_weight);

		unitGroup = (RadioGroup) findViewById(R.id.opt_u);

		unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup unitGroup, int checkedId) {

				if (checkedId == R.id.rb_m) {
					findViewById(R.id.v_metric).setVisibility(View.VISIBLE);
					findViewById(R.id.v_imperial).setVisibility(View.GONE);
				} else if (checkedId == R.id.rb_i) {
					findViewById(R.id.v_imperial).setVisibility(View.VISIBLE);
					findViewById(R.id.v_metric).setVisibility(View.GONE);
				}
			}
		});
	}
}
