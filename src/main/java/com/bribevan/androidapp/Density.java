/*
 * Converts one density value into every unit in a fixed list and shows one row per unit.
 * conversionTable gives each unit's size relative to the unit at index 1, whose factor is 1.0, so
 * a conversion multiplies by the source factor and divides by the target factor. The spinner picks
 * the source unit and the text watcher supplies the value; both lead to convertUnits. The first
 * call adds the result rows to the layout, and later calls find those rows by id and only update
 * their text.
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

public class Density extends AppCompatActivity {
    EditText valueInput;
    TextView resultView;
    Spinner unitSpinner;
    /**
     * Shared between the text watcher and convertUnits; a call with reloadInputValue 0 relies on
     * the watcher having set it just before.
     */
    Double inputValue;

    /**
     * Order and length must match conversionTable, since the same index selects a unit's name and
     * its factor.
     */
    String[] unitNames;

    /**
     * With reloadInputValue 1 the value is re-read from the text field; any other value reuses
     * inputValue as it stands.
     */
    public void convertUnits(int reloadInputValue) {
        double[] conversionTable = {1000.0,
                1.0,
                1000.0,
                1.001153961,
                1729.994044,
                6.236023291,
                7.489151707,
                16.01846337,
                27679.90471,
                99.77637266,
                119.8264273,
                515.3788184,
                890574.598195};
        if (reloadInputValue == 1) {
            valueInput = (EditText) findViewById(R.id.txt_v);
            // A lone "." counts as 0 because Double.parseDouble throws on it.
            if (valueInput.getText().toString().length() > 0 && !valueInput.getText().toString().equals(".")) {
                inputValue = Double.parseDouble(valueInput.getText().toString());
            } else {
                inputValue = 0.0;
            }
        }

        unitSpinner = (Spinner)findViewById(R.id.opt_u);

        // j is the source unit; the loop index i is the target unit.
        int j = unitSpinner.getSelectedItemPosition();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // result rows get the ids 1..n when they are first created
        for(int i = 0; i<unitNames.length; i++) {
            // For example, 2 in the unit at index 0 (factor 1000.0) shown in the unit at index 1
            // (factor 1.0) gives 2 * 1000.0 / 1.0 = 2000.
            double outputValue = (((double) inputValue * conversionTable[j]) / (double) conversionTable[i]);
            resultView = (TextView)findViewById(i+1);
            // A null lookup means the row does not exist yet, so it is created with the converted
            // text instead of updated, which keeps repeat calls from adding duplicate rows.
            if(resultView != null) {
                resultView.setText(NumberFormatter.format(outputValue, 5));
            } else {
                linearLayout.addView(ResultRow.create(this.getApplicationContext(), i, unitNames[i], NumberFormatter.format(outputValue, 5)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App appState = ((App) getApplication());
        String language = appState.getSavedLanguage();
        if (language != null) {
            appState.setLanguage(language);
            setTitle(R.string.title_activity_density);
        }

        setContentView(R.layout.activity_unit_converter);

        Spinner unit = (Spinner) findViewById(R.id.opt_u);

        unitNames = new String[] {
                getString(R.string.input_density_gpml),
                getString(R.string.input_density_kgpm3),
                getString(R.string.input_density_kgpl),
                getString(R.string.input_density_ozpft3),
                getString(R.string.input_density_ozpin3),
                getString(R.string.input_density_ozpguk),
                getString(R.string.input_density_ozpgus),
                getString(R.string.input_density_lbpft3),
                getString(R.string.input_density_lbpin3),
                getString(R.string.input_density_lbpguk),
                getString(R.string.input_density_lbpgus),
                getString(R.string.input_density_spft3),
                getString(R.string.input_density_spin3)
        };
        // The spinner lists the same unitNames array, so its positions line up with the table
        // indexes.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unit.setAdapter(adapter);

        unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A unit change re-reads the field, since inputValue may not have been set by the
                // watcher yet.
                convertUnits(1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        valueInput = (EditText)findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {

                // The value is reset first so an empty field or a lone "." gives 0; convertUnits
                // is then told not to parse again.
                inputValue = 0.0;
                if (s.toString().length() > 0 && !s.toString().equals(".")) {
                    inputValue = Double.parseDouble(valueInput.getText().toString());
                }
                convertUnits(0);
            }
        });

        // Builds all rows once before any input arrives, using 0 when the field is empty.
        convertUnits(1);
    }
}
