/*
 * Converts one data-rate value into every listed unit at once. onCreate builds the unit labels and
 * wires both the spinner and the value field to convert. It then calls convert(1), so value is set
 * and the rows exist before any edit. convert scales the value by the selected unit's size and
 * divides by each unit's size, updating or appending one row per unit.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class DataRate extends android.support.v7.app.c {
    Double value;
    EditText valueInput;
    Spinner unitSpinner;
    String[] units;
    TextView outputView;

    /**
     * A source of 1 re-reads the field into value; any other source uses value as the text watcher
     * left it, so value must already be non-null. Entry i of base_units is the size of units[i] in
     * bits per second. From kilo up, each prefix holds decimal bits, binary bits, decimal bytes
     * (x8) and binary bytes.
     */
    public void convert(int source) {
        /*
        1E0: "bps",
        8E0: "byps",
        1E3: "Kbps",
        1024E0: "Kibps",
        8E3: "Kbyps",
        8192E0: "Kibyps",
        1E6: "Mbps",
        1048576E0: "Mibps",
        8E6: "Mbyps",
        8388608E0: "Mibyps"
         */
        double[] base_units = {1, 8, 1E3, 1024, 8E3, 8192, 1E6, Math.pow(2, 20), 8E6, Math.pow(2, 23), 1E9, Math.pow(2, 30), 8E9, Math.pow(2, 33), 1E12, Math.pow(2, 40), 8E12, Math.pow(2, 43)};

        if (source == 1) {
            valueInput = (EditText) findViewById(R.id.txt_v);
            // An empty field or a lone ".", which Double.parseDouble would reject, counts as 0.
            if (valueInput.getText().toString().length() > 0 && !valueInput.getText().toString().equals("."))
                value  = Double.parseDouble(valueInput.getText().toString());
            else
                value = 0d;
        }

        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        int source_unit = unitSpinner.getSelectedItemPosition();

        LinearLayout resultListLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // Each row is value x base_units[source] / base_units[i]; 1 Kibps (1024) shown in Kbps
        // (1000) is 1.024, formatted to 2 places.
        for (int i = 0; i < units.length; i++) {
            double val = (value*base_units[source_unit]) / base_units[i];
            // A view with id i + 1 is updated in place. When none exists, a row built from index
            // i, the label and the value is appended to the layout.
            outputView = (TextView) findViewById(i + 1);
            if (outputView != null)
                outputView.setText(NumberFormatter.format(val, 2));
            else
                resultListLayout.addView(ResultRow.create(getApplicationContext(), i, units[i], NumberFormatter.format(val, 2)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App ad = (App)getApplication();
        String lang_code = ad.getLanguageCode();
        if (lang_code != null) {
            ad.applyLanguage(lang_code);
            setTitle(R.string.title_activity_data_rate);
        }
        setContentView(R.layout.activity_unit_converter);

        //Create Spinner
        Spinner sp = (Spinner) findViewById(R.id.opt_u);
        // Eighteen labels whose order must match the eighteen base_units entries in convert.
        units = new String[] {
                getString(R.string.input_datarate_bps),
                getString(R.string.input_datarate_byps),
                getString(R.string.input_datarate_kbps),
                getString(R.string.input_datarate_kibps),
                getString(R.string.input_datarate_kbyps),
                getString(R.string.input_datarate_kibyps),
                getString(R.string.input_datarate_mbps),
                getString(R.string.input_datarate_mibps),
                getString(R.string.input_datarate_mbyps),
                getString(R.string.input_datarate_mibyps),
                getString(R.string.input_datarate_gbps),
                getString(R.string.input_datarate_gibps),
                getString(R.string.input_datarate_gbyps),
                getString(R.string.input_datarate_gibyps),
                getString(R.string.input_datarate_tbps),
                getString(R.string.input_datarate_tibps),
                getString(R.string.input_datarate_tbyps),
                getString(R.string.input_datarate_tibyps)
        };

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinnerArrayAdapter);

        // Any selection re-reads the field and recomputes every row from the new source unit.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                convert(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        valueInput = (EditText) findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Parses the same text convert(1) would read, then calls convert(0) to skip
                // re-reading it.
                value = 0d;
                if (s.toString().length() > 0 && !s.toString().equals("."))
                    value  = Double.parseDouble(valueInput.getText().toString());
                convert(0);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // Runs after units is filled, because convert loops over it and indexes it.
        convert(1);
    }
}
