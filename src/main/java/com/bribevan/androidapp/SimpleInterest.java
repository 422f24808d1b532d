/*
 * Computes simple interest and the total amount due from a principal, a rate and a duration, each
 * typed as a decimal. onCreate fills the duration-unit and rate-interval spinners. calculateSI, a
 * click handler, validates the fields with isNumber, scales the rate to a yearly percentage and
 * turns the duration into years. It then writes both results as colored HTML. Spinner positions
 * drive the two switches, so the label arrays in onCreate must keep the same order.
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

public class SimpleInterest extends AppCompatActivity {

    EditText principalInput;
    EditText rateInput;
    EditText timeInput;
    TextView resultView;
    Spinner timeUnitSpinner;
    Spinner rateIntervalSpinner;

    /**
     * Example: principal 1000, rate 5 yearly, duration 6 months. The rate stays 5 and periods is
     * 12, so interest is 5 × 1000 / 100 / 12 × 6 = 25.00 and the amount due is 1025.00.
     */
    public void calculateSI(View v) {

        principalInput = (EditText) findViewById(R.id.txt_p);
        rateInput = (EditText) findViewById(R.id.txt_r);
        timeInput = (EditText) findViewById(R.id.txt_t);
        resultView = (TextView) findViewById(R.id.tv_out);
        timeUnitSpinner = (Spinner) findViewById(R.id.opt_t);
        rateIntervalSpinner = (Spinner) findViewById(R.id.opt_r);

        String result;

        // Every field must parse as a double; any field that fails isNumber leads to the
        // invalid-input message.
        if (isNumber(principalInput.getText().toString())
                && isNumber(rateInput.getText().toString())
                && isNumber(timeInput.getText().toString())) {
            double principal = Double.parseDouble(principalInput.getText().toString());
            double rate = Double.parseDouble(rateInput.getText().toString());
            double time = Double.parseDouble(timeInput.getText().toString());
            // Turns a monthly or daily rate into a yearly one, with positions matching
            // interval_units; position 0 is already yearly.
            switch (rateIntervalSpinner.getSelectedItemPosition()) {
                case 0:
                    rate *= 1;
                    break;
                case 1:
                    rate *= 12;
                    break;
                case 2:
                    rate *= 365;
                    break;
            }
            // Number of duration units per year
            int periods;
            // Positions follow duration_units (years, months, days); dividing time by this count
            // expresses the duration in years.
            switch (timeUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    periods = 1;
                    break;
                case 1:
                    periods = 12;
                    break;
                case 2:
                    periods = 365;
                    break;
                default:
                    periods = 0;
                    break;
            }
            // Interest is rounded to cents by scaling by 100, rounding and dividing back: 12.346
            // becomes 1234.6, rounds to 1235 and gives 12.35.
            double interest = Math.round(rate * principal / 100.0 / periods * time * 100.0) / 100.0;
            // The amount due is rounded again after adding the principal, so both lines show at
            // most two decimals.
            result = "<font color=#00897b>" + getString(R.string.txt_r_interest) + ": </font>"
                    + NumberUtil.format(interest)  + "<br>"
                    + "<font color=#00897b>" + getString(R.string.txt_r_amount_due) + ": </font>"
                    + NumberUtil.format(Math.round((interest + principal) * 100) / 100.0);
        } else {
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        if (Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(result));
    }

    /**
     * Treats a string as a number when Double.parseDouble accepts it; an empty string throws
     * NumberFormatException and so returns false.
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before the layout is inflated so that the views and spinner labels
        // come out in that language.
        App globalSettings = (App) getApplication();
        String locale = globalSettings.getLocale();
        if (locale != null) {
            globalSettings.applyLocale(locale);
            this.setTitle(R.string.title_activity_simple_interest);
        }

        setContentView(R.layout.activity_simple_interest);

        // Label order must match the periods switch in calculateSI.
        Spinner spinner = (Spinner) findViewById(R.id.opt_t);
        String[] duration_units = new String[] {
                getString(R.string.dur_years),
                getString(R.string.dur_months),
                getString(R.string.dur_days)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, duration_units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Label order must match the rate switch in calculateSI.
        spinner = (Spinner) findViewById(R.id.opt_r);
        String[] interval_units = new String[] {
                getString(R.string.interval_yearly),
                getString(R.string.interval_monthly),
                getString(R.string.interval_daily)
        };
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, interval_units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
