package com.bribevan.androidapp;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Class to evaluate an annuity payout.
 */
public class AnnuityPayoff extends AppCompatActivity {
    private String savedState;
    EditText principalField, rateField, termField;
    Spinner intervalSpinner, compoundSpinner;
    TextView resultView;

    public void calculateAnnuityPay(View view) {
        /**
         * Calculates the payout.
         * Additionally, it formats the result to HTML and sets it to the layout.
         */
        principalField  = findViewById(R.id.txt_p);
        rateField       = findViewById(R.id.txt_r);
        termField       = findViewById(R.id.txt_t);
        resultView      = findViewById(R.id.tv_out);

        intervalSpinner = findViewById(R.id.opt_t);
        compoundSpinner = findViewById(R.id.opt_f);

        String htmlResult;
        double principal,rate,conversionFactor;
        int timeInterval;

        // All three fields must hold parsable numbers. Otherwise the invalid-input message replaces
        // the result.
        if (isParsable(principalField.getText().toString(), false) &&
                isParsable(rateField.getText().toString(), false)  &&
                isParsable(termField.getText().toString(), true)) {

            // A nominal yearly rate r, compounded m times a year, becomes a rate per payout i = (1
            // + r/100/m)^(m/p) - 1 over n = years * p payouts. The payout is P / ((1 - (1+i)^-n) /
            // i), rounded to two decimals. For example, 1000 at 12% with monthly payouts and
            // monthly compounding for 1 year gives i = 0.01, n = 12, and a payout ≈ 88.85.
            principal = Double.parseDouble(principalField.getText().toString());
            rate = Double.parseDouble(rateField.getText().toString());
            // The term is a whole number of years. It is multiplied below by the payouts per year.
            int time = Integer.parseInt(termField.getText().toString());

            // convert spinner position to amount of time intervals
            switch (intervalSpinner.getSelectedItemPosition()){
                // Positions 0–3 map to 1, 2, 4 and 12 payouts per year, in the order of
                // periodNames.
                case 0: timeInterval = 1;
                    break;
                case 1: timeInterval = 2;
                    break;
                case 2: timeInterval = 4;
                    break;
                case 3: timeInterval = 12;
                    break;
                default: timeInterval = 0;
            }
            // convert spinner position to amount of compound intervals
            switch (compoundSpinner.getSelectedItemPosition()){
                // The same mapping is used for compounding periods per year. conversionFactor is a
                // double, so conversionFactor/timeInterval is not integer division; with ints,
                // 1/12 would give 0.
                case 0: conversionFactor = 1;
                    break;
                case 1: conversionFactor = 2;
                    break;
                case 2: conversionFactor = 4;
                    break;
                case 3: conversionFactor = 12;
                    break;
                default: conversionFactor = 0;
            }
            // factor for total compound rate calculation
            time *= timeInterval;
            // calculate interest rate
            rate = Math.pow((rate / 100)/conversionFactor + 1, conversionFactor/timeInterval) - 1;
            // calculate payout
            double result = rate == 0 ? principal / time : principal / ((1 - 1/Math.pow(1 + rate, time))/rate);

            // perform the result rounding
            result = Math.round(result*100)/100d;
            // get html result
            htmlResult = "<font color=#00897b>" + getString(R.string.txt_r_payout_amount) + ": </font>" +
                    NumberFormatter.formatAmount(result);
        } else {
            // show invalid input message
            htmlResult = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) +"</font>";
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(htmlResult,
                    Html.FROM_HTML_MODE_LEGACY));
        }
        else {
            // this method is deprecated in API level 24 so we keep it this way
            // in order to enable older devices to run this app.
            resultView.setText(Html.fromHtml(htmlResult));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // re-apply a saved locale and refresh the title
        App globalVars = (App) getApplication();
        // The locale is set before the layout and spinner labels load, and the title is reloaded
        // in that locale.
        savedState      = globalVars.getSavedLocale();
        if (savedState  != null)  {
            globalVars.applyLocale(savedState);
            this.setTitle(R.string.title_activity_annuity_payoff);
        }
        // set XML layout
        setContentView(R.layout.activity_annuity_payoff);

        // set time interval options
        Spinner spinnerPeriods = findViewById(R.id.opt_t);

        // get interval names from resources
        String[] periodNames   = new String[] {
                getString(R.string.interval_yearly),
                getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly),
                getString(R.string.interval_monthly)
        };

        // Both spinners list the same four labels in the same order, so one position-to-count
        // mapping serves both.
        ArrayAdapter adpPeriods = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, periodNames);
        adpPeriods.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPeriods.setAdapter(adpPeriods);

        // set compound options
        Spinner spinnerCompound = findViewById(R.id.opt_f);

        // get interval names from resources
        String[] compoundNames   = new String[] {
                getString(R.string.interval_yearly),
                getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly),
                getString(R.string.interval_monthly)
        };

        ArrayAdapter adpCompound = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, compoundNames);
        adpCompound.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCompound.setAdapter(adpCompound);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle action bar item clicks here.

        // get help text and inflate it as a pop up window
        if (item.getItemId() == R.id.action_help) {
            final Dialog dialog = new Dialog(this);
            // The title feature must be requested before setContentView, or the dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_help);

            TextView text = dialog.findViewById(R.id.txt_help);
            text.setText(getString(R.string.help_text_annuity_payout));

            dialog.setCancelable(true);
            dialog.show();
            // Returning true marks the help item as handled. Any other item goes to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private static boolean isParsable(String text, boolean whole) {
        try {
            if (whole) {
                Integer.parseInt(text);
            } else {
                Double.parseDouble(text);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
