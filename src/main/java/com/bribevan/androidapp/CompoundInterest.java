/*
 * Computes compound interest from a principal, a rate and a term typed into three text fields.
 * Spinners choose the rate's period, the term's unit and the compounding frequency. onCreate fills
 * the spinners with fixed item lists, and calculateCI maps each selected position back to a
 * factor, so the item order in onCreate must match the case numbers in calculateCI. calculateCI
 * converts the rate to a yearly percentage, compounds over whole periods, adds simple interest for
 * any leftover fraction of a period, and writes the interest and the final amount as HTML into the
 * output view.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v7.app.AppCompatActivity;

public class CompoundInterest extends AppCompatActivity{


    EditText principalInput;
    EditText rateInput;
    EditText termInput;

    Spinner termUnitSpinner;
    Spinner frequencySpinner;
    Spinner rateUnitSpinner;

    TextView resultView;

    /**
     * The nested spinner choices reduce to two numbers: numOfIntPeriods, how many term units fit
     * in a year, and q, how many compounding periods fall in one term unit.
     */
    public void calculateCI(View v) {

        double p;
        double r;
        double t;
        double n = 1;       //rate per compounding period
        int numOfIntPeriods = 0;     //term units per year
        double q = 0;
        double terminalValue;

        principalInput = (EditText) CompoundInterest.this.findViewById(R.id.txt_p);
        rateInput = (EditText) CompoundInterest.this.findViewById(R.id.txt_r);
        termInput = (EditText) CompoundInterest.this.findViewById(R.id.txt_t);
        resultView = (TextView) findViewById(R.id.tv_out);
        String resultString;

        termUnitSpinner = (Spinner) findViewById(R.id.opt_t);
        frequencySpinner = (Spinner) findViewById(R.id.opt_f);
        rateUnitSpinner = (Spinner) findViewById(R.id.opt_r);

        // Each field must parse as a number. Any empty or unparsable field shows the invalid-input
        // message instead of a result.
        if (isNumber(principalInput.getText().toString())
                && isNumber(rateInput.getText().toString())
                && isNumber(termInput.getText().toString())) {

            p = Double.parseDouble(principalInput.getText().toString());
            r = Double.parseDouble(rateInput.getText().toString());
            t = Double.parseDouble(termInput.getText().toString());

            // Converts the rate to a yearly percentage. The positions follow the yearly, monthly,
            // daily order given to opt_r in onCreate, so a rate of 1 per month becomes 12 per
            // year.
            switch (rateUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    r = r * 1.0;
                    break;
                case 1:
                    r = r * 12;
                    break;
                case 2:
                    r = r * 365;
                    break;
            }

            switch (termUnitSpinner.getSelectedItemPosition()) {
                //based on the selected term
                case 0:
                    //the term is of years
                    numOfIntPeriods = 1;
                    // With the term in years, q is simply the number of compoundings per year.
                    switch (frequencySpinner.getSelectedItemPosition()) {
                        //based on the compounding frequency
                        case 0:
                            q = 1;
                            break;
                        case 1:
                            q = 2;
                            break;
                        case 2:
                            q = 4;
                            break;
                        case 3:
                            q = 12;
                            break;
                        case 4:
                            q = 365;
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:  //Month
                    numOfIntPeriods = 12;
                    // With the term in months, q counts compoundings per month, so yearly
                    // compounding is one twelfth of a compounding per month and daily compounding
                    // is 30.
                    switch (frequencySpinner.getSelectedItemPosition()) {
                        case 0:
                            q = 1/12d;      //Yearly
                            break;
                        case 1:
                            q = 1/6d;       //Half yearly
                            break;
                        case 2:
                            q = 1/3d;       //Quarterly
                            break;
                        case 3:
                            q = 1;        //Monthly
                            break;
                        case 4:
                            q = 30;       //Daily
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    numOfIntPeriods = 365;
                    // With the term in days, q counts compoundings per day; monthly uses 12/365
                    // and half yearly uses 1/182.5.
                    switch (frequencySpinner.getSelectedItemPosition()) {
                        case 0:
                            q = 1/365d;     //Yearly
                            break;
                        case 1:
                            q = 1/182.5d;   //Half yearly
                            break;
                        case 2:
                            q = 1/91.25d;   //Quarterly
                            break;
                        case 3:
                            q = 12/365d;    //Monthly
                            break;
                        case 4:
                            q = 1;        //Daily
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // For example, a yearly rate of 12 with the term in months and quarterly compounding
            // gives 12 / 12 / 100 / (1/3) = 0.03 per quarter.
            n = r / numOfIntPeriods / 100 / q;

            // Only whole compounding periods are compounded here. Ten months at q = 1/3 is 3.33
            // periods, so a principal of 1000 grows to 1000 * 1.03^3, about 1092.73.
            terminalValue = p * Math.pow(1 + n, Math.floor(t * q));

            // simple interest for the remaining part of a compounding period
            if ((t * q - Math.floor(t * q)) > 0) {
                // The leftover fraction is charged at the plain rate per term unit. Continuing the
                // example, n becomes 0.01 per month, and the leftover 0.33 periods equals 1 month,
                // which adds 1% for about 1103.65.
                n = r / 100 / numOfIntPeriods;
                terminalValue = terminalValue + n * terminalValue * ((t * q - Math.floor(t * q)) / q);
            }


            // The interest is the final amount minus the principal.
            resultString = "<font color=#00897b>" + getString(R.string.txt_r_interest) + ": </font>"
                    + NumberFormatter.format((terminalValue - p), 2)
                    + "<br><font color=#00897b>" + getString(R.string.txt_r_accrued_amount) + ": </font>"
                    + NumberFormatter.format(terminalValue, 2);


        } else {
            resultString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        if(Build.VERSION.SDK_INT>=24){
            resultView.setText(Html.fromHtml(resultString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(resultString));
        }
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including exponent forms such as 1e3 and the
     * words NaN and Infinity. An empty string throws NumberFormatException, so it returns false.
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

        App app = ((App) getApplication());
        String appMode = app.getStoredValue();

        if(appMode!=null){
            app.setStoredValue(appMode);
            setTitle(R.string.title_activity_compound_interest);
        }

        // The spinner item lists below are built in code, and their order defines the positions
        // that calculateCI switches on.
        setContentView(R.layout.activity_compound_interest);

        // Years, months and days map to cases 0, 1 and 2, which give numOfIntPeriods values of 1,
        // 12 and 365.
        Spinner spinnerT = (Spinner) findViewById(R.id.opt_t);
        String[] itemsT = new String[] {
                getString(R.string.dur_years),
                getString(R.string.dur_months),
                getString(R.string.dur_days) };
        ArrayAdapter<String> adapterT = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemsT);
        adapterT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerT.setAdapter(adapterT);

        // The frequencies yearly through daily map to cases 0 to 4 in every term branch of
        // calculateCI.
        Spinner spinnerF = (Spinner) findViewById(R.id.opt_f);
        String[] itemsF = new String[] {
                getString(R.string.interval_yearly),
                getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly),
                getString(R.string.interval_monthly),
                getString(R.string.interval_daily) };
        ArrayAdapter<String> adapterF = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemsF);
        adapterF.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerF.setAdapter(adapterF);

        // The rate spinner offers only yearly, monthly and daily, so its positions 0, 1 and 2
        // differ from the frequency spinner's positions for the same labels.
        Spinner spinnerR= (Spinner) findViewById(R.id.opt_r);
        String[] itemsR = new String[] {
                getString(R.string.interval_yearly),
                getString(R.string.interval_monthly),
                getString(R.string.interval_daily) };
        ArrayAdapter<String> adapterR = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemsR);
        adapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerR.setAdapter(adapterR);


    }


}
