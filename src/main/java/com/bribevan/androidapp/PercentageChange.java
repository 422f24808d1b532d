/*
 * Shows the percentage increase or decrease from an old value to a new value as they are typed.
 * Each field's text watcher parses its value into oldValue or newValue and calls updateResult,
 * which writes an HTML result into resultView. Empty, "." or unparsable text falls back to 5 for
 * the old value and 10 for the new one.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class PercentageChange extends AppCompatActivity {

    EditText oldValueInput, newValueInput;
    TextView resultView;
    String resultText;

    double oldValue=5., newValue=10.;

    /**
     * Old value 0 cannot serve as a base and gives "Undefined", and equal values give the
     * no-change text. Otherwise the change relative to oldValue is rounded to two decimals,
     * wrapped in a colored font tag and inserted into the increase or decrease format string.
     */
    public void updateResult() {

        if (oldValue==0) {
            resultText = "Undefined";
        }
        else if (oldValue==newValue) {
            resultText = getString(R.string.txt_no_change);
        }
        else {
            // Example: old 8 and new 6 give |8 - 6| / 8 * 100 = 25, shown through txt_decrease
            // since the old value is larger.
            double percentDifference = Math.abs(oldValue-newValue)/oldValue*100;
            if (oldValue<newValue)
                resultText = String.format(getString(R.string.txt_increase),"<font color=#00897b>" +
                        NumberFormatter.format(Math.round(percentDifference * 100) / 100.) + "</font>");
            else
                resultText = String.format(getString(R.string.txt_decrease),"<font color=#00897b>" +
                        NumberFormatter.format(Math.round(percentDifference*100)/100.) + "</font>");
        }
        // fromHtml(String) is deprecated from API 24, so newer devices pass the mode argument.
        if(Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(resultText,Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(resultText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set language and title
        App app = (App)getApplication();
        String lang = app.getLanguage();
        if(lang !=null) {
            app.setLanguage(lang);
            setTitle(R.string.title_activity_percentage_change);
        }

        setContentView(R.layout.activity_percentage_change);

        oldValueInput = (EditText)findViewById(R.id.editText);
        newValueInput = (EditText)findViewById(R.id.editText2);
        resultView = (TextView) findViewById(R.id.textView3);

        oldValueInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // set default value
                oldValue = 5;
                // Other partial input such as a lone "-" makes parseDouble throw
                // NumberFormatException, which restores the default 5.
                if (s.toString().length() > 0 && !s.toString().equals("."))
                    try {
                        oldValue = Double.parseDouble(oldValueInput.getText().toString());
                    } catch (NumberFormatException e) {
                        oldValue = 5;
                    }
                updateResult();
            }
        });

        newValueInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // set default value
                newValue = 10;
                if (s.toString().length() > 0 && !s.toString().equals("."))
                    try {
                        newValue = Double.parseDouble(newValueInput.getText().toString());
                    } catch (NumberFormatException e) {
                        newValue = 10;
                    }
                updateResult();
            }
        });

        // The fixed "100" is what updateResult gives for the defaults 5 and 10, so the first
        // screen agrees with later results.
        String initialText = String.format(getString(R.string.txt_increase),
                "<font color=#00897b>100</font>");

        if(Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(initialText,Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(initialText));

    }
}
