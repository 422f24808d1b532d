/*
 * Converts an angle entered in one unit into every listed angle unit. onCreate builds the unit
 * spinner from localized names and wires the spinner and the text field to updateConversions. That
 * method recomputes and displays one formatted line per unit. The activity keeps the parsed input
 * and the unit list in fields shared by both listeners.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Class to evaluate angle conversions.
 */
public class Angle extends AppCompatActivity {
    Spinner unitSpinner;
    EditText inputField;
    TextView resultView;
    Double inputValue;
    String[] unitNames;
    private String savedState;

    /**
     * The factor array below must stay in the same order as unitNames, because one spinner
     * position indexes both.
     */
    public void updateConversions(int ntc) {
        /**
         * Calculates all angle conversions on the current input value.
         *
         * @param ntc   flag that marks a new calculation process or the update of the current one
         *              [1 = new | 0 = update]
         */

        /*
         * conversion factors to convert from the selected unit to every other unit
         */
        double [] conversionFactors = new double[]{
                4.84813681109536e-6,
                2.908882086657216e-4,
                9.817477042468104e-4,
                1.5707963267948967e-2,
                1.7453292519943295e-2,
                0.5235987755982988,
                0.7853981633974483,
                1.0471975511965976,
                1.5707963267948966,
                1.0e0
        };

        if (ntc == 1) {
            inputField = (EditText) findViewById(R.id.txt_v);

            // Empty text and a single point both fall back to zero, since Double.parseDouble
            // cannot read either.
            if (inputField.getText().toString().length() > 0 && !inputField.getText().toString().equals(".")) {
                inputValue = Double.parseDouble(inputField.getText().toString());
            } else {
                inputValue = 0.0;
            }
        }

        // get the index of the selected unit
        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        // The spinner is filled from unitNames, so its position is a valid index into
        // conversionFactors.
        int idxU = unitSpinner.getSelectedItemPosition();

        LinearLayout myLayout = (LinearLayout) findViewById(R.id.linearLayout);

        for (int i = 0; i < unitNames.length; i++) {

            // Each factor is the unit's size expressed in the last unit, whose factor is 1.0. The
            // input is scaled into that unit and then divided by the target factor. Example: 90
            // degrees (idxU 4) gives 90 × 0.0174533 ≈ 1.5708 for the last unit. Dividing that by
            // 1.5707963 gives 1 quadrant at index 8.
            double result = (inputValue * conversionFactors[idxU])/conversionFactors[i];
            // A view found under id i + 1 only gets new text, which keeps repeated calls from
            // adding rows.
            resultView = (TextView)findViewById(i + 1);
            if (resultView != null) {
                resultView.setText(NumberFormatter.formatDecimal(result, 5));
            } else {
                // With no view under that id, a row built from the unit name and the formatted
                // value is appended instead.
                myLayout.addView(ResultRow.create(getApplicationContext(), i, unitNames[i], NumberFormatter.formatDecimal(result, 5)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // re-apply a saved locale and refresh the title
        App globalVars = (App) getApplication();
        savedState      = globalVars.getSavedLocale();
        // The activity title is refreshed only when a saved locale exists.
        if(savedState    != null)  {
            globalVars.applyLocale(savedState);
            this.setTitle(R.string.title_activity_angle);
        }

        // set XML design
        setContentView(R.layout.activity_unit_converter);

        // set angle units
        Spinner spinnerOutput = (Spinner) findViewById(R.id.opt_u);

        // get unit names from resources
        unitNames   = new String[] {
                getString(R.string.input_angle_arcsecond),
                getString(R.string.input_angle_arcminute),
                getString(R.string.input_angle_mil),
                getString(R.string.input_angle_grad),
                getString(R.string.input_angle_degree),
                getString(R.string.input_angle_sign),
                getString(R.string.input_angle_octant),
                getString(R.string.input_angle_sextant),
                getString(R.string.input_angle_quadrant),
                getString(R.string.input_angle_radian)
        };

        ArrayAdapter adpLvlOut = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);
        adpLvlOut.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOutput.setAdapter(adpLvlOut);

        spinnerOutput.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                        // Selecting another unit re-reads the field and reinterprets the same
                        // number in that unit.
                        updateConversions(1);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        // set input listener
        inputField = (EditText) findViewById(R.id.txt_v);
        inputField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Reset first, so that clearing the field shows zero everywhere instead of leaving
                // the previous value.
                inputValue = 0.0;
                if ( s.toString().length() > 0 && !s.toString().equals(".")) {
                    inputValue = Double.parseDouble(inputField.getText().toString());
                }
                updateConversions(0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // Initial pass with ntc 1. inputValue is still null until this call parses the field.
        updateConversions(1);
    }
}
