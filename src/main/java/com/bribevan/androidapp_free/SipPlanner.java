/*
 * Plans a savings goal. Given any three of target amount, periodic deposit, annual rate and
 * duration, plus an optional starting balance, it solves for the fourth. Payment and compounding
 * frequencies are indexes 0..5 read from the saved_data preferences in onResume, which also
 * rebuilds both spinners so their positions line up with the branches of calculateSIP.
 * calculateSIP reads the form when called, grows the starting balance per compounding period with
 * help from periodFraction, and bisects for rate or time. The remaining methods keep a favourites
 * list in preferences, hide the ad view, and report the screen to Crashlytics Answers and Firebase
 * app indexing.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class SipPlanner extends AppCompatActivity {

    /**
     * Form views are looked up again by findViewById inside calculateSIP on each call, so they
     * carry nothing from one calculation to the next.
     */
    TextView outputView;
    EditText principalField;
    EditText paymentField;
    EditText rateField;
    EditText timeField;

    /**
     * These hold the target spinner (what to solve for) and the duration-unit spinner. onResume
     * fills them through local variables of the same names, while calculateSIP stores them in
     * these fields.
     */
    Spinner targetSpinner; Spinner durationSpinner;

    /**
     * Deposit labels are indexed 0..5 like paymentIndex, from daily to annual. They serve as the
     * deposit field hint, as target option 1 and as the periodic-deposit result label.
     */
    String [] savingsLabels;

    /**
     * Set in onCreate from the format preference and used to render every numeric result.
     */
    SmartNumberFormat formatter;

    /**
     * The saved_data preferences file, which onResume reads for the frequency indexes. onCreate
     * reads the number format through a separate local variable with the same name.
     */
    SharedPreferences prefs;

    /**
     * Period unit names are indexed like paymentIndex. The time-period result is shown in the unit
     * of the deposit frequency.
     */
    String [] durationLabels;

    /**
     * Frequency indexes use this scale: 0 daily, 1 weekly, 2 monthly, 3 quarterly, 4 semiannual
     * and 5 annual, as mapped in calculateSIP. Both are reloaded on every onResume and default to
     * 2.
     */
    int paymentIndex;
    int compoundIndex;

    String [] viewIdNames = {"txt_p", "txt_e", "ll_rate", "ll_time"};
    int index = 0;

    /**
     * Title and URI for the app-indexing view action. onCreate sets them before onStart uses them.
     */
    private String appUri;
    private String screenTitle;

    // number of compounding periods per payment period
    private double periodFraction(int pay){
        // For most pairs the result is the yearly compounding count divided by pay, on the same
        // 0..5 scale calculateSIP uses. For example, pay 4 with daily compounding gives 365/4 =
        // 91.25, and pay 12 with weekly gives 52/12 ≈ 4.333. Monthly payments with daily
        // compounding use 30. A pay outside 365, 52, 12, 4, 2 and 1, or a compoundIndex outside
        // 0..5, leaves freq at 0.
        double freq = 0;
        switch(pay){
            case 12:
                switch(compoundIndex){
                    case 0:
                        freq = 30;
                        break;
                    case 1:
                        freq = 4.333333333333333;
                        break;
                    case 2:
                        freq = 1;
                        break;
                    case 3:
                        freq = 0.3333333333333333;
                        break;
                    case 4:
                        freq = 0.16666666666666666;
                        break;
                    case 5:
                        freq = 0.08333333333333333;
                        break;
                }
                break;

            case 365:
                switch(compoundIndex){
                    case 0:
                        freq = 1;
                        break;
                    case 1:
                        freq = 0.14246575342465753;
                        break;
                    case 2:
                        freq = 0.03287671232876712;
                        break;
                    case 3:
                        freq = 0.010958904109589041;
                        break;
                    case 4:
                        freq = 0.005479452054794521;
                        break;
                    case 5:
                        freq = 0.0027397260273972603;
                        break;
                }
                break;

            case 52:
                switch(compoundIndex){
                    case 0:
                        freq = 7.019230769230769;
                        break;
                    case 1:
                        freq = 1;
                        break;
                    case 2:
                        freq = 0.23076923076923078;
                        break;
                    case 3:
                        freq = 0.07692307692307693;
                        break;
                    case 4:
                        freq = 0.038461538461538464;
                        break;
                    case 5:
                        freq = 0.019230769230769232;
                        break;
                }
                break;

            case 4:
                switch(compoundIndex){
                    case 0:
                        freq = 91.25;
                        break;
                    case 1:
                        freq = 13;
                        break;
                    case 2:
                        freq = 3;
                        break;
                    case 3:
                        freq = 1;
                        break;
                    case 4:
                        freq = 0.5;
                        break;
                    case 5:
                        freq = 0.25;
                        break;
                }
                break;

            case 2:
                switch(compoundIndex){
                    case 0:
                        freq = 182.5;
                        break;
                    case 1:
                        freq = 26;
                        break;
                    case 2:
                        freq = 6;
                        break;
                    case 3:
                        freq = 2;
                        break;
                    case 4:
                        freq = 1;
                        break;
                    case 5:
                        freq = 0.5;
                        break;
                }
                break;

            case 1:
                switch(compoundIndex){
                    case 0:
                        freq = 365;
                        break;
                    case 1:
                        freq = 52;
                        break;
                    case 2:
                        freq = 12;
                        break;
                    case 3:
                        freq = 4;
                        break;
                    case 4:
                        freq = 2;
                        break;
                    case 5:
                        freq = 1;
                        break;
                }
                break;
        }
        return freq;
    }

    /**
     * Solves for the quantity picked in the target spinner and writes an HTML result into tv_out.
     * Each branch first requires its three inputs to be non-empty. The starting balance in txt_s
     * is optional and counts as 0 when blank.
     */
    public void calculateSIP(View view){
        UiUtils.hideKeyboard(this);
        outputView = findViewById(R.id.tv_out);

        targetSpinner = findViewById(R.id.opt_s);
        durationSpinner = findViewById(R.id.opt_t);

        // yearFreq is compounding periods per year and payPeriodsInYear is deposits per year. Both
        // fall back to 12 when the index lies outside 0..5.
        double yearFreq = 0;
        int payPeriodsInYear = 0;

        // set compounding frequency
        switch(compoundIndex){
            case 0:
                yearFreq = 365;
                break;
            case 1:
                yearFreq = 52;
                break;
            case 2:
                yearFreq = 12;
                break;
            case 3:
                yearFreq = 4;
                break;
            case 4:
                yearFreq = 2;
                break;
            case 5:
                yearFreq = 1;
                break;
            default:
                yearFreq = 12;
        }

        // set payment timing
        switch(paymentIndex){
            case 0:
                payPeriodsInYear = 365;
                break;
            case 1:
                payPeriodsInYear = 52;
                break;
            case 2:
                payPeriodsInYear = 12;
                break;
            case 3:
                payPeriodsInYear = 4;
                break;
            case 4:
                payPeriodsInYear = 2;
                break;
            case 5:
                payPeriodsInYear = 1;
                break;
            default:
                payPeriodsInYear = 12;
        }

        String resultText;

        // A non-empty but malformed entry such as "." makes Double.parseDouble throw. The catch at
        // the end then shows the same invalid-input message that an empty field gets.
        try {
        switch(targetSpinner.getSelectedItemPosition()){
            // find future value
            case 0:
                // Future value needs the deposit from txt_e, the rate and the duration. The goal
                // field is not read in this branch.
                paymentField = findViewById(R.id.txt_e);
                rateField = findViewById(R.id.txt_r);
                timeField = findViewById(R.id.txt_t);

                if(paymentField.getText().toString().length() > 0
                        && rateField.getText().toString().length() > 0
                        && timeField.getText().toString().length() > 0){

                    double monthlyPayment = Double.parseDouble(paymentField.getText().toString());
                    double annualInterestRate = Double.parseDouble(rateField.getText().toString());
                    double time = Double.parseDouble(timeField.getText().toString());

                    // convert to payment periods if duration chosen is in years
                    if (durationSpinner.getSelectedItemPosition() == 0) {
                        // Duration position 0 means years, so 5 years of monthly deposits becomes
                        // 60 periods. Position 1 already counts deposit periods.
                        time = time * payPeriodsInYear;
                    }

                    EditText savings = findViewById(R.id.txt_s);
                    double isSavings = 0;

                    if(savings.getText().toString().length() > 0) {
                        isSavings = Double.parseDouble(savings.getText().toString());
                    }

                    // find the rate per duration period
                    double r = annualInterestRate/100;
                    // This nominal rate per deposit period is used only for the starting balance.
                    // The deposits use the effective rate computed below.
                    double monthlyInterestRate = r/payPeriodsInYear;

                    // calculate interest rate according to interest rate frequency
                    double expPower = yearFreq/payPeriodsInYear;
                    double interestFrequency = 1 + r/yearFreq;
                    // Effective rate per deposit period. For example, 12% compounded quarterly
                    // with monthly deposits gives 1.03^(1/3) − 1 ≈ 0.00990.
                    double monthlyCompoundRate = Math.pow(interestFrequency, expPower) - 1;

                    // get finite number of pay periods
                    double basePeriods = periodFraction(payPeriodsInYear) * time;
                    // basePeriods counts compounding periods. monthlyInterestRate divided by
                    // periodFraction equals r / yearFreq, applied once per whole compounding
                    // period. For example, a balance of 1000 at 12% with monthly compounding and
                    // deposits over 12 periods grows to 1000 × 1.01^12 ≈ 1126.83.
                    double isSavingsOffset = Math.pow(1 + monthlyInterestRate/periodFraction(payPeriodsInYear), Math.floor(basePeriods)) * isSavings;

                    // get fractional period interest
                    double rawHomeRate = monthlyInterestRate * isSavingsOffset;
                    // A leftover fraction of a compounding period earns simple interest.
                    // rawHomeRate is one deposit period's interest on the grown balance, and
                    // fractPeriod divided by periodFraction turns that fraction into deposit
                    // periods.
                    double fractPeriod = basePeriods - Math.floor(basePeriods);

                    if(fractPeriod > 0) {
                        isSavingsOffset = isSavingsOffset + rawHomeRate * (fractPeriod/periodFraction(payPeriodsInYear));
                    }

                    // Deposits count as made at the start of each period, hence the extra (1 + i)
                    // factor. A zero rate reduces this to deposit × periods. For example, 100 per
                    // period at i = 0.01 over 12 periods gives 100 × 12.6825 × 1.01 ≈ 1280.93.
                    double interest = isSavingsOffset + (monthlyCompoundRate == 0 ? monthlyPayment * time : monthlyPayment * (Math.pow(1+monthlyCompoundRate, time) - 1)/monthlyCompoundRate * (1 + monthlyCompoundRate));
                    resultText = "<font color=#00897b>" + getString(R.string.hint_future_value) + ": </font>" + formatter.formatWithDigits(interest, 2);
                }
                else{
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                outputView.setText(UiUtils.fromHtml(resultText));
                break;

            // find periodic deposit
            case 1:
                // For a periodic deposit, txt_p holds the goal amount that the deposits plus the
                // grown starting balance must reach.
                principalField = findViewById(R.id.txt_p);
                rateField = findViewById(R.id.txt_r);
                timeField = findViewById(R.id.txt_t);

                if(principalField.getText().toString().length() > 0
                        && rateField.getText().toString().length() > 0
                        && timeField.getText().toString().length() > 0){

                    double loanMoney = Double.parseDouble(principalField.getText().toString());
                    double annualInterestRate = Double.parseDouble(rateField.getText().toString());
                    double loanYears = Double.parseDouble(timeField.getText().toString());

                    if (durationSpinner.getSelectedItemPosition() == 0) {
                        loanYears = loanYears * payPeriodsInYear;
                    }

                    EditText savings = findViewById(R.id.txt_s);

                    double isSavings = 0;

                    if(savings.getText().toString().length() > 0) {
                        isSavings = Double.parseDouble(savings.getText().toString());
                    }

                    double monthlyInterestRate = annualInterestRate/100/payPeriodsInYear;

                    // get finite number of pay periods
                    double basePeriods = periodFraction(payPeriodsInYear) * loanYears;
                    double isSavingsOffset = Math.pow(1 + monthlyInterestRate/periodFraction(payPeriodsInYear), Math.floor(basePeriods)) * isSavings;

                    // get fractional period interest
                    double rawHomeRate = monthlyInterestRate * isSavingsOffset;
                    double fractPeriod = basePeriods - Math.floor(basePeriods);

                    if(fractPeriod > 0) {
                        isSavingsOffset = isSavingsOffset + rawHomeRate * (fractPeriod / periodFraction(payPeriodsInYear));
                    }

                    // Same effective per-deposit rate as in the future-value branch.
                    double monthlyCompoundRate = Math.pow(1 + annualInterestRate/100/yearFreq, yearFreq/payPeriodsInYear) - 1;
                    // Inverts the annuity-due formula after removing what the starting balance
                    // reaches on its own: deposit = (goal − balance) × i / ((1 + i)^n − 1) / (1 +
                    // i). With the earlier example, a goal of 1280.93, i = 0.01, 12 periods and no
                    // balance gives about 100.
                    double expWallet = (loanMoney-isSavingsOffset)/(1+monthlyCompoundRate)/(Math.pow((1+monthlyCompoundRate),loanYears)-1);
                    // With a zero rate the remaining goal is spread evenly, so 1200 over 12
                    // periods gives 100.
                    double interest = monthlyCompoundRate == 0 ? (loanMoney-isSavingsOffset)/loanYears : expWallet*monthlyCompoundRate;

                    resultText = "<font color=#00897b>" + savingsLabels[paymentIndex] + ": </font>" + formatter.formatWithDigits(interest, 2);
                }
                else{
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                outputView.setText(UiUtils.fromHtml(resultText));
                break;

            // find interest rate
            case 2:
                // To find the interest rate, the goal comes from txt_p, the deposit from txt_e and
                // the duration from txt_t.
                principalField = findViewById(R.id.txt_p);
                paymentField = findViewById(R.id.txt_e);
                timeField = findViewById(R.id.txt_t);

                if(principalField.getText().toString().length() > 0
                        && paymentField.getText().toString().length() > 0
                        && timeField.getText().toString().length() > 0){

                    double goal = Double.parseDouble(principalField.getText().toString());
                    double loanMoney = Double.parseDouble(paymentField.getText().toString());
                    double time = Double.parseDouble(timeField.getText().toString());

                    EditText savings = findViewById(R.id.txt_s);

                    double isSavings = 0;

                    if(savings.getText().toString().length() > 0) {
                        isSavings = Double.parseDouble(savings.getText().toString());
                    }

                    // convert time to appropriate duration based on spinner selection
                    if (durationSpinner.getSelectedItemPosition() == 0) {
                        time = time * payPeriodsInYear;
                    }

                    // Bisects the annual rate, in percent, between 0 and 500. A total below the
                    // goal means the rate must rise, so the lower bound moves up.
                    double rateStart = 0;
                    double rateEnd = 500;
                    double loanBoundType = 0;
                    double expRate;

                    int iterations = 0;

                    do {
                        // Each pass halves the interval, so the width drops below 0.001 after 19
                        // passes (500 / 2^19 ≈ 0.00095). expRate keeps the last midpoint tried,
                        // not the final interval's centre.
                        expRate = (rateStart+rateEnd)/2.0;

                        double monthlyCompoundRate = Math.pow(1 + expRate/100/yearFreq, yearFreq/payPeriodsInYear) - 1;
                        // Same annuity-due future value as the first branch, evaluated at the
                        // trial rate.
                        double expDebt = ((Math.pow(monthlyCompoundRate+1,time)-1)*loanMoney/monthlyCompoundRate)*(1+monthlyCompoundRate);

                        double monthlyInterestRate = expRate/100/payPeriodsInYear;

                        // get finite number of pay periods
                        double basePeriods = periodFraction(payPeriodsInYear) * time;
                        // The starting balance grows at the trial rate with the same whole-period
                        // and fractional-period steps as the other branches.
                        double basePrinciple = Math.pow(1 + monthlyInterestRate/periodFraction(payPeriodsInYear), Math.floor(basePeriods)) * isSavings;

                        // get fractional period interest
                        double rawHomeRate = monthlyInterestRate * basePrinciple;
                        double fractPeriod = basePeriods - Math.floor(basePeriods);

                        if(fractPeriod > 0) {
                            basePrinciple = basePrinciple + rawHomeRate * (fractPeriod/periodFraction(payPeriodsInYear));
                        }

                        // The sign of the total minus the goal picks which half still holds the
                        // answer.
                        loanBoundType = basePrinciple + expDebt - goal;
                        if(loanBoundType < 0){
                            rateStart = expRate;
                        }
                        else {
                            rateEnd = expRate;
                        }

                        iterations++;

                        if(iterations > 50) {
                            expRate = -1;
                            break;
                        }
                    } while(Math.abs(rateEnd-rateStart) > 0.001);

                    // -1 marks a search that hit the pass limit. A result under 0.001% is also
                    // reported as an error, which is where the search ends when the goal is met
                    // with almost no interest.
                    if(expRate == -1) {
                        resultText = "<font color=#e53935>" + getString(R.string.txt_error_loan_apr) + "</font>";
                    }
                    else{
                        if(expRate < 0.001){
                            resultText = "<font color=#e53935>" + getString(R.string.txt_error_loan_apr) + "</font>";
                        }
                        else {
                            resultText = "<font color=#00897b>" + getString(R.string.hint_expected_return_rate) + ": </font>" + formatter.formatWithDigits(expRate, 2)
                                    + "% " + getString(R.string.txt_per_annum);
                        }
                    }

                }
                else{
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                outputView.setText(UiUtils.fromHtml(resultText));
                break;

            // find time period
            case 3:
                // To find the time period, the deposit comes from txt_e and the goal from txt_p.
                // The duration spinner is not read here, so the answer is counted in deposit
                // periods.
                paymentField = findViewById(R.id.txt_e);
                principalField = findViewById(R.id.txt_p);
                rateField = findViewById(R.id.txt_r);

                if(paymentField.getText().toString().length() > 0
                        && rateField.getText().toString().length() > 0
                        && principalField.getText().toString().length() > 0){

                    double loanMoney = Double.parseDouble(paymentField.getText().toString());
                    double annualInterestRate = Double.parseDouble(rateField.getText().toString());
                    double isPrinciple = Double.parseDouble(principalField.getText().toString());

                    EditText savings = findViewById(R.id.txt_s);
                    double isSavings = 0;

                    if(savings.getText().toString().length() > 0) {
                        isSavings = Double.parseDouble(savings.getText().toString());
                    }

                    // Upper bound of the search in deposit periods; with daily deposits, 36500 is
                    // 100 years.
                    double time = 36500;

                    double monthlyInterestRate = annualInterestRate/100/payPeriodsInYear;
                    // Both rates stay fixed here because only the number of periods varies during
                    // the search.
                    double monthlyCompoundRate = Math.pow((1 + annualInterestRate/100/yearFreq), yearFreq/payPeriodsInYear) - 1;

                    double timeStart = 0;
                    double timeEnd = time;

                    int iterations = 0;

                    do {
                        // Trial counts are whole numbers, the rounded midpoint of the current
                        // bounds.
                        time = Math.round((timeStart+timeEnd)/2);

                        // get finite number of pay periods
                        double basePeriods = periodFraction(payPeriodsInYear) * time;
                        double basePrinciple = Math.pow(1 + monthlyInterestRate/periodFraction(payPeriodsInYear), Math.floor(basePeriods)) * isSavings;

                        // get fractional period interest
                        double rawHomeRate = monthlyInterestRate * basePrinciple;
                        double fractPeriod = basePeriods - Math.floor(basePeriods);

                        if(fractPeriod > 0) {
                            basePrinciple = basePrinciple + rawHomeRate * (fractPeriod/periodFraction(payPeriodsInYear));
                        }

                        // Annuity-due future value of the deposits over the trial count. A zero
                        // rate gives plain deposit × periods.
                        double expDebt = monthlyCompoundRate == 0 ? loanMoney * time : (Math.pow(1+monthlyCompoundRate, time) - 1) * loanMoney/monthlyCompoundRate * (1+monthlyCompoundRate);
                        double isCover = basePrinciple + expDebt;

                        // Stops early once the total lands within 0.01 of the goal.
                        if(Math.abs(isPrinciple-isCover) < 0.01) break;

                        // A total short of the goal means more periods are needed, so the lower
                        // bound moves up.
                        if(isCover < isPrinciple) {
                            timeStart = time;
                        }
                        else {
                            timeEnd = time;
                        }
                        iterations++;
                        // -1 marks a search that ran past 100 passes and is reported with the
                        // error message below.
                        if(iterations > 100) {
                            time = -1;
                            break;
                        }
                    } while(Math.abs(timeEnd-timeStart) > 1);

                    if(time == -1) {
                        resultText = "<font color=#e53935>" + getString(R.string.txt_error_loan_apr) + "</font>";
                    }
                    else {
                        // Shown with no decimals, followed by the lowercase unit for the deposit
                        // frequency, for example 60 months.
                        resultText = "<font color=#00897b>" + getString(R.string.hint_time_period) + ": </font>" + formatter.formatWithDigits(time, 0)
                                + " " + durationLabels[paymentIndex].toLowerCase();
                    }
                }
                else{
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                outputView.setText(UiUtils.fromHtml(resultText));

                break;
        }
        } catch (NumberFormatException e) {
            // Reached when any parse in the chosen branch fails. The same invalid-input message is
            // written to the output view.
            outputView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The frequency indexes live in saved_data. The number format is read from the default
        // preferences through the local variable declared below.
        prefs = getSharedPreferences("saved_data", MODE_PRIVATE);

        // Start using formatter
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The format choice is stored as a string. 0 uses SmartNumberFormat's no-argument
        // constructor, 1 uses English (India) and 2 uses US. Any other value matches no case, so
        // formatter is not assigned.
        String format = prefs.getString("format", "0");

        int formatOption = -1;
        switch(format){
            case "0":
                formatOption = 0;
                break;
            case "1":
                formatOption = 1;
                break;
            case "2":
                formatOption = 2;
                break;
        }

        switch(formatOption){
            case 0:
                formatter = new SmartNumberFormat();
                break;
            case 1:
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case 2:
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }

        screenTitle = getString(R.string.item_sip_planner);
        // Fixed URI reported with the app-indexing view action in onStart and onStop.
        appUri = "android-app://calculator.example/calculator/c/SipPlanner";

        setContentView(R.layout.activity_sip_planner);
        // The ad view in the layout is kept hidden.
        findViewById(R.id.adView).setVisibility(View.GONE);

        // Starts Crashlytics crash reporting through Fabric.
        Fabric.with(this, new Crashlytics());

        // The order is daily, weekly, monthly, quarterly, semiannual, annual, matching the 0..5
        // indexes in calculateSIP. Both arrays are indexed directly by paymentIndex.
        savingsLabels = new String[] {getString(R.string.hint_daily_savings), getString(R.string.hint_weekly_savings),
                getString(R.string.hint_monthly_savings),
                getString(R.string.hint_quarterly_savings), getString(R.string.hint_semiannual_savings),
                getString(R.string.hint_annual_savings)};

        durationLabels = new String[]{getString(R.string.dur_days), getString(R.string.dur_weeks), getString(R.string.dur_months),
                getString(R.string.dur_quarter), getString(R.string.dur_6month), getString(R.string.dur_years)};
    }

    // show whether this screen is a favorite
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favourites are one newline-separated string of simple class names. The star is filled
        // when this class appears in it. With no stored list, the icon stays as the menu resource
        // defines it.
        SharedPreferences sharedPref = getSharedPreferences("favorites", MODE_PRIVATE);
        String favList = sharedPref.getString("fav_list_debug",null);
        String curClass = SipPlanner.class.getSimpleName();
        if(favList != null) {
            List<String> favArrayList = Arrays.asList(favList.split("\n"));
            if(favArrayList.contains(curClass)){
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            }
            else{
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toggles this screen in the favourites list and updates the star icon and a toast to
        // match.
        if (id == R.id.action_fav) {
            SharedPreferences sharedPref = getSharedPreferences("favorites", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            String favList = sharedPref.getString("fav_list_debug",null);
            String curClass = SipPlanner.class.getSimpleName();
            if(favList != null){
                List<String> favArrayList = Arrays.asList(favList.split("\n"));
                if(favArrayList.contains(curClass)){
                    // Rebuilds the list without this class, following each kept name with a
                    // newline. For example, "A\nSipPlanner" becomes "A\n", which is trimmed below
                    // to "A".
                    String btnList = "";
                    for(int i = 0; i < favArrayList.size(); i++){
                        if(!favArrayList.get(i).equals(curClass)){
                            btnList += favArrayList.get(i) + "\n";
                        }
                    }
                    favList = btnList;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                }
                else{
                    // Appends after a newline so that split("\n") finds the name on the next read.
                    favList += "\n" + curClass;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }
            else{
                favList = curClass;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // If this screen was the only favourite, the rebuilt list is empty and null is stored.
            // The next toggle then takes the first-favourite branch.
            if(!favList.equals("")) {
                favList = favList.trim();
            }
            else{
                favList = null;
            }
            editor.putString("fav_list_debug", favList);
            // commit writes synchronously before the handler returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Re-read on every resume, so values stored under these keys while another screen was in
        // front apply on return.
        paymentIndex = prefs.getInt("savings_payment", 2);
        compoundIndex = prefs.getInt("savings_compound", 2);

        paymentField = findViewById(R.id.txt_e);
        // The deposit field hint names the current deposit frequency, for example monthly.
        paymentField.setHint(savingsLabels[paymentIndex]);

        Spinner durationSpinner = findViewById(R.id.opt_t);

        String [] durationOptions;

        // Duration position 0 is always years and position 1 the deposit unit, matching the check
        // in calculateSIP. Annual deposits get only years, since the two units coincide.
        if(paymentIndex < 5){
            durationOptions = new String[] {getString(R.string.dur_years), durationLabels[paymentIndex]};
        }
        else{
            durationOptions = new String[] {getString(R.string.dur_years)};
        }

        ArrayAdapter<String> durationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, durationOptions);
        durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Setting a fresh adapter on each resume puts the spinner back at position 0, which is
        // years.
        durationSpinner.setAdapter(durationAdapter);

        Spinner targetSpinner = findViewById(R.id.opt_s);
        // This option order must stay in step with the branches 0..3 of calculateSIP.
        String [] targetOptions = new String[] {getString(R.string.hint_future_value), savingsLabels[paymentIndex], getString(R.string.hint_expected_return_rate), getString(R.string.hint_time_period)};
        ArrayAdapter<String> targetAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, targetOptions);
        targetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        targetSpinner.setAdapter(targetAdapter);
        // The listener is given this activity so it can act on the screen when the target changes.
        targetSpinner.setOnItemSelectedListener(new SipPlannerSpinnerListener(this));

        // Logs a content view to Answers each time the screen resumes.
        Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("financial goal")
        );
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts the app-indexing view action. onStop ends one built from the same title and URI.
        FirebaseUserActions.getInstance().start(getAppAction());
    }

    @Override
    protected void onStop() {
        // Ended before super.onStop, pairing with the start in onStart.
        FirebaseUserActions.getInstance().end(getAppAction());
        super.onStop();
    }

    /**
     * Opens AnnuityOptions with the extra "for" set to "savings".
     */
    public void showOptions(View view){
        Intent modifyGoal = new Intent(this, AnnuityOptions.class);
        modifyGoal.putExtra("for", "savings");
        startActivity(modifyGoal);
    }

    /**
     * Built anew on each call from the title and URI that onCreate sets.
     */
    public Action getAppAction() {
        return Actions.newView(screenTitle, appUri);
    }
}
