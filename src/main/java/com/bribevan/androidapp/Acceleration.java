/*
 * Converts one acceleration value into every unit in the list and shows all the results at once.
 * onCreate loads the unit names and fills the unit spinner with them. It then attaches two
 * listeners: choosing a unit and editing the number both call updateConversions. That method takes
 * the selected position and writes one formatted result per unit into the layout. The shared
 * fields inputValue and unitNames carry the parsed number and the unit list between the listeners
 * and the conversion method.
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

public class Acceleration extends AppCompatActivity {
    Spinner unitSpinner;
    EditText inputField;
    TextView resultView;
    Double inputValue;
    String[] unitNames;
    private String savedState;

    /**
     * conversionFactors and unitNames share one unit order, so the factor at position k must
     * belong to the unit named at position k. With ntc equal to 1 the method reads the text field
     * itself; any other value reuses the inputValue the caller already set.
     */
    public void updateConversions(int ntc) {
        /*
         * unit order:
         * 1.  meter per second²  [m/s²]
         * 2.  inch per minute per second
         * 3.  inch per second²
         * 4.  foot per hour per second
         * 5.  foot per minute per second
         * 6.  foot per second²
         * 7.  kilometer per hour per second
         * 8.  kilometer per minute per second
         * 9.  kilometer per second² [km/s²]
         * 10. mile per hour per second
         * 11. mile per minute per second
         * 12. mile per second²      [mi/s²]
         * 13. knot per second
         * 14. standard gravity      [g]
         */

        double[] conversionFactors = new double[]{
                1.0,
                4.2333333333333334e-4,
                2.54e-2,
                8.466666666666667e-5,
                5.08e-3,
                3.048e-1,
                0.2777777777777778,
                16.666666666666668,
                1e3,
                4.4704e-1,
                2.68224e1,
                1.609344e3,
                0.514444444,
                9.80665
        };

        if (ntc == 1) {
            inputField = (EditText) findViewById(R.id.txt_v);

            // An empty field or a lone decimal point counts as zero, because neither can be parsed
            // as a number.
            if (inputField.getText().toString().length() > 0 && !inputField.getText().toString().equals(".")) {
                inputValue = Double.parseDouble(inputField.getText().toString());
            } else {
                inputValue = 0.0;
            }
        }
        // get the index of the selected unit
        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        // The spinner position serves directly as an index into conversionFactors. This holds
        // because the spinner adapter was built from unitNames in the same order.
        int idxU = unitSpinner.getSelectedItemPosition();

        LinearLayout myLayout = (LinearLayout) findViewById(R.id.linearLayout);

        for (int i = 0; i < unitNames.length; i++) {

            // Each factor is the unit's size in meters per second squared, so the input is scaled
            // to that base unit and then divided by the target unit's factor. Example: 1 standard
            // gravity (idxU 13) gives 1 × 9.80665 / 1.0 = 9.80665 at index 0, and 9.80665 / 0.3048
            // ≈ 32.174 foot per second squared at index 5.
            double result = (inputValue * conversionFactors[idxU])/conversionFactors[i];
            // Result views are looked up by the id i + 1. When one is found, only its text
            // changes.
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
        // The title is set again only when a locale was saved; otherwise the activity keeps its
        // default title.
        if (savedState   != null)  {
            globalVars.applyLocale(savedState);
            this.setTitle(R.string.title_activity_acceleration);
        }

        // set XML design
        setContentView(R.layout.activity_unit_converter);

        // set unit options
        Spinner spinnerOutput = (Spinner) findViewById(R.id.opt_u);

        // get unit names from resources
        unitNames   = new String[] {
                getString(R.string.input_acceleration_mps2),
                getString(R.string.input_acceleration_ipmps),
                getString(R.string.input_acceleration_ips2),
                getString(R.string.input_acceleration_fphps),
                getString(R.string.input_acceleration_fpmps),
                getString(R.string.input_acceleration_fps2),
                getString(R.string.input_acceleration_kphps),
                getString(R.string.input_acceleration_kpmps),
                getString(R.string.input_acceleration_kps2),
                getString(R.string.input_acceleration_miphps),
                getString(R.string.input_acceleration_mipmps),
                getString(R.string.input_acceleration_mips2),
                getString(R.string.input_acceleration_knps),
                getString(R.string.input_acceleration_g)
        };

        ArrayAdapter adpLvlOut = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);
        adpLvlOut.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOutput.setAdapter(adpLvlOut);

        spinnerOutput.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                        // A unit change re-reads the field, so the current text is reinterpreted
                        // in the newly chosen unit.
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
                inputValue = 0.0;
                if (s.toString().length() > 0 && !s.toString().equals(".")) {
                    inputValue = Double.parseDouble(inputField.getText().toString());
                }
                // Passes 0 because inputValue was just parsed here, so the field is not read a
                // second time.
                updateConversions(0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // inputValue starts as null and is unboxed in the conversion loop. This first call, with
        // ntc 1, sets it before anything else uses it and fills the result area.
        updateConversions(1);
    }
}
