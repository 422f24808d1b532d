/*
 * Computes the interest and maturity value of a time deposit. calculateFD reads principal, annual
 * rate in percent and term, with spinners for the term unit (years or months) and the compounding
 * interval (yearly, half-yearly, quarterly, monthly). It compounds over whole periods, adds simple
 * interest for any fractional remainder and writes both figures with two decimals as colored HTML
 * into tv_out. onCreate fills the two spinners, whose item order fixes the positions calculateFD
 * switches on.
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

public class TimeDeposit extends AppCompatActivity {
    EditText principalInput, rateInput, termInput;
    Spinner termUnit, intervalUnit;
    TextView resultView;

    public void calculateFD(View view) {
        principalInput = (EditText) findViewById(R.id.txt_p);
        rateInput = (EditText) findViewById(R.id.txt_r);
        termInput = (EditText) findViewById(R.id.txt_t);
        resultView = (TextView) findViewById(R.id.tv_out);
        termUnit = (Spinner) findViewById(R.id.opt_t);
        intervalUnit = (Spinner) findViewById(R.id.opt_f);

        // Both period counts start at 0 and are set only by the switches below.
        double mat_amt, annualized_rate, no_of_periods_per_year = 0;
        int no_of_compounding_periods_per_year = 0;
        double p, r, t, d;
        String result;

        // Each of the three fields must be non-empty and not a lone "." before any parsing is
        // done; otherwise the invalid-input message is shown.
        if ((principalInput.getText().toString().length() > 0) && !principalInput.getText().toString().equals(".") &&
                (rateInput.getText().toString().length() > 0) && !rateInput.getText().toString().equals(".") &&
                (termInput.getText().toString().length() > 0) && !termInput.getText().toString().equals(".")
                ) {
            p = Double.parseDouble(principalInput.getText().toString());
            r = Double.parseDouble(rateInput.getText().toString());
            t = Double.parseDouble(termInput.getText().toString());

            // Both counts are per term unit: the first divides the annual rate into a rate per
            // term unit, the second is compounding periods per term unit. Term position 0 is years
            // and 1 is months; interval positions 0 to 3 are yearly, half-yearly, quarterly and
            // monthly.
            switch (termUnit.getSelectedItemPosition()) {
                case 0:
                    //year
                    no_of_compounding_periods_per_year = 1;
                    switch (intervalUnit.getSelectedItemPosition()) {
                        case 0:
                            no_of_periods_per_year = 1;
                            break;
                        case 1:
                            no_of_periods_per_year = 2;
                            break;
                        case 2:
                            no_of_periods_per_year = 4;
                            break;
                        case 3:
                            no_of_periods_per_year = 12;
                            break;
                    }
                    break;
                case 1:
                    //months
                    no_of_compounding_periods_per_year = 12;
                    // For a term in months one month is 1/12 of a yearly period, so e.g. 1/3 means
                    // a quarterly period covers three term units.
                    switch (intervalUnit.getSelectedItemPosition()) {
                        case 0:
                            no_of_periods_per_year = 1 / 12d;
                            break;
                        case 1:
                            no_of_periods_per_year = 1 / 6d;
                            break;
                        case 2:
                            no_of_periods_per_year = 1 / 3d;
                            break;
                        case 3:
                            no_of_periods_per_year = 1 / 1d;
                            break;
                    }
                    break;
            }

            // Fractional part of the number of periods in the term, e.g. 18 months with yearly
            // compounding gives about 18 * 1/12 = 1.5 periods and d about 0.5.
            d = t * no_of_periods_per_year - Math.floor(t * no_of_periods_per_year);
            // Rate per compounding period, e.g. 8% compounded quarterly over a term in years gives
            // 8 / 1 / 100 / 4 = 0.02, and with a term in months yearly compounding gives 8 / 12 /
            // 100 / (1/12) = 0.08.
            annualized_rate = r / no_of_compounding_periods_per_year / 100 / no_of_periods_per_year;
            // Example: 1000 at 8% for 1 year compounded quarterly gives 1000 * 1.02^4 = 1082.43,
            // so interest 82.43.
            mat_amt = p * (Math.pow((1 + annualized_rate), Math.floor(t * no_of_periods_per_year)));
            // Example: 1000 at 8% for 18 months compounded yearly first grows to 1080, then 6 *
            // (0.08 / 12 * 1080) = 43.2 is added for the last half year, giving 1123.20.
            if (d > 0) {
                // simple interest for the remaining partial period
                mat_amt = d / no_of_periods_per_year * (r / 100 / no_of_compounding_periods_per_year * mat_amt) + mat_amt;
            }
            // Interest is the maturity value minus the principal.
            result = "<font color=#00897b>" +
                    getString(R.string.txt_r_interest) +
                    ": </font>" +
                    NumberFormatter.formatDecimals(mat_amt - p, 2) +
                    "<br><font color=#00897b>" +
                    getString(R.string.txt_r_maturity_value) +
                    ": </font>" +
                    NumberFormatter.formatDecimals(mat_amt, 2);
        } else {
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) +
                    "</font>";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(result));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = ((App) getApplication());
        String SES_THEME = app.getSessionTheme();
        if (SES_THEME != null) {
            app.applySessionTheme(SES_THEME);
            setTitle(R.string.title_activity_time_deposit);
        }
        setContentView(R.layout.activity_time_deposit);

        Spinner s = (Spinner) findViewById(R.id.opt_t);
        String[] termInputUnits = new String[]{
                getString(R.string.dur_years),
                getString(R.string.dur_months),
        };
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, termInputUnits);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);

        // Order sets the interval positions 0 to 3 used inside both cases of calculateFD.
        String[] availInputUnits = new String[]{
                getString(R.string.interval_yearly),
                getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly),
                getString(R.string.interval_monthly),
        };
        s = (Spinner) findViewById(R.id.opt_f);
        ArrayAdapter adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, availInputUnits);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter1);
    }
}
