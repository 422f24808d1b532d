/*
 * Solves "percent of value is result" for whichever quantity the user marks with a checkbox, using
 * the other two typed values. The checkboxes act as one choice. Checking one sets mode (1 percent,
 * 2 value, 3 result) and unchecks the others. It also makes its own field read-only and gray and
 * calls recalculate. Each text watcher parses its field into the shared percent, value or result
 * and calls recalculate. A watcher does this only when its field is not the computed one, so text
 * written by recalculate does not feed back.
 */
package com.bribevan.androidapp;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

public class Percentage extends AppCompatActivity {

    EditText percentInput;
    EditText valueInput;
    EditText resultInput;

    CheckBox percentCheck;
    CheckBox valueCheck;
    CheckBox resultCheck;
    TextView resultLabel;

    /**
     * Starts at 3 (find result), matching onCreate, which makes resultInput read-only and gray;
     * the starting numbers give 10% of 100 = 10.
     */
    byte mode=3;
    double percent=10, value=100, result=10;

    /**
     * Whole numbers print without a decimal part and others with Double's default text: 5.0 gives
     * "5", 2.5 gives "2.5".
     */
    public static String formatNumber(double number) {
        if ((long)number == number)
            return String.format("%d",(long)number);
        else
            return String.format("%s",number);
    }

    /**
     * Computes the quantity chosen by mode from the other two and rounds it to two decimals by
     * scaling by 100 around Math.round. It then writes the result into that quantity's field and
     * fills the sentence label.
     */
    public void recalculate() {

        resultLabel = (TextView) findViewById(R.id.textView);

        switch (mode) {
            case 1: {
                // find percent
                percent = Math.round(result/value*100*100.)/100.;
                percentInput.setText(formatNumber(percent)+"%");
                resultLabel.setText(NumberFormatter.format(result) + " of " + NumberFormatter.format(value) +
                        " is " + NumberFormatter.format(percent) + "%");
                break;
            }
            case 2: {
                //find value
                value = Math.round(100.*result/percent*100)/100.;
                valueInput.setText(formatNumber(value));
                resultLabel.setText(NumberFormatter.format(result) + " is " + NumberFormatter.format(percent) +
                        "% of " + NumberFormatter.format(value));
                break;
            }
            case 3: {
                //find result
                result=Math.round(percent/100.*value*100)/100.;
                resultInput.setText(formatNumber(result));
                resultLabel.setText(NumberFormatter.format(percent) + "% of " + NumberFormatter.format(value) +
                        " is " + NumberFormatter.format(result));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set language and title
        App app = (App) getApplication();
        String lang = app.getLanguage();
        if (lang != null) {
            app.setLanguage(lang);
            setTitle(R.string.title_activity_percentage);
        }
        setContentView(R.layout.activity_percentage);

        percentInput = (EditText) findViewById(R.id.editText);
        valueInput = (EditText) findViewById(R.id.editText2);
        resultInput = (EditText) findViewById(R.id.editText3);
        resultInput.setFocusable(false);
        resultInput.setTextColor(Color.GRAY);

        percentCheck = (CheckBox) findViewById(R.id.checkBox);
        valueCheck = (CheckBox) findViewById(R.id.checkBox2);
        resultCheck = (CheckBox) findViewById(R.id.checkBox3);

        percentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked(false) on the other boxes calls their listeners with false, which
                // they ignore, so only the newly checked box changes mode.
                if (isChecked == true) {
                    mode=1;
                    percentCheck.setText("Find");
                    valueCheck.setText("");
                    resultCheck.setText("");
                    valueCheck.setChecked(false);
                    resultCheck.setChecked(false);

                    percentInput.setFocusable(false);
                    valueInput.setFocusableInTouchMode(true);
                    resultInput.setFocusableInTouchMode(true);

                    // mode is set before this call, so the newly chosen quantity is computed at
                    // once from the current values.
                    recalculate();

                    percentInput.setTextColor(Color.GRAY);
                    valueInput.setTextColor(Color.BLACK);
                    resultInput.setTextColor(Color.BLACK);
                }
            }
        });

        valueCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    mode=2;
                    valueCheck.setText("Find");
                    resultCheck.setText("");
                    percentCheck.setText("");
                    percentCheck.setChecked(false);
                    resultCheck.setChecked(false);

                    valueInput.setFocusable(false);
                    percentInput.setFocusableInTouchMode(true);
                    resultInput.setFocusableInTouchMode(true);

                    recalculate();

                    valueInput.setTextColor(Color.GRAY);
                    percentInput.setTextColor(Color.BLACK);
                    resultInput.setTextColor(Color.BLACK);
                }
            }
        });

        resultCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    mode=3;
                    resultCheck.setText("Find");
                    valueCheck.setText("");
                    percentCheck.setText("");
                    valueCheck.setChecked(false);
                    percentCheck.setChecked(false);

                    resultInput.setFocusable(false);
                    valueInput.setFocusableInTouchMode(true);
                    percentInput.setFocusableInTouchMode(true);

                    recalculate();

                    resultInput.setTextColor(Color.GRAY);
                    valueInput.setTextColor(Color.BLACK);
                    percentInput.setTextColor(Color.BLACK);
                }
            }
        });

        percentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sout;

                if (mode != 1) {
                    // The field shows a trailing "%", which is removed before parsing and added
                    // back afterwards; empty or "." input keeps the default 10.
                    sout = percentInput.getText().toString().replace("%", "");
                    percent = 10;

                    // Detached while its own setText runs; otherwise each setText would call this
                    // watcher again and it would recurse without end.
                    percentInput.removeTextChangedListener(this);

                    if (sout.length() > 0 && !sout.equals(".")) {
                        percent = Double.parseDouble(sout);
                        sout += "%";
                        percentInput.setText(sout);
                        // Places the cursor just before the "%" so further typing goes into the
                        // number.
                        percentInput.setSelection(sout.length()-1);
                    }
                    else
                        percentInput.setText("");

                    percentInput.addTextChangedListener(this);

                    recalculate();
                }
            }
        });


        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Skipped in mode 2, when this field holds the value written by recalculate; empty
                // or "." input means value 100.
                if (mode != 2) {
                    value = 100;

                    if (s.toString().length() > 0 && !s.toString().equals("."))
                        value = Double.parseDouble(valueInput.getText().toString());

                    recalculate();
                }
            }
        });

        resultInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Skipped in mode 3 for the same reason; empty or "." input means result 10.
                if (mode != 3) {
                    result = 10;

                    if (s.toString().length() > 0 && !s.toString().equals("."))
                        result = Double.parseDouble(resultInput.getText().toString());

                    recalculate();
                }
            }
        });

    }

    /* code for help menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_help) {

            // Opens a cancelable dialog without a title that shows the percentage help text; other
            // menu items go to the default handling.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_help);

            TextView txtHelp = (TextView) dialog.findViewById(R.id.txt_help);
            txtHelp.setText(getString(R.string.help_text_percentage));

            dialog.setCancelable(true);
            dialog.show();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
