/*
 * Converts a temperature typed into one field into Fahrenheit, Celsius and Kelvin, written to the
 * result views res0, res1 and res2 in that order. The spinner says which unit the typed number is
 * in, and both the spinner listener and the text watcher call convert, sharing the parsed number
 * through the value field. The text watcher parses the text itself and passes 0 so convert uses
 * value as is, while the spinner passes 1 so convert reads and parses the field again. onCreate
 * sets the content view before wiring the listeners, since both listeners and convert look views
 * up by id.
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
import android.widget.Spinner;
import android.widget.TextView;

public class Temperature extends AppCompatActivity {
    EditText inputField;
    Spinner unitSpinner;
    TextView resultView;
    /**
     * Last parsed input temperature, written by the text watcher or by convert(1) and read by
     * every branch of convert; being a boxed Double it stays null until one of them first assigns
     * it.
     */
    Double value;

    /**
     * A flag of 1 makes convert re-read the input field before converting; any other value
     * converts the current value unchanged.
     */
    public void convert(int calledFromTextChanged) {
        if (calledFromTextChanged == 1) {
            inputField = (EditText) findViewById(R.id.txt_v);
            String text = inputField.getText().toString();
            // Empty text, a lone "-" or a lone "." are partial entries, and they count as 0 here.
            if (text.length() > 0 && !text.equals("-") && !text.equals(".")) {
                value = Double.parseDouble(text);
            } else {
                value = 0d;
            }
        }

        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        // Positions follow the unit array built in onCreate: 0 Fahrenheit, 1 Celsius, 2 Kelvin;
        // any other position leaves the result views untouched.
        switch (unitSpinner.getSelectedItemPosition()) {
            case 0:
                //Fahrenheit
                for (int i = 0; i < 3; i++) {
                    // Result views are found by resource name "res" plus the index, so the layout
                    // must declare ids res0, res1 and res2.
                    resultView = (TextView) findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
                    // The slot for the input's own unit shows value unrounded; the others are
                    // rounded to two decimals by scaling by 100, rounding and dividing back, e.g.
                    // 100 F gives (100 - 32) * 5 / 9 = 37.777..., shown as 37.78, and (100 +
                    // 459.67) * 5 / 9 = 310.93 K.
                    if (i == 0)
                        resultView.setText(Double.toString(value));
                    else if (i == 1)
                        resultView.setText(Double.toString(Math.round(((value - 32) * 5 / 9) * 100.0) / 100.0));
                    else if (i == 2)
                        resultView.setText(Double.toString(Math.round(((value + 459.67) * 5 / 9) * 100.0) / 100.0));
                }
                break;
            case 1:
                //Celsius
                for (int i = 0; i < 3; i++) {
                    resultView = (TextView) findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
                    // Example: 25 C gives 25 * 9 / 5 + 32 = 77.0 F and 25 + 273.15 = 298.15 K.
                    if (i == 0)
                        resultView.setText(Double.toString(Math.round(((value * 9.0 / 5) + 32) * 100.0) / 100.0));
                    else if (i == 1)
                        resultView.setText(Double.toString(value));
                    else if (i == 2)
                        resultView.setText(Double.toString(Math.round(((value + 273.15)) * 100.0) / 100.0));
                }
                break;
            case 2:
                //Kelvin
                for (int i = 0; i < 3; i++) {
                    resultView = (TextView) findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
                    // Example: 0 K gives -459.67 F and -273.15 C.
                    if (i == 0)
                        resultView.setText(Double.toString(Math.round(((value * 9.0 / 5.0) -459.67) * 100.0) / 100.0));
                    else if (i == 1)
                        resultView.setText(Double.toString(Math.round(((value - 273.15)) * 100.0) / 100.0));
                    else if (i == 2)
                        resultView.setText(Double.toString(value));
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session theme from App is applied only when one is set, and before setContentView
        // inflates the layout; the title is set only inside that branch.
        App app = ((App) getApplication());
        String SES_THEME = app.getSessionTheme();
        if (SES_THEME != null) {
            app.applySessionTheme(SES_THEME);
            setTitle(R.string.title_activity_temperature);
        }
        setContentView(R.layout.activity_temperature);
        Spinner s = (Spinner) findViewById(R.id.opt_u);
        // The order of this array fixes the spinner positions that convert switches on.
        String[] inputUnits = new String[]{getString(R.string.input_temp_f), getString(R.string.input_temp_c), getString(R.string.input_temp_k)};
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, inputUnits);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);

        // Changing the unit does not change the text, so the listener passes 1 to make convert
        // parse the field itself before converting.
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                                            convert(1);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    }
        );

        inputField = (EditText) findViewById(R.id.txt_v);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // value is reset first so that an empty or partial entry converts as 0; unlike
                // convert, this check also treats "-." as partial.
                value = 0d;
                if (
                        (editable.toString().length() > 0) &&
                                (!(editable.toString().equals("-"))) &&
                                (!(editable.toString().equals("."))) &&
                                (!(editable.toString().equals("-.")))
                        ) {
                    value = Double.parseDouble(inputField.getText().toString());
                }
                // The text was parsed just above, so convert is told not to parse it again.
                convert(0);
            }
        });
    }

}
