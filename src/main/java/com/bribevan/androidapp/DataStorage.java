/*
 * Converts one storage size into every listed unit, from bits up to yobibytes. onCreate builds the
 * labels, attaches a spinner listener and a text watcher, and finishes with convert(1) so value
 * and the rows exist. convert then multiplies the value by the chosen unit's size in bits and
 * divides by each unit's size. The watcher stores the parsed value first and calls convert(0),
 * while a selection makes convert re-read the field itself.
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

public class DataStorage extends android.support.v7.app.c {
    Double value;
    EditText valueInput;
    Spinner unitSpinner;
    String[] units;
    TextView outputView;

    /**
     * With source 1 the field is parsed into value here; other sources rely on value already
     * stored by the text watcher, which must not be null. base_units lists each unit's size in
     * bits, in label order.
     */
    public void convert(int source) {
        /* Base Units
        1E0: "bit",
        8E0: "byte",
        8E3: "Kbyte",
        8192E0: "Kibyte",
        8E6: "Mbyte",
        8388608E0: "Mibyte",
        8E9: "Gbyte",
        8589934592E0: "Gibyte",
        8E12: "Tbyte",
        8796093022208E0: "Tibyte",
        8E15: "Pbyte",
        9007199254740992E0: "Pibyte",
        8E18: "Ebyte",
        9223372036854775808E0: "Eibyte",
        8E21: "Zbyte",
        9444732965739290427392E0: "Zibyte",
        8E24: "Ybyte",
        9671406556917033397649408E0: "Yibyte"
         */
        double[] base_units = {1, 8, 8E3, 8192, 8E6, Math.pow(2, 23), 8E9, Math.pow(2, 33), 8E12, Math.pow(2, 43), 8E15, Math.pow(2, 53), 8E18, Math.pow(2, 63), 8E21, Math.pow(2, 73), 8E24, Math.pow(2, 83)};

        if (source == 1) {
            valueInput = (EditText) findViewById(R.id.txt_v);
            // Empty input and a lone "." both become 0, since Double.parseDouble throws on either.
            if (valueInput.getText().toString().length() > 0 && !valueInput.getText().toString().equals("."))
                value  = Double.parseDouble(valueInput.getText().toString());
            else
                value = 0d;
        }

        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        int source_unit = unitSpinner.getSelectedItemPosition();

        LinearLayout resultListLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // After bit and byte, entries alternate decimal and binary bytes: 8 x 1000^k and 2^(10k+3)
        // bits. Each result is value x base_units[source] / base_units[i], so 1 Kibyte (8192)
        // gives 1024 bytes (8) and 8192 bits.
        for (int i = 0; i < units.length; i++) {
            double val = (value*base_units[source_unit]) / base_units[i];
            // An existing view with id i + 1 has its text replaced. Otherwise a row made from
            // index i, the label and the formatted value is added to the layout.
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
            setTitle(R.string.title_activity_data_storage);
        }
        setContentView(R.layout.activity_unit_converter);

        //Create Spinner
        Spinner sp = (Spinner) findViewById(R.id.opt_u);
        // The order must match base_units in convert entry for entry, eighteen each.
        units = new String[] {
                getString(R.string.input_storage_bit),
                getString(R.string.input_storage_byte),
                getString(R.string.input_storage_kbyte),
                getString(R.string.input_storage_kibyte),
                getString(R.string.input_storage_mbyte),
                getString(R.string.input_storage_mibyte),
                getString(R.string.input_storage_gbyte),
                getString(R.string.input_storage_gibyte),
                getString(R.string.input_storage_tbyte),
                getString(R.string.input_storage_tibyte),
                getString(R.string.input_storage_pbyte),
                getString(R.string.input_storage_pibyte),
                getString(R.string.input_storage_ebyte),
                getString(R.string.input_storage_eibyte),
                getString(R.string.input_storage_zbyte),
                getString(R.string.input_storage_zibyte),
                getString(R.string.input_storage_ybyte),
                getString(R.string.input_storage_yibyte)
        };

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinnerArrayAdapter);

        // Every selection rereads the field, so rows always reflect the current unit.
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
                // Resets to 0 so empty or "." text converts as zero instead of keeping the last
                // number.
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

        // Placed after units is assigned, which convert needs for its loop and labels.
        convert(1);
    }
}
