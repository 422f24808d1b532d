/*
 * Computes the future value of a series of equal payments, with separate choices for how often
 * payments are made and how often interest compounds. onCreate fills both spinners.
 * calculateFV-style lookups happen in calculateFVA on each tap: it turns the payment count per
 * year and the compounding count per year into an effective rate per payment period. It then shows
 * the total paid in, the ordinary-annuity value and the annuity-due value as HTML, or a red
 * warning on empty or unparsable input.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class FutureValueAnnuity extends AppCompatActivity {

    TextView resultView;
    Spinner paymentSpinner, frequencySpinner;
    EditText principalInput, rateInput, timeInput;

    public void calculateFVA(View view) {
        double P, r, t, nt, n;
        nt = 0.0; n = 0.0; P = 0.0; r = 0.0; t = 0.0;
        principalInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        timeInput = findViewById(R.id.txt_t);
        resultView = findViewById(R.id.tv_out);
        paymentSpinner = findViewById(R.id.opt_t);
        frequencySpinner = findViewById(R.id.opt_f);

        String shtml = "";

        if ((principalInput.getText().toString().length() > 0 && rateInput.getText().toString().length() > 0) && timeInput.getText().toString().length() > 0) {
            // Any NumberFormatException from the three parses is caught below and shows the same
            // warning as an empty field.
            try {
            P = Double.parseDouble(principalInput.getText().toString());
            r = Double.parseDouble(rateInput.getText().toString());
            // Time is parsed as a whole number of years, so an entry such as "2.5" is rejected as
            // invalid input.
            t = Integer.parseInt(timeInput.getText().toString());

            // Positions match onCreate's payment list: yearly, half-yearly, quarterly, monthly and
            // daily become 1, 2, 4, 12 and 365 payments per year.
            switch (paymentSpinner.getSelectedItemPosition()) {
                case 0: nt = 1; break;
                case 1: nt = 2; break;
                case 2: nt = 4; break;
                case 3: nt = 12; break;
                case 4: nt = 365; break;
            }
            switch (frequencySpinner.getSelectedItemPosition()) {
                case 0: n = 1; break;
                case 1: n = 2; break;
                case 2: n = 4; break;
                case 3: n = 12; break;
            }
            // From here on, t counts payments, not years. Both the annuity formula and the total
            // investment P*t depend on this.
            t = nt * t; //total number of payments over time period
            // The rate is converted from n compounding periods per year to nt payment periods. For
            // example, r=12, monthly compounding and quarterly payments give 1.01^3 − 1 =
            // 0.030301.
            double i = Math.pow(1+((r/100)/n), n/nt) - 1; //calculates the interest rate per period
            // The i == 0 branch avoids dividing by zero at a zero rate, where the value is simply
            // P times the number of payments. For example, P=100, r=10, yearly payments and
            // compounding over 2 years give (1.21 − 1) × 100 / 0.1 = 210.
            double fva = Math.round((i == 0 ? P * t : (Math.pow(1+i, t) - 1) * P / i) * 100) / 100.0; //Calculates the Future Value of Ordinary Annuity
            // The annuity-due value is the already rounded ordinary value grown by one more
            // period. In the example above, 210 × 1.1 = 231, against a total investment of 200.
            shtml = "<font color=#00897b>" + getString(R.string.txt_r_total_investment) + ": </font>" + NumberFormatter.format(P*t)
                    + "<br><font color=#26a69a>" + getString(R.string.txt_r_future_value_annuity_due) + ": </font>"
                    + NumberFormatter.format((Math.round(fva*(1+i)*100)/100.0)) //Calculates the Future Value of Annuity Due
                    + "<br><font color=#4db6ac>" + getString(R.string.txt_r_future_value_annuity) + ": </font>" + NumberFormatter.format(fva);
            } catch (NumberFormatException e) {
                shtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            }
        } else {
            shtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(shtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(shtml));
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String lang = ((App)getApplication()).getLanguage(); //get language
        // if lang is not null, set new locale and update the title of current activity
        if (lang != null) {
            ((App)getApplication()).applyLanguage(lang);
            this.setTitle(R.string.title_activity_future_value_annuity);
        }
        setContentView(R.layout.activity_future_value_annuity);
        Spinner spinner = findViewById(R.id.opt_t); //get paymentSpinner
        String[] items = new String[] {getString(R.string.interval_yearly), getString(R.string.interval_half_yearly), getString(R.string.interval_quarterly), getString(R.string.interval_monthly), getString(R.string.interval_daily)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items); //create array adapter using the items array
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //apply simple dropdown layout from android library
        spinner.setAdapter(adapter); //bind paymentSpinner to adapter
        // The frequency spinner has no daily item, unlike the payment spinner, so its positions
        // run from 0 to 3 as calculateFVA's n switch expects.
        spinner = findViewById(R.id.opt_f); //get frequencySpinner
        items = new String[] {getString(R.string.interval_yearly), getString(R.string.interval_half_yearly), getString(R.string.interval_quarterly), getString(R.string.interval_monthly)};
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items); //create array adapter using the items array
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //apply simple dropdown layout from android library
        spinner.setAdapter(adapter); //bind frequencySpinner to adapter
    }
}
