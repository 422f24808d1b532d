/*
 * Converts one typed number between nine scale units picked from a spinner and lists the value in
 * every unit. onCreate fills the spinner from string resources and connects spinner selection and
 * text edits to convertValues, then runs one conversion at start. The shared field inputValue
 * carries the number. Text edits parse it themselves and pass 0. Spinner changes and the first run
 * pass 1, so convertValues rereads the field.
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

public class NumberConverter extends AppCompatActivity {

    EditText inputText;
    TextView outputView;

    Double inputValue;
    Spinner unitSpinner;

    String [] unitNames;

    /**
     * Writes inputValue, converted from the unit at the spinner position, into one row per unit.
     * whichInput 1 reloads inputValue from the text field first; any other value keeps the number
     * the text watcher stored.
     */
    public void convertValues (int whichInput) {
        // One factor per unit, in the order of unitNames; a value moves as value * factor[from] /
        // factor[to], e.g. 5 in unit 0 (1e3) to unit 2 (1) gives 5 * 1e3 / 1 = 5000.
        double [] unitValues = {1e3, 1e-1, 1, 1e2, 1e4, 1e6, 1e6, 1e8, 1e9};

        // read inputText only when called with 1 (spinner selection or initial conversion)
        if (whichInput == 1) {
            inputText = (EditText) findViewById(R.id.txt_v);
            // A lone "." is kept out of parseDouble as well, since it is not yet a number while
            // the user types.
            if (inputText.getText().toString().length() > 0 && !inputText.getText().toString().equals("."))
                inputValue = Double.parseDouble(inputText.getText().toString());
            else
                // input string can be empty when activity is created or the input field is cleared
                // in that case, we supply the default input value 0
                inputValue = 0.;

        }

        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        int  fromUnit = unitSpinner.getSelectedItemPosition();

        LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);

        for (int i=0; i < unitNames.length; i++) {
            double outputValue = inputValue * unitValues[fromUnit] / unitValues[i];
            // Rows are looked up by id i+1; when no such view exists, a row for unit i is built by
            // ResultRow.create and appended to the layout.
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
            setTitle(R.string.title_activity_number_converter);
        }

        setContentView(R.layout.activity_unit_converter);

        Spinner dropdown = (Spinner)findViewById(R.id.opt_u);
        // This order must match unitValues, because both the spinner position and the loop index
        // pick factors from that array.
        unitNames = new String[]{getString(R.string.input_number_106),getString(R.string.input_number_102),
                getString(R.string.input_number_103),getString(R.string.input_number_105),
                getString(R.string.input_number_107),getString(R.string.input_number_109),
                getString(R.string.input_number_109a),getString(R.string.input_number_1011),
                getString(R.string.input_number_1012)};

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
                // Same empty and "." guard as convertValues; the value is parsed here, so
                // convertValues is called with 0 and does not reread the field.
                if (s.toString().length() > 0 && !s.toString().equals("."))
                    inputValue = Double.parseDouble(inputText.getText().toString());
                convertValues(0);
            }
        });

        // convert using default values
        convertValues(1);

    }
}
