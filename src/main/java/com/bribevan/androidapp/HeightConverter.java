/*
 * Converts a height between centimetres and feet-and-inches as the user types, without a button.
 * onCreate sets the three stored values to 0, then attaches listeners: each text field parses its
 * content into its own field on every edit, and the unit radio group swaps which input block is
 * visible. Each listener then calls convert. convert reads the checked radio button and formats
 * the stored values into the result view, converting into the other unit system. Values in the
 * hidden block are kept, so switching units converts whatever was last typed there.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

public class HeightConverter extends AppCompatActivity {

	EditText heightCmInput;
    EditText feetInput;
    EditText inchesInput;

    RadioGroup unitGroup;
	TextView resultView;

    /**
     * These boxed values are shared between the listeners and convert, and must be set before any
     * listener fires.
     */
    Double heightCm;
    Double heightFeet;
    Double heightInches;

	public void convert() {

		int checkedId = unitGroup.getCheckedRadioButtonId();
		// The result view is looked up on each call, so convert works whichever listener triggers
		// it first.
		resultView = (TextView) findViewById(R.id.tv_out);

		String outputHtml = "";

		// With no radio button checked neither case matches, and the result view is set to empty
		// text.
		switch (checkedId) {
			case R.id.rb_m:

				// Centimetres become metres, then feet at 0.3048 m per foot, and the fractional
				// foot becomes inches. Example: 175 cm gives 5.7415 ft, so 5 ft and 8.898 in,
				// shown as "5.0 ft 9.0 in" because the long from Math.round is printed through
				// Double.toString.
				double feet = (heightCm / 100) / 0.3048;
				double feetInteger = Math.floor(feet);
				double inchFrac = (feet - feetInteger) * 12;
				
				outputHtml = "<font color=#00897b>" + getString(R.string.txt_out_converted_height) +": </font>"
					+ Double.toString(feetInteger) + " ft " + Double.toString(Math.round(inchFrac)) + " in";

				break;

			case R.id.rb_i:
				// Feet plus inches over 12, times 0.3048, gives metres: 5 ft 9 in is 1.7526 m,
				// shown as 1.75 m and 175.0 cm.
				double meter = (heightFeet + (heightInches / 12)) * 0.3048;
				
				outputHtml = "<font color=#00897b>" + getString(R.string.txt_out_converted_height) +": </font>"
					+ Double.toString(Math.round(meter * 100) / 100.0) + " m (" + Double.toString(Math.round(meter * 100)) + " cm)";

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
            this.setTitle(R.string.title_activity_height_converter);
        }

		setContentView(R.layout.activity_height_converter);

		// These are set before the listeners below are attached, so convert never unboxes a null.
		heightCm = 0.0;
        heightFeet = 0.0;
        heightInches = 0.0;

		unitGroup = (RadioGroup) findViewById(R.id.opt_u);

		unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup unitGroup, int checkedId) {

				if (checkedId == R.id.rb_m) {
					findViewById(R.id.v_metric).setVisibility(View.VISIBLE);
					findViewById(R.id.v_imperial).setVisibility(View.GONE);
				} else if (checkedId == R.id.rb_i) {
					findViewById(R.id.v_imperial).setVisibility(View.VISIBLE);
					findViewById(R.id.v_metric).setVisibility(View.GONE);
				}

				// The result is recomputed at once for the newly chosen unit.
				convert();
			}
		});

		heightCmInput = (EditText) findViewById(R.id.txt_h);

        heightCmInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                
                // An empty field counts as 0, so clearing an input still updates the result.
                if (s.toString().length() > 0) {
                    heightCm = Double.parseDouble(heightCmInput.getText().toString());
                } else {
                    heightCm = 0.0;  
                }

                HeightConverter.this.convert();
            }
        });

        feetInput = (EditText) findViewById(R.id.txt_hft);

        feetInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                
                if (s.toString().length() > 0) {
                    heightFeet = Double.parseDouble(feetInput.getText().toString());
                } else {
                    heightFeet = 0.0;  
                }

                HeightConverter.this.convert();
            }
        });

        inchesInput = (EditText) findViewById(R.id.txt_hin);

        inchesInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                
                if (s.toString().length() > 0) {
                    heightInches = Double.parseDouble(inchesInput.getText().toString());
                } else {
                    heightInches = 0.0;  
                }

                HeightConverter.this.convert();
            }
        });

	}
}
