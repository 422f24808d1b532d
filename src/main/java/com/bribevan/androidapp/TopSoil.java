/*
 * Estimates topsoil volume for a rectangular area. onCreate fills the three unit spinners.
 * calculateTopsoil reads length, width and thickness, converts each to meters and multiplies them.
 * It writes the result in cubic meters and cubic feet as colored HTML into the output view. The
 * label order set in onCreate fixes the positions that the unit switches test, so the two must
 * change together.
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
 * Calculates the volume of top soil needed for an area.
 */
public class TopSoil extends AppCompatActivity {

    Spinner lengthUnit;
    Spinner widthUnit;
    Spinner thicknessUnit;
    EditText lengthInput;
    EditText widthInput;
    EditText thicknessInput;
    TextView resultView;

    /**
     * Takes the clicked View without reading it. Example: 10 ft by 10 ft at 4 in gives 3.048 ×
     * 3.048 × 0.1016 ≈ 0.9439 cubic meters, which rounds to 0.94 cu m and 33.33 cu ft.
     */
    public void calculateTopsoil(View v) {
        lengthInput = (EditText) findViewById(R.id.txt_fl);
        widthInput = (EditText) findViewById(R.id.txt_fw);
        lengthUnit = (Spinner) findViewById(R.id.opt_fl);
        widthUnit = (Spinner) findViewById(R.id.opt_fw);
        thicknessInput = (EditText) findViewById(R.id.txt_tw);
        thicknessUnit = (Spinner) findViewById(R.id.opt_tw);
        resultView = (TextView) findViewById(R.id.tv_out);
        String resultString;

        try {
        // Only empty strings are turned away here; text such as "." passes this test and fails in
        // Double.parseDouble, which the catch below turns into the same red message.
        if (widthInput.getText().toString().length() > 0 && lengthInput.getText().toString().length() > 0 && thicknessInput.getText().toString().length() > 0) {
            double l = Double.parseDouble(lengthInput.getText().toString());
            double w = Double.parseDouble(widthInput.getText().toString());
            double a;
            double volume;

            // Convert units
            switch (lengthUnit.getSelectedItemPosition()) {
                // Feet convert at 0.3048 m each; with no default case, a position other than 0 or
                // 1 would leave the value unscaled.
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

            // Thickness has its own scale: centimeters times 0.01 and inches times 0.0254 both
            // give meters.
            switch (thicknessUnit.getSelectedItemPosition()) {
                case 0: // Centimeters
                    t *= 0.01;
                    break;
                case 1: // Inches
                    t *= 0.0254;
                    break;
            }

            volume = a * t;

            // Math.round(x * 100.0) / 100.0 keeps two decimals; the cubic-foot figure applies
            // 35.3147 to the unrounded volume, not to the rounded cubic meters.
            resultString = "<font color=#00897b>" + getString(R.string.txt_out_topsoil) + ": </font>" +
                    NumberFormatter.format(Math.round(volume * 100.0) / 100.0) + " cu m " +
                    "(" + NumberFormatter.format(Math.round(35.3147 * volume * 100.0) / 100.0) + " cu ft)";
        }
        else {
            resultString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        } catch (NumberFormatException e) {
            resultString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
        // one-argument form so the font colors still render.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(resultString, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        } else {
            resultView.setText(Html.fromHtml(resultString)); // or for older api
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A language reported by App is applied again before setContentView and before getString
        // reads the spinner labels, and the title is then set from its resource.
        App appLang = (App)getApplication();
        String newLang = appLang.getLanguage();
        if(newLang != null){
            appLang.setLanguage(newLang);
            setTitle(R.string.title_activity_top_soil);
        }

        setContentView(R.layout.activity_top_soil);

        // Prepare unit options: length
        final Spinner lengthSpinner = (Spinner) findViewById(R.id.opt_fl);
        // The width spinner reuses this array, so for both spinners position 0 is meters and 1 is
        // feet, as the switches in calculateTopsoil expect.
        final String[] lengthOptions = {getString(R.string.input_length_m), getString(R.string.input_length_ft)};
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lengthOptions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lengthSpinner.setAdapter(arrayAdapter);


        // Unit: width
        final Spinner widthSpinner = (Spinner) findViewById(R.id.opt_fw);
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lengthOptions);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        widthSpinner.setAdapter(arrayAdapter2);

        // Prepare thickness options
        final String[] thicknessOptions = {getString(R.string.input_length_cm), getString(R.string.input_length_in)};
        final Spinner thicknessSpinner = (Spinner) findViewById(R.id.opt_tw);
        // Labels run centimeters then inches, matching the 0.01 and 0.0254 factors in the
        // thickness switch.
        ArrayAdapter arrayAdapter4 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, thicknessOptions);
        arrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thicknessSpinner.setAdapter(arrayAdapter4);
    }
}
