/*
 * Shows the percentage difference between two typed values, with the gap measured against their
 * mean. Each field's watcher stores its parsed number in oldValue or newValue, using 15 or 25 when
 * the text is empty or not yet a number. It then calls updateDifference, which rewrites
 * resultView.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class PercentageDifference extends AppCompatActivity {

    EditText oldValueInput, newValueInput;
    TextView resultView;
    String resultText;

    double oldValue=15., newValue=25.;

    /**
     * Equal values give the no-difference text; otherwise |old - new| / ((old + new) / 2) * 100 is
     * rounded to two decimals and followed by "%". Example: 15 and 25 give 10 / 20 * 100 = 50,
     * shown as "50%", and swapping the two gives the same.
     */
    public void updateDifference() {

        if (oldValue==newValue) {
            resultText = getString(R.string.txt_no_difference);
        }
        else {
            double percentDifference = Math.abs((oldValue-newValue)/((oldValue+newValue)/2)*100);
            resultText = NumberFormatter.format(Math.round(percentDifference*100)/100.)+"%";
        }

        resultView.setText(resultText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set language and title
        App app = (App)getApplication();
        String lang = app.getLanguage();
        if(lang !=null) {
            app.setLanguage(lang);
            setTitle(R.string.title_activity_percentage_difference);
        }

        setContentView(R.layout.activity_percentage_difference);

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
                oldValue = 15;
                if (s.toString().length() > 0 && !s.toString().equals("."))
                    oldValue = Double.parseDouble(oldValueInput.getText().toString());
                updateDifference();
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
                newValue = 25;
                // This field also treats a lone "-" or "-." as unfinished and keeps 25 until a
                // digit follows.
                if (s.toString().length() > 0 && !s.toString().equals(".")
                        && !s.toString().equals("-") && !s.toString().equals("-."))
                    newValue = Double.parseDouble(newValueInput.getText().toString());
                updateDifference();
            }
        });

    }
}
