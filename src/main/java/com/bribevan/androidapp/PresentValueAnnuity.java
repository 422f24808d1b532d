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

public class PresentValueAnnuity extends AppCompatActivity {

    EditText paymentInput;
    EditText rateInput;
    EditText periodsInput;
    Spinner paymentSpinner;
    Spinner compoundingSpinner;
    TextView resultView;

    //This function is called when Calculate button is clicked
    public void calculatePVA(View view) {

        //Get reference to the activity's views and selected frequency
        paymentInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        periodsInput = findViewById(R.id.txt_t);
        resultView = findViewById(R.id.tv_out);
        paymentSpinner = findViewById(R.id.opt_t);
        compoundingSpinner = findViewById(R.id.opt_f);

        double paymentAmount, interestRate;
        // paymentPeriods is the number of payments per year. It stays 0 unless a listed position
        // is selected.
        int timePeriods, paymentPeriods = 0;
        // compoundingPeriods is a double, so compoundingPeriods / paymentPeriods below is not
        // integer division. With ints, 4 / 12 would be 0.
        double compoundingPeriods = 0;
        double presentValue, annuityDue, effectiveInterest;
        String result = "";

        //Only if all three inputs are valid, perform the calculation
        if (paymentInput.getText().toString().length() > 0 && rateInput.getText().toString().length() > 0 &&
                periodsInput.getText().toString().length() > 0) {
            try {

            //Accept the user input and convert strings to numbers
            paymentAmount = Double.parseDouble(paymentInput.getText().toString());
            interestRate = Double.parseDouble(rateInput.getText().toString());
            // The term is parsed as whole years. It is later turned into a payment count by
            // multiplying by payments per year.
            timePeriods = Integer.parseInt(periodsInput.getText().toString());

            //Calculate number of payments in a year according to the selection
            switch (paymentSpinner.getSelectedItemPosition()) {
                case 0:
                    paymentPeriods = 1; //Annually
                    break;
                case 1:
                    paymentPeriods = 2; //Half-Yearly
                    break;
                case 2:
                    paymentPeriods = 4; //Quarterly
                    break;
                case 3:
                    paymentPeriods = 12; //Monthly
                    break;
                // Daily exists only for payments. The compounding spinner has four entries, so its
                // switch stops at position 3.
                case 4:
                    paymentPeriods = 365; //Daily
                    break;
            }

            //Calculate number of times compounding takes place in a year according to the selection
            switch (compoundingSpinner.getSelectedItemPosition()) {
                case 0:
                    compoundingPeriods = 1; //Annually
                    break;
                case 1:
                    compoundingPeriods = 2; //Half-Yearly
                    break;
                case 2:
                    compoundingPeriods = 4; //Quarterly
                    break;
                case 3:
                    compoundingPeriods = 12; //Monthly
                    break;
            }

            //Get total number of payments over the whole period
            timePeriods = timePeriods * paymentPeriods;

            //Calculate effective interest rate
            effectiveInterest = Math.pow((1 + (interestRate / 100 / compoundingPeriods)), (compoundingPeriods / paymentPeriods)) - 1;

            //Calculate present value of the annuity using formula PV = PMT * (1 - (1 + r)^-n) / r
            presentValue = paymentAmount * (effectiveInterest == 0 ? timePeriods : ((1 - (1 / (Math.pow((1 + effectiveInterest), timePeriods)))) / effectiveInterest));
            //Round-off present value up to 2 digits
            presentValue = Math.round(presentValue * 100);
            // Example: payment 100, 12%, monthly payments, monthly compounding. effectiveInterest
            // = 1.01^1 - 1 = 0.01, and 1 year gives 12 payments. PV = 100 * (1 - 1/1.01^12) / 0.01
            // = 1125.51. With quarterly compounding instead, the rate per payment is 1.03^(4/12) -
            // 1, about 0.0099.
            presentValue = presentValue / 100;

            //Calculate annuity due
            annuityDue = presentValue * (1 + effectiveInterest);
            //Round-off annuity due up to 2 digits
            annuityDue = Math.round(annuityDue * 100);
            // Annuity due moves every payment one period earlier, so it is the present value times
            // (1 + rate per payment). It uses the already-rounded value: 1125.51 * 1.01 = 1136.77.
            annuityDue = annuityDue / 100;

            //TextView accepts formatted text, so specify the strings in different colors
            result = "<font color=#00897b>" + getString(R.string.txt_r_present_value_annuity) + ": " +
                    "</font>" + NumberFormatter.format(presentValue) + "<br>" +
                    "<font color=#00897b>" + getString(R.string.txt_r_present_value_annuity_due) + ": " +
                    "</font>" + NumberFormatter.format(annuityDue);

            } catch (NumberFormatException e) {
                result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            }
        } else {
            //In case of invalid inputs, show the error message
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        //Following code is needed because Html.fromHtml(String) is deprecated from API 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(result));
    }

    //This function is called when the current activity window is created
    //This function is called only once, when the window is initiated and not when it is resumed from background
    //This function is executed first and then onResume() function is executed
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Get the app's language and set it
        App objApp = (App) getApplication();
        String language = objApp.getLanguage();

        //Finally set the app title in the determined language
        if(language != null) {
            objApp.setLanguage(language);
            setTitle(R.string.title_activity_present_value_annuity);
        }

        //Set the view from layout resource (xml file)
        setContentView(R.layout.activity_present_value_annuity);

        //Get the spinner from the xml layout and assign values to it
        Spinner spinner1 = findViewById(R.id.opt_t);
        // The entry order defines the payment switch positions 0 to 4 in calculatePVA.
        String[] item = new String[]{getString(R.string.interval_yearly), getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly), getString(R.string.interval_monthly),getString(R.string.interval_daily)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);

        //Get the spinner from the xml layout and assign values to it
        Spinner spinner2 = findViewById(R.id.opt_f);
        // The entry order defines the compounding switch positions 0 to 3. Daily is left out on
        // purpose because that switch has no case for it.
        String[] compoundingItem = new String[]{getString(R.string.interval_yearly), getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly), getString(R.string.interval_monthly)};
        ArrayAdapter<String> compoundingAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, compoundingItem);
        compoundingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(compoundingAdapter);
    }

}
