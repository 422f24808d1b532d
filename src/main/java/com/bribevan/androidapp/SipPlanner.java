/*
 * Works out the monthly investment needed to reach a target amount after a number of years at a
 * given yearly rate. calculateSIP, a click handler, reads the three fields, turns the rate into a
 * monthly fraction and the years into months, and applies a future-value formula for payments made
 * at the start of each month. It shows the result as colored HTML.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class SipPlanner extends AppCompatActivity {

    EditText amountInput;
    EditText rateInput;
    EditText yearsInput;
    TextView resultView;


    public void calculateSIP(View v) {

        amountInput = (EditText) findViewById(R.id.txt_p);
        rateInput = (EditText) findViewById(R.id.txt_r);
        yearsInput = (EditText) findViewById(R.id.txt_t);
        resultView = (TextView) findViewById(R.id.tv_out);

        String result;

        // Dots are stripped before the length check, so an empty field or one holding only dots
        // leads to the invalid-input message.
        if(amountInput.getText().toString().replace(".", "").length() > 0
                && rateInput.getText().toString().replace(".", "").length() > 0
                && yearsInput.getText().toString().replace(".", "").length() > 0) {
            double Amt = Double.parseDouble(amountInput.getText().toString());
            double r = Double.parseDouble(rateInput.getText().toString());
            double n = Double.parseDouble(yearsInput.getText().toString()) * 12;
            // i is the monthly rate as a fraction: 12 percent a year gives 0.01.
            double i = Math.pow(r / 100.0 / 12 + 1, 1) - 1;
            // Divides the target by the annuity growth factor ((1 + i)^n - 1) / i and again by 1 +
            // i for start-of-month payments; 12000 over 1 year at 12 percent gives about 936.82.
            double Pmt = Amt / ((Math.pow(1 + i, n) - 1) / i) / (1 + i);
            result = "<font color=#00897b>" + getString(R.string.txt_out_investment_month) + ": </font>"
                    + NumberUtil.format(Math.round(Pmt* 100) / 100.0);
        } else {
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        if (Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored locale is applied before setContentView so the layout inflates in that
        // language.
        App globalSettings = (App) getApplication();
        String locale = globalSettings.getLocale();
        if (locale != null) {
            globalSettings.applyLocale(locale);
            this.setTitle(R.string.title_activity_sip_planner);
        }

        setContentView(R.layout.activity_sip_planner);
    }
}
