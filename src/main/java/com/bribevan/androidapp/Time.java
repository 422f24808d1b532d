/*
 * Converts a time span from one chosen unit into every listed unit, from milliseconds to
 * centuries. Each unit has a factor in seconds, so a result is the input times the factor of the
 * chosen unit divided by the factor of the target unit. convert looks up each result view by the
 * id index plus one; where none exists it appends a new row built by ResultRow, so the first call
 * builds the rows and later calls update them. The spinner, the text watcher and the last step of
 * onCreate all call convert, sharing the parsed input through value.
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

public class Time extends AppCompatActivity {
    EditText inputField;
    Spinner unitSpinner;
    TextView resultView;
    Double value;
    /**
     * Unit labels; the array length bounds the loop in convert, and its order must match
     * timeFactors.
     */
    String[] timeUnits;

    public void convert(int calledFromTextChanged) {
        // seconds per unit, in the order of timeUnits
        double[] timeFactors = new double[]{0.001, 1, 60, 3600, 86400, 604800, 1209600, 2592000, 31536000, 315360000, 3153600000.0};
        // A flag of 1 makes convert re-read the input field; any other value uses value as it
        // stands.
        if (calledFromTextChanged == 1) {
            inputField = (EditText) findViewById(R.id.txt_v);
            String text = inputField.getText().toString();
            // Only empty text or a lone "." counts as 0 here; a lone "-" is not treated as
            // partial.
            if (text.length() > 0 && !text.equals(".")) {
                value = Double.parseDouble(text);
            } else {
                value = 0d;
            }
        }

        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        int curPos = unitSpinner.getSelectedItemPosition();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        for (int i = 0; i < timeUnits.length; i++) {
            // Example: 2 hours (curPos 3) gives 2 * 3600 / 60 = 120 at the minutes index 2 and 2 *
            // 3600 / 0.001 = 7,200,000 milliseconds.
            double curval = value * timeFactors[curPos] / timeFactors[i];
            // A null lookup means the row for this index has not been built yet, so it is created
            // and appended to linearLayout with the same formatted value.
            resultView = (TextView) findViewById(i + 1);
            if (resultView != null) {
                resultView.setText(NumberFormatter.formatDecimals(curval, 3));
            } else {
                linearLayout.addView(ResultRow.createView(getApplicationContext(), i, timeUnits[i], NumberFormatter.formatDecimals(curval, 3)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = ((App) getApplication());
        String SES_THEME = app.getSessionTheme();
        if (SES_THEME != null) {
            app.applySessionTheme(SES_THEME);
            setTitle(R.string.title_activity_time);
        }
        // The layout activity_unit_converter supplies the input, the spinner and the linearLayout
        // that receives the rows.
        setContentView(R.layout.activity_unit_converter);

        Spinner s = (Spinner) findViewById(R.id.opt_u);

        // Order matches timeFactors: a fortnight is 1209600 s (14 days), a month 2592000 s (30
        // days), a year 31536000 s (365 days), and the last two are 10 and 100 such years.
        timeUnits = new String[]{
                getString(R.string.input_time_ms),
                getString(R.string.input_time_s),
                getString(R.string.input_time_min),
                getString(R.string.input_time_h),
                getString(R.string.input_time_d),
                getString(R.string.input_time_w),
                getString(R.string.input_time_fn),
                getString(R.string.input_time_m),
                getString(R.string.input_time_y),
                getString(R.string.input_time_10y),
                getString(R.string.input_time_c)
        };
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, timeUnits);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);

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
                // value is reset first so an empty field or a lone "." converts as 0, and convert
                // is then told not to parse again.
                value = 0d;
                if ((editable.toString().length() > 0) &&
                        (!(editable.toString().equals(".")))
                ) {
                    value = Double.parseDouble(inputField.getText().toString());
                }
                convert(0);
            }
        });
        // Calling convert here, after the listeners are set, parses the current field and builds
        // the result rows when the screen opens.
        convert(1);
    }

}
