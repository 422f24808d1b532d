package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Finds the annual interest rate for a principal, a term and a monthly payment. The value in txt_r
 * is compared against a computed monthly payment.
 */
public class LoanAPR extends AppCompatActivity {

    EditText principalInput, rateInput, termInput;
    TextView resultView;
    Spinner termSpinner;

    //Method called upon button click event
    public void calculateAPR(View view){
        String result;

        //initialize data fields and output receptacle
        principalInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        termInput = findViewById(R.id.txt_t);
        resultView = findViewById(R.id.tv_out);
        termSpinner = findViewById(R.id.opt_t);

        //Conduct error checking and calculation
        if (isNumber(principalInput) && isNumber(rateInput) && isNumber(termInput)){
            double p,r,t;
            int id;

            //Take input from data fields
            p = Double.parseDouble(principalInput.getText().toString());
            r = Double.parseDouble(rateInput.getText().toString());
            t = Double.parseDouble(termInput.getText().toString());

            //Credit total numbers of months to term
            id = termSpinner.getSelectedItemPosition();
            // Spinner index 0 means years, so the term becomes months, e.g. 10 becomes 120.
            if (id==0){
                t*=12;
            }

            //Conduct bisection search to find interest rate with given principal, term and monthly payment
            double min=0, max=500.0, mid=0;
            int counter=0;
            // Bisection over 0 to 500 percent a year. Each pass halves the bracket, and 500/2^19
            // falls below 0.001, so about 19 passes run.
            while (max-min>0.001){
                mid=(min+max)/2;
                // Standard annuity payment at monthly rate mid/100/12, rounded to 3 decimals. p =
                // 1000, mid = 12 and t = 12 give 88.849.
                double payment = Math.round((p*mid/100.0/12.0*Math.pow((1+mid/100.0/12.0),t))/
                        (Math.pow((1+mid/100.0/12.0),t)-1)*1000.0)/1000.0;

                // The payment rises with the rate, so a payment above the target means mid is too
                // high.
                if (payment>r){
                    max=mid;
                } else {
                    min=mid;
                }
                counter++;
                if (counter>50){mid=-1; break;}
            }
            if (r*t<p || max==500.0) mid=-1;

            //Display the rate rounded to 2 decimals, or an error if the search did not converge
            if (mid==-1) {
                // mid is set to -1 when the pass counter exceeds 50, the payments do not cover the
                // principal, or the search stays at the top bound.
                result = "<font color=#e53935>"+getString(R.string.txt_error_loan_apr)+"</font>";
            } else result="<font color=#00897b>"+getString(R.string.hint_interest_rate)+": </font> "
                    +Math.round(mid*100.0)/100.0+"% "+getString(R.string.txt_per_annum);
        }
        else {
            //error message when input is empty or not a number
            result = "<font color=#e53935>"+getString(R.string.txt_r_invalid_input)+"</font>";
        }

        //Display result as HTML text with backward compatible code
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(result));
        }
    }

    private static boolean isNumber(EditText input) {
        try {
            Double.parseDouble(input.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Checking language setting and setting app locale accordingly
        App global = (App)getApplication();
        String lang = global.getLanguage();
        if (lang!=null){
            global.setLocale(lang);
            setTitle(R.string.title_activity_loan_apr);
        }
        setContentView(R.layout.activity_loan_apr);

        //Adding dynamic content to spinner
        Spinner termSpinner = findViewById(R.id.opt_t);

        //creating and binding adapter to spinner
        String durOptions[] = {getString(R.string.dur_years), getString(R.string.dur_months)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, durOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Years must stay first because calculateAPR treats index 0 as years.
        termSpinner.setAdapter(adapter);

    }
}
