package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/*
RetirementSaving.java lets the user calculate how much money is required
to be saved now to meet the future retirement goals.
It can be calculated from the necessary retirement fund amount, inflation rate,
return on investment expected with age
*/

public class RetirementSaving extends AppCompatActivity {

    //Declaration of Views in the activity
    EditText monthlyContributionInput;
    EditText currentAgeInput;
    EditText retirementAgeInput;
    EditText lifeExpectancyInput;
    EditText inflationRateInput;
    EditText currentSavingsInput;
    EditText retirementRateInput;
    TextView resultView;

    //This function is called when 'CALCULATE' button is clicked
    public void calculateSaving(View v) {

        //Get input and output views
        monthlyContributionInput = (EditText) findViewById(R.id.txt_p);
        retirementAgeInput = (EditText) findViewById(R.id.txt_ra);
        currentAgeInput = (EditText) findViewById(R.id.txt_ca);
        retirementRateInput = (EditText) findViewById(R.id.txt_rr);
        inflationRateInput = (EditText) findViewById(R.id.txt_ir);
        lifeExpectancyInput = (EditText) findViewById(R.id.txt_le);
        currentSavingsInput = (EditText) findViewById(R.id.txt_sa);
        resultView = (TextView) findViewById(R.id.tv_out);

        // Ages are parsed as whole numbers with Integer.parseInt.
        int ra, ca, le;
        double pma, tra, ir, rr, sa, hca, iff, rir, mma, fc;
        String result = "";

        //Perform calculations only if the inputs are valid
        if (monthlyContributionInput.getText().toString().length() > 0 && retirementAgeInput.getText().toString().length() > 0 &&
                currentAgeInput.getText().toString().length() > 0 && retirementRateInput.getText().toString().length() > 0 &&
                inflationRateInput.getText().toString().length() > 0 && lifeExpectancyInput.getText().toString().length() > 0 &&
                currentSavingsInput.getText().toString().length() > 0) {

            //Get the user inputs and convert strings to numbers
            ra = Integer.parseInt(retirementAgeInput.getText().toString());
            ca = Integer.parseInt(currentAgeInput.getText().toString());
            le = Integer.parseInt(lifeExpectancyInput.getText().toString());
            pma = Double.parseDouble(monthlyContributionInput.getText().toString());
            sa = Double.parseDouble(currentSavingsInput.getText().toString());
            ir = Double.parseDouble(inflationRateInput.getText().toString());
            rr = Double.parseDouble(retirementRateInput.getText().toString());

            //make sure the inputs are acceptable and perform further calculations
            if (ca < ra && ra < le) {

                //Number of years in retirement
                tra = le - ra;
                // This point is reached only when ca < ra < le, so both the saving years and the
                // retirement years are at least 1. In the loop the i terms cancel, so each
                // retirement year adds the same 12 * pma * (1 + ir/100)^(ra - ca). Example: pma
                // 1000, ir 5, ages 30, 60, 80 give 20 years of 12000 * 1.05^30, about 51,863 each,
                // about 1,037,266 in total.
                fc = 0;

                //Sum up the cost of every year in retirement
                for (int i = 1; i <= tra; i++) {
                    //Yearly cost grown by inflation up to that year, then discounted back by i years
                    fc += 12 * pma * Math.pow(1 + ir / 100, ((ra - ca) + i)) / Math.pow(1 + ir / 100, i);
                }

                //Value of the existing savings at retirement
                hca = Math.pow(1 + rr / 100, ra - ca) * sa;
                // Savings grow at rr for ra - ca years. Example: 100,000 at 8% for 30 years is
                // about 1,006,266.
                rir = 1 + rr / 100;
                // iff is the monthly rate that compounds to rr over a year: 12% gives 1.12^(1/12)
                // - 1, about 0.00949.
                iff = Math.pow(rir, 1 / 12.0) - 1;
                //Monthly saving needed until retirement to cover the remaining amount
                if (iff == 0) {
                    mma = (fc - hca) / ((ra - ca) * 12);
                } else {
                    mma = (fc - hca) / (((Math.pow(1 + iff, ((ra - ca) * 12)) - 1) / iff)) / (1 + iff);
                }

                //Calculate future savings amount and round it off
                fc = Math.round(fc);

                //Format the output results to be shown to the user
                if (hca > fc) {
                    // fc is already rounded before this comparison. When savings alone exceed the
                    // need, only this message is shown and mma is not displayed.
                    result = getString(R.string.txt_out_retire_today);
                } else {
                    // mma spreads fc - hca over (ra - ca) * 12 level monthly deposits. The extra
                    // division by (1 + iff) places each deposit at the start of its month.
                    result = getString(R.string.txt_out_retirement_amount) + ": " + NumberFormatter.format(fc) +
                            "<br><br><font color=#00897b>" + getString(R.string.txt_out_retirement_goal_savings) + ": " +
                            "</font>" + NumberFormatter.format(Math.round(mma));
                }

            } else {
                //Show an error message for invalid inputs
                result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            }
        } else {
            //Show an error message for invalid inputs
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        //Following code is needed because Html.fromHtml(String) is deprecated from API 24
        if (Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(result));
    }

    //This function is called when Retirement Saving Activity window is created
    //This function is called only once, when the window is created but not when it is resumed from background
    //This function is executed first and then the resume function is executed
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Get app's language and set it
        App objApp = (App) getApplication();
        String language = objApp.getLanguage();

        //Finally, set the screen title based on the determined language
        if(language != null) {
            objApp.setLanguage(language);
            setTitle(R.string.title_activity_retirement_saving);
        }

        //Set the view from layout resource (xml file)
        setContentView(R.layout.activity_retirement_saving);
    }
}
