/*
 * Computes the effect of paying extra on an amortized loan when calculateLoan is called with a
 * view. It reads principal, annual rate in percent, term in years, the extra payment and months
 * already paid, then derives the level monthly payment and the balance still owed. Spinner
 * position 0 treats the extra amount as added to every payment and reports total savings and
 * months cut; position 1 treats it as one lump that lowers the balance and reports the new monthly
 * payment. The result is built as HTML and set on the output view.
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

public class EarlyLoanPayoff extends AppCompatActivity {

    EditText principalInput;
    EditText rateInput;
    EditText termInput;
    EditText partPaymentInput;
    EditText monthsPaidInput;
    TextView resultView;
    Spinner optionSpinner;

    public void calculateLoan(View view) {
        principalInput = (EditText)findViewById(R.id.txt_p);
        rateInput = (EditText)findViewById(R.id.txt_r);
        termInput = (EditText)findViewById(R.id.txt_t);
        partPaymentInput = (EditText)findViewById(R.id.txt_ap);
        monthsPaidInput = (EditText)findViewById(R.id.txt_at);
        resultView = (TextView)findViewById(R.id.tv_out);
        optionSpinner = (Spinner)findViewById(R.id.opt_f);

        String result;

        // All five fields must be non-empty; otherwise only the invalid-input message is shown.
        if ((principalInput.getText().toString().length()>0)
                && (rateInput.getText().toString().length()>0)
                && (termInput.getText().toString().length()>0)
                && (partPaymentInput.getText().toString().length()>0)
                && (monthsPaidInput.getText().toString().length()>0)
                ) {
            double principal = Double.parseDouble(principalInput.getText().toString());
            double rate = Double.parseDouble(rateInput.getText().toString());
            int term = Integer.parseInt(termInput.getText().toString());
            int monthsPaid = Integer.parseInt(monthsPaidInput.getText().toString());
            long partPayment = Long.parseLong(partPaymentInput.getText().toString());

            // calculations (original loan)
            double monthlyInterestRate = rate/100/12;
            int months = term*12;
            double numerator = monthlyInterestRate * Math.pow(1 + monthlyInterestRate, months);
            double denumerator = Math.pow(1 + monthlyInterestRate, months) - 1;
            // Level payment P * r(1+r)^n / ((1+r)^n - 1). For example, 12000 at 12% for 1 year
            // gives r = 0.01, n = 12 and a payment of about 1066.19.
            double monthlyPayment = principal * numerator / denumerator;

            // calculations (reduced loan)
            double pmr = Math.pow((1 + monthlyInterestRate), 1) - 1;
            double remainingMonths = months - monthsPaid;
            double monthlyRate = pmr;
            // The balance owed is the present value of the remaining payments. In the example
            // above, after 6 months paid it is 1066.19 * (1 - 1.01^-6) / 0.01, about 6179.1.
            double outstandingLoan = monthlyPayment * ((1 - 1/Math.pow(1 + monthlyRate, remainingMonths))/monthlyRate);

            result = "<font color=#00897b>" + getString(R.string.txt_out_current_payment) + ": </font>" + NumberFormatter.format(Math.round(monthlyPayment * 100) / 100.0) +
                    " <font color=#00897b>" + getString(R.string.txt_out_outstanding_loan) + ": </font>" + NumberFormatter.format(Math.round(outstandingLoan * 100) / 100.0);

            // Positions follow the order of optionNames in onCreate: 0 is the monthly extra, 1 is
            // the one-off payment.
            switch (optionSpinner.getSelectedItemPosition()) {
                case 0:
                    double totalMonthlyPayment = monthlyPayment + partPayment;
                    // Solves for the number of months n needed to clear the balance B at the
                    // larger payment P: n = ln(1 / (1 - B*r/P)) / ln(1+r); the result can be
                    // fractional.
                    double partPaymentTermInMonths = Math.log(1/(1-((outstandingLoan*monthlyRate)/totalMonthlyPayment)))/Math.log((1+monthlyRate));
                    double redPartPaymentTermInMonths;

                    // Total paid with the extra is the months already paid at the old payment plus
                    // the new, possibly fractional, term at the larger payment; the saving
                    // compares this with the full original schedule.
                    double totalCostAfterPartPayment = monthsPaid * monthlyPayment + partPaymentTermInMonths * totalMonthlyPayment;
                    double totalCostBeforePartPayment = months * monthlyPayment;
                    double totalSavings = Math.round((totalCostBeforePartPayment - totalCostAfterPartPayment)*100)/100.0;

                    // The new term is rounded up to whole months before it is subtracted, and a
                    // negative result is clamped to 0.
                    redPartPaymentTermInMonths = months - monthsPaid - Math.ceil(partPaymentTermInMonths);
                    if (redPartPaymentTermInMonths <0) {
                        redPartPaymentTermInMonths = 0;
                    }

                    result += "<br><br>" + getString(R.string.txt_r_total_savings) + ":";
                    result += "<br><font color=#26a69a>" + getString(R.string.txt_r_interest) + ": </font>" + NumberFormatter.format(totalSavings);
                    result += "<br><font color=#4db6ac>" + getString(R.string.txt_r_reduced_loan_term) + ": </font>" + (long) redPartPaymentTermInMonths;
                    break;
                case 1:
                    // A one-off payment comes straight off the current balance.
                    double revisedBalance = outstandingLoan - partPayment;
                    double revisedMonthlyPayment;
                    double totalMonthlyPaymentSaving;

                    if (revisedBalance < 0) {
                        // This replaces the whole result, including the current payment line built
                        // above.
                        result = "Your part-payment amount is &gt; outstanding loan amount. You may close your loan today!";
                    } else {
                        // The same annuity formula is applied to the reduced balance over the
                        // months that remain.
                        revisedMonthlyPayment = (revisedBalance * monthlyInterestRate * Math.pow((1 + monthlyInterestRate), remainingMonths)) / (Math.pow((monthlyInterestRate + 1), (remainingMonths)) - 1);
                        totalMonthlyPaymentSaving = Math.round((monthlyPayment - revisedMonthlyPayment) * 100) / 100.0;

                        result += "<br><br>" + getString(R.string.txt_r_total_savings) + ":";
                        result += "<br><font color=#26a69a>" + getString(R.string.txt_r_revised_monthly_payment) + ": </font>" + NumberFormatter.format(Math.round(revisedMonthlyPayment * 100) / 100.0);
                        result += "<br><font color=#4db6ac>" + getString(R.string.txt_r_monthly_payment_saving) + ": </font>" + NumberFormatter.format(totalMonthlyPaymentSaving);
                    }

                    break;
                // Any other position leaves only the base payment and balance lines.
                default:
            }
        } else {
            result = "<font color=#e53935>"+ getString(R.string.txt_r_invalid_input) + "</font>";
        }

        if (Build.VERSION.SDK_INT>=24){
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else{
            resultView.setText(Html.fromHtml(result));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App appState = ((App) getApplication());
        String language = appState.getSavedLanguage();
        if (language != null) {
            appState.setLanguage(language);
            setTitle(R.string.title_activity_early_loan_payoff);
        }

        setContentView(R.layout.activity_early_loan_payoff);

        Spinner option = (Spinner) findViewById(R.id.opt_f);

        // The order here fixes the positions that calculateLoan switches on.
        String[] optionNames = {getString(R.string.txt_payment_every_month),getString(R.string.txt_payment_one_off)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        option.setAdapter(adapter);
    }
}
