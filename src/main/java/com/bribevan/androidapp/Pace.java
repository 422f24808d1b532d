/*
 * Converts a typed number between nine units chosen from a spinner and lists it in every unit.
 * onCreate fills the spinner and sends spinner changes and text edits to convertValues. Spinner
 * changes reread the field. Text edits first parse into inputValue and then convert without
 * rereading. onCreate also runs one conversion at start. Units 0–5 and units 6–8 have separate
 * factor tables: within a group values scale by a ratio of factors, across groups by a reciprocal.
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

public class Pace extends AppCompatActivity {

    EditText inputText;
    TextView outputView;
    Double inputValue;
    Spinner unitSpinner;
    String [] unitNames;

    /**
     * whichInput 1 rereads the text field first; otherwise the inputValue set by the text watcher
     * is used.
     */
    public void convertValues (int whichInput) {

        // unitValuesMPS serves units 0–5 and unitValuesINVMPS units 6–8, indexed as i-6 or
        // fromUnit-6.
        double [] unitValuesMPS = {0.03728227153424003, 1, 1.0936132983377078, 0.01, 0.010936132983377079, 0.06};
        double [] unitValuesINVMPS = {1.,0.2777777777777778,0.44704};

        // read inputText only when called with 1 (spinner selection or initial conversion)
        if (whichInput == 1) {
            inputText = (EditText) findViewById(R.id.txt_v);
            if (inputText.getText().toString().length() > 0 && !inputText.getText().toString().equals("."))
                inputValue = Double.parseDouble(inputText.getText().toString());
            else
                // input string is empty when activity is created or when the input field is cleared
                // in that case, we supply the default input value 0
                inputValue = 0.;
        }
        unitSpinner = (Spinner) findViewById(R.id.opt_u);

        int  fromUnit = unitSpinner.getSelectedItemPosition();

        LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);

        double outputValue;
        for (int i=0; i < unitNames.length; i++) {

            // Within a group, e.g. 2 in unit 6 to unit 7 gives 2 * 1.0 / 0.2777… = 7.2. Across
            // groups the product of input and source factor is inverted: 2 in unit 1 to unit 6
            // gives 1 / 1.0 * 1 / (2 * 1) = 0.5, and 0.5 from unit 6 back to unit 1 gives 1 / 1 /
            // (0.5 * 1.0) = 2.
            if (fromUnit < 6) {
                if (i < 6)
                    outputValue = inputValue * unitValuesMPS[fromUnit] / unitValuesMPS[i];
                else {
                    if (inputValue == 0.)
                        outputValue = 0.;
                    else
                        outputValue = 1. / unitValuesINVMPS[i-6] * (1 / (inputValue * unitValuesMPS[fromUnit]));
                }
            }
            else {
                if (i < 6) {
                    if (inputValue == 0.)
                        outputValue = 0.;
                    else
                        outputValue = 1. / unitValuesMPS[i] / (inputValue * unitValuesINVMPS[fromUnit-6]);
                }
                else
                    outputValue = inputValue * unitValuesINVMPS[fromUnit-6] / unitValuesINVMPS[i-6];
            }
            // Rows are looked up by id i+1; when none exists, ResultRow.create builds the row for
            // unit i and it is appended to the layout.
            outputView = (TextView) findViewById(i+1);
            if (outputView != null)
                outputView.setText(NumberFormatter.format(outputValue, 2));
            else
                layout.addView(ResultRow.create(getApplicationContext(), i, unitNames[i],
                        NumberFormatter.format(outputValue, 2)));

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set language and title
        App app = (App)getApplication();
        String lang = app.getLanguage();
        if(lang !=null) {
            app.setLanguage(lang);
            setTitle(R.string.title_activity_pace);
        }

        setContentView(R.layout.activity_unit_converter);

        Spinner dropdown = (Spinner)findViewById(R.id.opt_u);
        // These positions are the unit indexes used by convertValues, so reordering names means
        // reordering both factor tables to match.
        unitNames = new String[]{getString(R.string.input_pace_minpmi),getString(R.string.input_pace_spm),
                getString(R.string.input_pace_spyd),getString(R.string.input_pace_sp100m),
                getString(R.string.input_pace_sp100yd),getString(R.string.input_pace_minpkm),
                getString(R.string.input_pace_mps),getString(R.string.input_pace_kmph),
                getString(R.string.input_pace_miph)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(adapter);

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                convertValues(1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        inputText = (EditText) findViewById(R.id.txt_v);
        inputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // set default inputValue
                inputValue = 0.;
                // Empty text or a lone "." leaves inputValue at 0; the parsed value is stored
                // here, so convertValues gets 0 and skips rereading.
                if (s.toString().length() > 0 && !s.toString().equals("."))
                    inputValue = Double.parseDouble(inputText.getText().toString());
                convertValues(0);
            }
        });

        // convert using default values
        convertValues(1);

    }
}
