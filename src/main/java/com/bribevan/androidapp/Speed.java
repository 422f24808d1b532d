/*
 * Converts a speed typed in one unit into all seventeen listed units and shows them as rows below
 * the input. onCreate fills the unit spinner and hooks both the spinner and the text field to
 * convert. convert multiplies the value by the selected unit's meters-per-second factor and
 * divides by each target's factor. inputValue is shared state: the text watcher updates it and
 * calls convert(0), while spinner changes and the first call from onCreate use convert(1) to
 * re-read the field.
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

public class Speed extends AppCompatActivity {

    EditText valueInput;
    TextView resultView;
    Spinner unitSpinner;
    /**
     * Last parsed input, written by the text watcher and by convert(1) and read by every
     * conversion.
     */
    Double inputValue;
    /**
     * Unit labels shown in the spinner and beside each result; their order must match factors in
     * convert.
     */
    String[] unitNames;

    /**
     * mode 1 re-reads the text field into inputValue, and any other value reuses what the text
     * watcher stored. Example: 36 with km/h selected gives 36 × 0.27778 / 1, about 10, for m/s.
     */
    public void convert(int mode) {

        // Value of one unit in meters per second
        double[] factors = {
                1.0,                    //m/s
                7.055555555555556e-06,  //in/h
                0.00042333333333333334, //in/min
                0.0254,                 //in/s
                8.466666666666667e-05,  //ft/h
                0.00508,                //ft/min
                0.3048,                 //ft/s
                0.00016630952380952381, //fur/fn
                0.2777777777777778,     //km/h
                16.666666666666668,     //km/min
                1000.0,                 //km/s
                0.44704,                //mi/h
                26.8224,                //mi/min
                1609.344,               //mi/s
                0.514444444,            //kn
                299792458,              //c = 299.792.458 m/s
                340.29                  //mach
        };

        if (mode == 1) {
            valueInput = (EditText) findViewById(R.id.txt_v);
            // An empty field or a lone decimal point counts as 0 instead of being parsed.
            if (valueInput.getText().toString().length() > 0 && !valueInput.getText().toString().equals("."))
                inputValue = Double.parseDouble(valueInput.getText().toString());
            else
                inputValue = 0.0;
        }
        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        int selected_pos = unitSpinner.getSelectedItemPosition();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        for (int i = 0; i < unitNames.length; i++) {
            // Goes through meters per second: the input is scaled into m/s by the selected unit's
            // factor, then divided by the target unit's factor.
            double outUnit = inputValue * factors[selected_pos] / factors[i];

            // Rows are found by view id i + 1; when no view has that id, a new row is built for
            // index i and appended to the layout, so the first call fills the list and later calls
            // change text in place.
            resultView = (TextView) findViewById(i + 1);
            if (resultView != null) {
                resultView.setText(NumberUtil.formatDigits(outUnit, 5));
            } else {
                linearLayout.addView(ResultRow.create(getApplicationContext(), i, unitNames[i],
                        NumberUtil.formatDigits(outUnit, 5)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App globalSettings = (App) getApplication();
        String locale = globalSettings.getLocale();
        if (locale != null) {
            globalSettings.applyLocale(locale);
            this.setTitle(R.string.title_activity_speed);
        }

        setContentView(R.layout.activity_unit_converter);

        Spinner spinner = (Spinner) findViewById(R.id.opt_u);
        unitNames = new String[]{
                getString(R.string.input_speed_mps),
                getString(R.string.input_speed_inph),
                getString(R.string.input_speed_inpmin),
                getString(R.string.input_speed_inps),
                getString(R.string.input_speed_ftph),
                getString(R.string.input_speed_ftpmin),
                getString(R.string.input_speed_ftps),
                getString(R.string.input_speed_furpfn),
                getString(R.string.input_speed_kmph),
                getString(R.string.input_speed_kmpmin),
                getString(R.string.input_speed_kmps),
                getString(R.string.input_speed_miph),
                getString(R.string.input_speed_mipmin),
                getString(R.string.input_speed_mips),
                getString(R.string.input_speed_kn),
                getString(R.string.input_speed_light),
                getString(R.string.input_speed_sound)
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Changing the unit re-reads the field, so the conversion uses the current text.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                convert(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        valueInput = (EditText) findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resets to 0 first so an empty field or a lone point shows zeros; convert(0) then
                // uses this value without reading the field again.
                inputValue = 0.0;
                if (s.toString().length() > 0 && !s.toString().equals("."))
                    inputValue = Double.parseDouble(valueInput.getText().toString());
                convert(0);
            }
        });
        // Runs once after setup so the result rows exist before any input is typed.
        convert(1);
    }
}
