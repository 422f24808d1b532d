/*
 * Converts one area value into each listed area unit. onCreate creates the unit list from string
 * resources and binds it to the spinner. It then hooks the spinner and the input field to
 * updateConversions. That method scales the current value by the selected unit's factor and writes
 * one formatted result per unit into the layout.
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

public class Area extends AppCompatActivity {
    Spinner unitSpinner;
    EditText inputField;
    TextView resultView;
    Double inputValue;
    String[] unitNames;
    private String savedState;

    /**
     * Positions in conversionFactors match both the unit order listed above and unitNames.
     * Reordering one of them without the other gives wrong results.
     */
    public void updateConversions(int ntc) {
        /*
         * unit order:
         * 1.  square meter    [m²]
         * 2.  square foot     [ft²]
         * 3.  square cm       [cm²]
         * 4.  square inch     [in²]
         * 5.  square yard     [yd²]
         * 6.  acre            []
         * 7.  hectare         [ha]
         * 8.  square km       [km²]
         * 9.  square mile     [mi²]
         */
        double[] conversionFactors = new double[]{
                1.0,
                0.09290304,
                1e-4,
                6.4516e-4,
                0.83612736,
                4046.8564224,
                1e4,
                1e6,
                2589988.110336
        };

        if (ntc == 1) {
            inputField = (EditText) findViewById(R.id.txt_v);

            // Blank input or a bare decimal point is treated as zero rather than being parsed.
            if (inputField.getText().toString().length() > 0 && !inputField.getText().toString().equals(".")) {
                inputValue = Double.parseDouble(inputField.getText().toString());
            } else {
                inputValue = 0.0;
            }
        }

        // get the index of the selected unit
        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        // The spinner was filled from unitNames, so this position indexes conversionFactors
        // directly.
        int idxU = unitSpinner.getSelectedItemPosition();

        LinearLayout myLayout = (LinearLayout) findViewById(R.id.linearLayout);

        for (int i = 0; i < unitNames.length; i++) {

            // Factors state each unit in square meters, the unit with factor 1.0. Example: 2
            // hectares (idxU 6) gives 2 × 1e4 = 20000 at index 0, and 20000 / 1e6 = 0.02 square
            // kilometers at index 7.
            double result = (inputValue * conversionFactors[idxU])/conversionFactors[i];
            // An existing view with id i + 1 is updated in place; only when none is found is a row
            // appended.
            resultView = (TextView)findViewById(i + 1);
            if (resultView != null) {
                resultView.setText(NumberFormatter.formatDecimal(result, 5));
            } else {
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
        // The title is reset only when a saved locale exists.
        if(savedState != null)  {
            globalVars.applyLocale(savedState);
            this.setTitle(R.string.title_activity_area);
        }

        // set XML design
        setContentView(R.layout.activity_unit_converter);

        // set area units
        Spinner spinnerOutput = (Spinner) findViewById(R.id.opt_u);

        // get unit names from resources
        unitNames   = new String[] {
                getString(R.string.input_area_m2),
                getString(R.string.input_area_ft2),
                getString(R.string.input_area_cm2),
                getString(R.string.input_area_in2),
                getString(R.string.input_area_yd2),
                getString(R.string.input_area_acre),
                getString(R.string.input_area_ha),
                getString(R.string.input_area_km2),
                getString(R.string.input_area_mi2)
        };

        ArrayAdapter adpLvlOut = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);
        adpLvlOut.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOutput.setAdapter(adpLvlOut);

        spinnerOutput.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                        // A unit change re-reads the text field and recomputes every row.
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
                // Zero is the default, so an empty field or a lone point shows zero in every row.
                inputValue = 0.0;
                if ( s.toString().length() > 0 && !s.toString().equals(".")) {
                    inputValue = Double.parseDouble(inputField.getText().toString());
                }
                updateConversions(0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // The first call uses ntc 1 so that inputValue, which starts as null, is parsed before the
        // loop unboxes it.
        updateConversions(1);
    }
}
