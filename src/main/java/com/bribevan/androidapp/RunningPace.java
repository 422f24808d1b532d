/*
 * Computes a running pace from a distance and an elapsed time and shows it as colored HTML text.
 * onCreate fills the pace-unit and distance-unit spinners from string resources. calculatePace, a
 * click handler taking a View, reads both spinners and the four text fields, converts distance to
 * meters and time to seconds, and divides. Spinner positions index directly into the conversion
 * table and the distance switch, so the order of the label arrays in onCreate must stay in step
 * with them.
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

public class RunningPace extends AppCompatActivity {

    EditText distanceInput;
    EditText hoursInput;
    EditText minutesInput;
    EditText secondsInput;
    TextView resultView;
    Spinner paceUnitSpinner;
    Spinner distanceUnitSpinner;

    /**
     * Looks up every view again on each call, so it only depends on setContentView having run.
     * Example: 10 km in 0 h 50 min 0 s gives 10000 m and 3000 s, which is 0.3 s per meter; with
     * min/km selected, 0.3 / 0.06 = 5, shown as 5 min/km.
     */
    public void calculatePace(View v) {
        paceUnitSpinner = (Spinner) findViewById(R.id.opt_u);
        distanceUnitSpinner = (Spinner) findViewById(R.id.opt_d);
        distanceInput = (EditText) findViewById(R.id.txt_d);
        hoursInput = (EditText) findViewById(R.id.txt_h);
        minutesInput = (EditText) findViewById(R.id.txt_m);
        secondsInput = (EditText) findViewById(R.id.txt_s);
        resultView = (TextView) findViewById(R.id.tv_out);
        // Divisors converting seconds per meter into the selected pace unit
        double[] factors = new double[] {
                0.03728227153424003,    //min/mi
                1,                      //s/m
                1.0936132983377078,     //s/yd
                0.001,                  //s/km
                0.0006213711922373339,  //s/mi
                0.06,                   //min/km
                0.01,                   //s/100m
                0.010936132983377079    //s/100yd
        };

        String result;

        // All four fields must be non-empty; an empty hours, minutes or seconds field is not taken
        // as zero but leads to the invalid-input message.
        if (distanceInput.getText().toString().length() > 0
                && hoursInput.getText().toString().length() > 0
                && minutesInput.getText().toString().length() > 0
                && secondsInput.getText().toString().length() > 0) {
            double dist = Double.parseDouble(distanceInput.getText().toString());
            // Positions follow dist_units in onCreate (miles, kilometers, meters, yards), and each
            // case scales the entered distance to meters.
            switch (distanceUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    dist *= 1609.344;   //Miles
                    break;
                case 1:
                    dist *= 1000.0;      //Kilometers
                    break;
                case 2:
                    break;              //Meters
                case 3:
                    dist *= 0.9144;            //Yards
                    break;
                default:
                    dist = 0.0;
                    break;
            }

            // Time is summed in seconds from whole-number fields: 1 h 2 min 3 s becomes 3600 + 120
            // + 3 = 3723.
            double totalTime = Integer.parseInt(hoursInput.getText().toString()) * 3600
                    + Integer.parseInt(minutesInput.getText().toString()) * 60
                    + Integer.parseInt(secondsInput.getText().toString());
            // The pace-spinner position selects the divisor, so factors must list units in the
            // same order as pace_units.
            double outPace = (totalTime / dist / factors[paceUnitSpinner.getSelectedItemPosition()]);
            // Pace is rounded to three decimals before formatting, so 5.16666 becomes 5.167, and
            // the selected spinner label is appended as the unit.
            result = "<font color=#00897b>" + getString(R.string.item_pace) + ": </font>"
                    + NumberUtil.format(Math.round(outPace * 1000) / 1000.0) + " "
                    + paceUnitSpinner.getSelectedItem().toString();
        } else {
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        // Html.fromHtml with a mode flag exists from API 24 on; older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(result));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applying the stored locale before setContentView makes the inflated layout and the
        // getString calls below use that language, and the title is set again so it is read in
        // that language.
        App globalSettings = (App) getApplication();
        String locale = globalSettings.getLocale();
        if (locale != null) {
            globalSettings.applyLocale(locale);
            this.setTitle(R.string.title_activity_running_pace);
        }

        setContentView(R.layout.activity_running_pace);

        // Labels here must keep the order of the factors array in calculatePace.
        Spinner spinner = (Spinner) findViewById(R.id.opt_u);
        String[] pace_units = new String[] {
                getString(R.string.input_pace_minpmi),
                getString(R.string.input_pace_spm),
                getString(R.string.input_pace_spyd),
                getString(R.string.input_pace_spkm),
                getString(R.string.input_pace_spmi),
                getString(R.string.input_pace_minpkm),
                getString(R.string.input_pace_sp100m),
                getString(R.string.input_pace_sp100yd)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pace_units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Label order must match the cases of the distance switch in calculatePace.
        spinner = (Spinner) findViewById(R.id.opt_d);
        String[] dist_units = new String[] {
                getString(R.string.input_length_mi),
                getString(R.string.input_length_km),
                getString(R.string.input_length_m),
                getString(R.string.input_length_yd)
        };
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dist_units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
