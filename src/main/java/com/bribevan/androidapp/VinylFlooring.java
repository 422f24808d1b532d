/*
 * Works out the floor area of a rectangular room and how long a run of vinyl roll covers it.
 * calculateRoll converts length, width and the third input, the roll width, from meters or feet to
 * meters. It multiplies length by width and divides that area by the roll width. Both figures
 * appear in the output view as colored HTML, in metric and imperial units. All three spinners
 * share one meters/feet label array set up in onCreate, whose positions the switches test.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Calculates the area to be covered and the length of vinyl flooring roll required.
 */
public class VinylFlooring extends AppCompatActivity {

    Spinner lengthUnit;
    Spinner widthUnit;
    Spinner thicknessUnit;
    EditText lengthInput;
    EditText widthInput;
    EditText thicknessInput;
    TextView resultView;

    /**
     * The View argument is not read. Example: a 12 ft by 10 ft room with a 12 ft roll gives 3.6576
     * × 3.048 = 11.1484 sq m, rounding to 11.15 sq m and 120.0 sq ft. It also gives 11.1484 /
     * 3.6576 = 3.048 m of roll, rounding to 3.05 m and 10.0 ft.
     */
    public void calculateRoll(View v) {
        lengthInput = (EditText) findViewById(R.id.txt_fl);
        widthInput = (EditText) findViewById(R.id.txt_fw);
        lengthUnit = (Spinner) findViewById(R.id.opt_fl);
        widthUnit = (Spinner) findViewById(R.id.opt_fw);
        thicknessInput = (EditText) findViewById(R.id.txt_tw);
        thicknessUnit = (Spinner) findViewById(R.id.opt_tw);
        resultView = (TextView) findViewById(R.id.tv_out);
        String resultString;

        // Empty fields and a lone "." both lead to the red invalid-input message instead of being
        // parsed.
        if (widthInput.getText().toString().length() > 0 && lengthInput.getText().toString().length() > 0 && thicknessInput.getText().toString().length() > 0
                && !widthInput.getText().toString().equals(".") && !lengthInput.getText().toString().equals(".") && !thicknessInput.getText().toString().equals(".")) {
            double l = Double.parseDouble(lengthInput.getText().toString());
            double w = Double.parseDouble(widthInput.getText().toString());
            double a;
            double materialLength;

            // Convert units
            switch (lengthUnit.getSelectedItemPosition()) {
                // Positions 0 and 1 follow the meters/feet label order from onCreate; feet convert
                // at 0.3048 m each.
                case 0: // Meters
                    l *= 1.0;
                    break;
                case 1: // Feet
                    l *= 0.3048;
                    break;
            }
            switch (widthUnit.getSelectedItemPosition()) {
                case 0: // Meters
                    w *= 1.0;
                    break;
                case 1: // Feet
                    w *= 0.3048;
                    break;
            }

            a = l * w;

            double t = Double.parseDouble(thicknessInput.getText().toString());

            // The roll width uses the same meters/feet scale as length and width, since its
            // spinner shows the same labels.
            switch (thicknessUnit.getSelectedItemPosition()) {
                case 0: // Meters
                    t *= 1.0;
                    break;
                case 1: // Feet
                    t *= 0.3048;
                    break;
            }

            // Roll length needed is area over roll width, in meters; a zero roll width makes this
            // double division give Infinity or NaN rather than throw.
            materialLength = a / t;

            // Each figure is rounded to two decimals with Math.round(x * 100.0) / 100.0. The
            // factor 10.7639 turns square meters into square feet and 3.28084 turns meters into
            // feet, both applied before rounding.
            resultString = "<font color=#00897b>" + getString(R.string.txt_area_to_be_paved) + ": </font>" +
                    NumberFormatter.format(Math.round(a * 100.0) / 100.0) + " sq m " +
                    "(" + NumberFormatter.format(Math.round(10.7639 * a * 100.0) / 100.0) + " sq ft)<br>" +
                    "<font color=#00897b>" + getString(R.string.txt_out_materials_reqd) + ": </font>" +
                    NumberFormatter.format(Math.round(materialLength * 100.0) / 100.0) + " m " +
                    "(" + NumberFormatter.format(Math.round(3.28084 * materialLength * 100.0) / 100.0) + " ft)";
        }
        else {
            resultString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        // Only API 24 (N) and later have the two-argument Html.fromHtml; older versions fall back
        // to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(resultString, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        } else {
            resultView.setText(Html.fromHtml(resultString)); // or for older api
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reapplies the language App reports, if any, and sets the title from its resource before
        // the layout is inflated and the labels are read.
        App appLang = (App)getApplication();
        String newLang = appLang.getLanguage();
        if(newLang != null){
            appLang.setLanguage(newLang);
            setTitle(R.string.title_activity_vinyl_flooring);
        }

        setContentView(R.layout.activity_vinyl_flooring);

        // Prepare unit options: length
        final Spinner lengthSpinner = (Spinner) findViewById(R.id.opt_fl);
        final String[] lengthOptions = {getString(R.string.input_length_m), getString(R.string.input_length_ft)};
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lengthOptions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lengthSpinner.setAdapter(arrayAdapter);

        // Unit: width
        final Spinner widthSpinner = (Spinner) findViewById(R.id.opt_fw);
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lengthOptions);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        widthSpinner.setAdapter(arrayAdapter2);

        // Prepare roll width options
        final Spinner thicknessSpinner = (Spinner) findViewById(R.id.opt_tw);
        // The roll width spinner gets the same label array, so its positions mean meters and feet
        // just as in the length and width switches.
        ArrayAdapter arrayAdapter4 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lengthOptions);
        arrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thicknessSpinner.setAdapter(arrayAdapter4);
    }
}
