/*
 * Computes compound-interest future value from the screen's inputs and shows it as styled HTML.
 * onCreate fills the frequency spinner. calculateFV is called from the layout with the tapped
 * view; it looks up its views on each call, reads principal, yearly rate in percent and time, and
 * maps the spinner position to periods per year. The spinner must therefore be filled before any
 * calculation. An invalid-input warning replaces the result when a field is empty or holds only
 * ".".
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

public class FutureValue extends AppCompatActivity {

    TextView resultView;
    Spinner frequencySpinner;
    EditText principalInput, rateInput, timeInput;

    public void calculateFV(View view) {
        double P, r, t, n, a;
        P = 0.0; r = 0.0; t = 0.0; n = 0.0; a = 0.0;
        principalInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        timeInput = findViewById(R.id.txt_t);
        resultView = findViewById(R.id.tv_out);
        frequencySpinner = findViewById(R.id.opt_f);

        String shtml = "";

        // Double.parseDouble throws on a lone "."; a decimal keypad allows that as a whole entry,
        // so it is treated like an empty field and shows the red warning.
        if ((principalInput.getText().toString().length() > 0 && rateInput.getText().toString().length() > 0) && timeInput.getText().toString().length() > 0
                && !principalInput.getText().toString().equals(".") && !rateInput.getText().toString().equals(".") && !timeInput.getText().toString().equals(".")) {
            P = Double.parseDouble(principalInput.getText().toString());
            r = Double.parseDouble(rateInput.getText().toString());
            t = Double.parseDouble(timeInput.getText().toString());

            // Positions follow the item order set in onCreate: yearly, half-yearly, quarterly,
            // monthly become 1, 2, 4 and 12 compounding periods per year.
            switch (frequencySpinner.getSelectedItemPosition()) {
                case 0: n = 1; break;
                case 1: n = 2; break;
                case 2: n = 4; break;
                case 3: n = 12; break;
            }
            //calculate future value a = P(1+(r/n))^(nt)
            a = Math.round(P*Math.pow(1+(r/100/n), n*t) * 100)/100.0;
            // a is P(1 + r/100/n)^(n*t) rounded to cents by scaling by 100. For example, P=1000,
            // r=5, t=2 and monthly n=12 give 1000 × 1.0041667^24 ≈ 1104.94.
            shtml = "<font color=#00897b>" + getString(R.string.txt_r_future_value) + ": </font>" + NumberFormatter.format(a);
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
            this.setTitle(R.string.title_activity_future_value);
        }
        setContentView(R.layout.activity_future_value);
        Spinner spinner = findViewById(R.id.opt_f); //get frequencySpinner
        // The order of these labels sets the spinner positions that calculateFV turns into n, so
        // reordering them changes the results.
        String[] items = new String[] {getString(R.string.interval_yearly), getString(R.string.interval_half_yearly), getString(R.string.interval_quarterly), getString(R.string.interval_monthly)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items); //create array adapter using the items array
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //apply simple dropdown layout from android library
        spinner.setAdapter(adapter); //bind frequencySpinner to adapter
    }
}
