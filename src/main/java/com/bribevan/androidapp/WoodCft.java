/*
 * Computes the volume of a board in cubic feet from its length, width and thickness, each with its
 * own unit spinner. onCreate only fills the three spinners with the same four unit names. The
 * calculation lives in calculateCft, whose single View parameter matches the signature Android
 * uses for an onClick handler named in a layout. calculateCft parses the three fields, scales each
 * to metres by its spinner position, multiplies them, divides by the cubic-metre factor, rounds to
 * two decimals and writes an HTML-coloured line into the result view. An empty or unparsable field
 * produces the invalid-input message instead.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class WoodCft extends AppCompatActivity {

    public void calculateCft(View v)
    {

        Spinner thicknessUnitSpinner = (Spinner) findViewById(R.id.opt_t);
        Spinner lengthUnitSpinner = (Spinner) findViewById(R.id.opt_l);
        Spinner widthUnitSpinner = (Spinner) findViewById(R.id.opt_w);

        EditText lengthInput = (EditText) findViewById(R.id.txt_l);
        EditText widthInput = (EditText) findViewById(R.id.txt_w);
        EditText thicknessInput = (EditText) findViewById(R.id.txt_t);

        TextView resultView = (TextView) findViewById(R.id.tv_out);

        String resultTxt;

        // All three fields must be non-empty; the try block below catches text that parseDouble
        // still rejects.
        if (widthInput.getText().toString().length() > 0 && lengthInput.getText().toString().length() > 0 && thicknessInput.getText().toString().length() > 0) {
            try {

            double length = Double.parseDouble(lengthInput.getText().toString());
            double width = Double.parseDouble(widthInput.getText().toString());
            double thickness = Double.parseDouble(thicknessInput.getText().toString());

            // Positions follow unitNames in onCreate, and each case multiplies the value into
            // metres; a position outside 0–3 leaves the value unscaled.
            switch (lengthUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    length *= 0.3048; //ft
                    break;
                case 1:
                    length *= 0.0254; //in
                    break;
                case 2:
                    length *= 1.0; //m
                    break;
                case 3:
                    length *= 0.01; //cm
                    break;
            }

            switch (widthUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    width *= 0.3048; //ft
                    break;
                case 1:
                    width *= 0.0254; //in
                    break;
                case 2:
                    width *= 1.0; //m
                    break;
                case 3:
                    width *= 0.01; //cm
                    break;
            }

            switch (thicknessUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    thickness *= 0.3048; //ft
                    break;
                case 1:
                    thickness *= 0.0254; //in
                    break;
                case 2:
                    thickness *= 1.0; //m
                    break;
                case 3:
                    thickness *= 0.01; //cm
                    break;
            }

            // cubic metres to cubic feet
            double result = length * width * thickness / 0.028316846592;
            // Rounds to two decimals; e.g. 8 ft × 6 in × 2 in gives 2.4384 × 0.1524 × 0.0508 ≈
            // 0.018878 m³, and dividing by 0.028316846592 gives ≈ 0.6667, which × 100 rounds to
            // 67, so 0.67.
            result = StrictMath.round(result * 100.0) / 100.0;

            // The label and the number share one line; the font tag colours only the label, and
            // both error paths use a different colour.
            resultTxt = "<font color=#00897b>" + getString(R.string.txt_out_wood_cft) + ": </font>" + NumberFormatter.format(result) + " cu ft";

            } catch (NumberFormatException e) {
                resultTxt = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            }
        } else {
            resultTxt = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        // The fromHtml form with a mode flag needs API 24 (N); older versions use the one-argument
        // form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            resultView.setText(Html.fromHtml(resultTxt, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(resultTxt));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App app = (App)getApplication();
        String lang = app.getLanguage();

        if (lang != null){
            app.setLanguage(lang);
            setTitle(R.string.title_activity_wood_cft);
        }

        setContentView(R.layout.activity_wood_cft);

        // Length spinner

        Spinner lengthUnitSpinner = (Spinner) findViewById(R.id.opt_l);

        // One array backs all three spinners, so each position means the same unit for length,
        // width and thickness and matches the switch cases in calculateCft.
        String[] unitNames = new String[]{
                getString(R.string.input_length_ft),
                getString(R.string.input_length_in),
                getString(R.string.input_length_m),
                getString(R.string.input_length_cm)
        };

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);

        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lengthUnitSpinner.setAdapter(unitAdapter);

        // Width spinner

        Spinner widthUnitSpinner = (Spinner) findViewById(R.id.opt_w);

        // Each spinner gets its own adapter over the shared names.
        ArrayAdapter<String> widthUnitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);

        widthUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        widthUnitSpinner.setAdapter(widthUnitAdapter);

        // Thickness spinner

        Spinner thicknessUnitSpinner = (Spinner) findViewById(R.id.opt_t);

        ArrayAdapter<String> thicknessUnitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);

        thicknessUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thicknessUnitSpinner.setAdapter(thicknessUnitAdapter);

    }

}
