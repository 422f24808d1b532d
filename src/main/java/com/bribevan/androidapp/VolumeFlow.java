/*
 * Converts a volumetric flow rate typed into one text field into every unit of a fixed list and
 * shows all the results together. onCreate fills the unit names, binds them to the spinner,
 * attaches a spinner listener and a text watcher, and ends with a first refreshConversions(1).
 * Both listeners lead into refreshConversions, which scales the shared volumeValue by the ratio of
 * the selected unit's factor to each row's factor. The spinner path re-reads the text field
 * itself. The text watcher parses the text first and passes 0, so the value it just stored is used
 * as is.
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

public class VolumeFlow extends AppCompatActivity {

    /**
     * Display names in spinner order; index i must match index i of the factor table in
     * refreshConversions, and the array length sets how many result rows exist.
     */
    String[] unitNames;

    EditText volumeInput;
    Spinner unitSpinner;
    TextView resultView;

    /**
     * Last parsed input, in the unit currently selected; shared between the text watcher and
     * refreshConversions.
     */
    Double volumeValue;

    /**
     * Pass 1 to re-read the text field before converting; pass 0 only after volumeValue has been
     * set, since that path reads it without checking.
     */
    public void refreshConversions(int vChange) {

        // conversion factors, relative to the first unit in unitNames
        double[] unitCft = new double[]{
                1.0,
                0.016666666666666666,
                0.0002777777777777778,
                1.1574074074074073e-05,
                0.0004719474432,
                0.028316846592,
                2.731177333e-07,
                1.6387064e-05,
                5.261678240740741e-08,
                1.2628027777777779e-06,
                7.576816666666667e-05,
                4.381263638888889e-08,
                1.0515032733333334e-06,
                6.30901964e-05,
                1.1574074074074076e-08,
                2.777777777777778e-07,
                1.6666666666666667e-05,
                0.001};

        // Empty text or a lone "." counts as zero, so a field holding only a decimal point still
        // converts instead of being parsed.
        if (vChange == 1) {
            volumeInput = (EditText) findViewById(R.id.txt_v);
            if (volumeInput.getText().toString().length() > 0 && !volumeInput.getText().toString().equals("."))
                volumeValue = Double.parseDouble(volumeInput.getText().toString());
            else
                volumeValue = 0.0;
        }

        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        int sel = unitSpinner.getSelectedItemPosition();

        double conv;
        LinearLayout llayout = (LinearLayout) findViewById(R.id.linearLayout);

        for(int i=0; i < unitNames.length; i++){
            // The input is multiplied by its own factor and divided by the row's factor; e.g. 60
            // with sel 1 gives 60 × 0.016666… / 1.0 = 1 for row 0, and 60 × 0.016666… / 0.000277…
            // = 3600 for row 2.
            conv = volumeValue * unitCft[sel] / unitCft[i];

            // Rows are looked up by id i + 1; when such a view exists its text is replaced,
            // otherwise a new row is appended to the layout.
            resultView = (TextView) findViewById(i + 1);
            if (resultView != null)
                resultView.setText(NumberFormatter.format(conv, 5));
            else
                llayout.addView(ResultRow.createRow(getApplicationContext(), i, unitNames[i], NumberFormatter.format(conv, 5)));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App app = (App)getApplication();
        String lang = app.getLanguage();

        if (lang != null){
            app.setLanguage(lang);
            setTitle(R.string.title_activity_volume_flow);
        }

        setContentView(R.layout.activity_unit_converter);

        // Local variable; the field of the same name is assigned in refreshConversions.
        Spinner unitSpinner = (Spinner) findViewById(R.id.opt_u);

        unitNames = new String[]{
                getString(R.string.input_flow_m3ps),
                getString(R.string.input_flow_m3pmin),
                getString(R.string.input_flow_m3ph),
                getString(R.string.input_flow_m3pd),
                getString(R.string.input_flow_ft3pmin),
                getString(R.string.input_flow_ft3ps),
                getString(R.string.input_flow_in3pmin),
                getString(R.string.input_flow_in3ps),
                getString(R.string.input_flow_gukpd),
                getString(R.string.input_flow_gukph),
                getString(R.string.input_flow_gukpmin),
                getString(R.string.input_flow_guspd),
                getString(R.string.input_flow_gusph),
                getString(R.string.input_flow_guspmin),
                getString(R.string.input_flow_lpd),
                getString(R.string.input_flow_lph),
                getString(R.string.input_flow_lpmin),
                getString(R.string.input_flow_lps)
        };

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);

        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // A unit change re-reads the field, because the same typed number is now read
                    // in the new unit.
                    refreshConversions(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        volumeInput = (EditText) findViewById(R.id.txt_v);
        volumeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable mEdit) {

                // Starts from zero so that empty or "." text converts as 0 rather than keeping the
                // previous value.
                volumeValue = 0.0;
                if (mEdit.toString().length() > 0){

                    if (!mEdit.toString().equals(".")){
                        volumeValue = Double.parseDouble(volumeInput.getText().toString());
                    }

                }

                refreshConversions(0);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        refreshConversions(1);

    }

}
