/*
 * Converts one entered volume into every listed unit at once. onCreate builds the unit name list,
 * stores it in a field, attaches the spinner and text listeners and calls updateConversions once.
 * The spinner listener and that first call pass 1, so the value is re-read from the field. The
 * text watcher parses the value itself and passes 0. updateConversions scales the value through
 * cubic meters using the selected unit's factor, then fills or creates one result row per unit in
 * a linear layout.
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
 * Convert volume units.
 */
public class Volume extends AppCompatActivity {
    EditText valueInput;
    Spinner unitSpinner;
    TextView resultView;
    /**
     * Last parsed input, shared between the text watcher and updateConversions; 0.0 when the field
     * is empty.
     */
    Double value;
    String[] unitNames;

    /**
     * Converts the entered value into every listed volume unit.
     * Each factor is the size of one unit in cubic meters, in the order of the unit names.
     * Passing 1 re-reads the value from the input field first.
     */
    public void updateConversions(int isInitial) {
        // Indexed in step with unitNames from onCreate, so a new unit needs a label and a factor
        // at the same position; the loop below is bounded by unitNames.length.
        double[] liters= {0.028316846592, 0.001, 1233.48183754752, 102.79015312896, 0.16365924, 0.119240471196, 1e-06,
                1.6387064e-05, 1.0, 0.764554857984, 0.00025, 0.0002365882365, 0.00454609, 0.003785411784, 1e-06,
                2.84130625e-05, 2.95735295625e-05, 0.00056826125, 0.000473176473, 0.0011365225, 0.000946352946, 1.5e-05,
                1.77581640625e-05, 1.47867647825e-05, 5e-06, 5.91938802e-06, 4.928921595e-06};
        // With 0, the value already set by the text watcher is used as it stands.
        if (isInitial == 1) {
            valueInput = (EditText) findViewById(R.id.txt_v);
            if (valueInput.getText().toString().length() > 0) {
                value = Double.parseDouble(valueInput.getText().toString());
            }
            else {
                value = 0.0;
            }
        }
        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        int id = unitSpinner.getSelectedItemPosition();
        double convertedValue;

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        for (int i=0; i<unitNames.length; i++) {
            // 1. Convert to cubic meters based on input unit
            // 2. Convert to requested units
            double volumeInLiters = value*liters[id];
            // Example: with the first unit selected and 1 entered, the row for the second unit
            // gets 1 × 0.028316846592 / 0.001 = 28.316846592. The row for the selected unit gets
            // the entered value back, up to rounding.
            convertedValue = volumeInLiters/liters[i];
            // When a view with id i+1 exists its text is updated; otherwise a row built by
            // ResultRow.create for index i is appended. Both branches pass 5 to
            // NumberFormatter.format.
            resultView = (TextView) findViewById(i+1);
            if (resultView != null) {
                resultView.setText(NumberFormatter.format(convertedValue, 5));
            }
            else {
                linearLayout.addView(ResultRow.create(getApplicationContext(), i, unitNames[i], NumberFormatter.format(convertedValue, 5)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App appLang = (App)getApplication();
        String newLang = appLang.getLanguage();
        if(newLang != null){
            appLang.setLanguage(newLang);
            setTitle(R.string.title_activity_volume);
        }

        setContentView(R.layout.activity_unit_converter);

        // Prepare unit options
        final Spinner spinner = (Spinner) findViewById(R.id.opt_u);
        // This label order fixes the spinner positions that updateConversions uses as indices into
        // the factor array.
        final String[] unitNames = {getString(R.string.input_volume_ft3), getString(R.string.input_volume_l), getString(R.string.input_volume_acft),
                getString(R.string.input_volume_acin), getString(R.string.input_volume_buk), getString(R.string.input_volume_bus),
                getString(R.string.input_volume_cm3), getString(R.string.input_volume_in3), getString(R.string.input_volume_m3), getString(R.string.input_volume_yd3),
                getString(R.string.input_volume_cp), getString(R.string.input_volume_cpus),
                getString(R.string.input_volume_guk), getString(R.string.input_volume_gus),
                getString(R.string.input_volume_ml), getString(R.string.input_volume_ozuk), getString(R.string.input_volume_ozus),
                getString(R.string.input_volume_ptuk), getString(R.string.input_volume_ptus),
                getString(R.string.input_volume_qtuk), getString(R.string.input_volume_qtus),
                getString(R.string.input_volume_tbsp), getString(R.string.input_volume_tbspuk), getString(R.string.input_volume_tbspus),
                getString(R.string.input_volume_tsp), getString(R.string.input_volume_tspuk), getString(R.string.input_volume_tspus)};
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, unitNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        // Stored before the first updateConversions call at the end of onCreate, whose loop reads
        // unitNames.length.
        this.unitNames = unitNames;

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A unit change re-reads the field, then recomputes every row against the new
                // source factor.
                updateConversions(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        valueInput = (EditText) findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Resetting to 0.0 first means an empty field or a lone "." shows zero in every
                // row; passing 0 keeps updateConversions from parsing the field a second time.
                value = 0.0;
                if (editable.toString().length() > 0 && (!editable.toString().equals("."))) {
                    value = Double.parseDouble(valueInput.getText().toString());
                }
                updateConversions(0); // not first time anymore.
            }
        });

        // Builds the initial rows, using 0 when the field is empty.
        updateConversions(1);
    }
}
