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

/*
RecurringDeposit.java lets the user calculate maturity amount from the given
recurring deposit details like interest rate, investment duration,
deposit amount, compounding frequency
*/

public class RecurringDeposit extends AppCompatActivity {

    EditText depositInput;
    EditText rateInput;
    EditText termInput;
    Spinner frequencySpinner;
    Spinner termUnitSpinner;
    TextView resultView;

    //Returns true if the given text can be read as a number
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //This function is called when 'CALCULATE' button is clicked
    public void calculateRD(View v) {

        //Get input and output views and the selected units
        depositInput = (EditText) findViewById(R.id.txt_p);
        rateInput = (EditText) findViewById(R.id.txt_r);
        termInput = (EditText) findViewById(R.id.txt_t);
        resultView = (TextView) findViewById(R.id.tv_out);
        frequencySpinner = (Spinner) findViewById(R.id.opt_f);

        // F stays 0.0 unless the frequency switch matches. Positions 0 to 3 follow the interval
        // list in onCreate.
        double P, rate, T, N, F = 0.0, D, I, M;
        String result = "";

        //Perform calculations only if the inputs are valid
        if (depositInput.getText().toString().length() > 0 && rateInput.getText().toString().length() > 0 &&
                termInput.getText().toString().length() > 0 && isNumber(depositInput.getText().toString()) &&
                isNumber(rateInput.getText().toString()) && isNumber(termInput.getText().toString())) {

            //Get user inputs
            P = Double.parseDouble(depositInput.getText().toString());
            rate = Double.parseDouble(rateInput.getText().toString());
            T = Double.parseDouble(termInput.getText().toString());

            //If time unit is years, change it to months
            termUnitSpinner = (Spinner) findViewById(R.id.opt_t);
            // Position 1 is years because the term list in onCreate is months, then years. From
            // here on T is in months.
            if (termUnitSpinner.getSelectedItemPosition() == 1) {
                T = T * 12;
            }

            //Find number of compounding periods in a year for the selected frequency
            switch (frequencySpinner.getSelectedItemPosition()) {
                case 0:
                    F = 1;
                    break;
                case 1:
                    F = 2;
                    break;
                case 2:
                    F = 4;
                    break;
                case 3:
                    F = 12;
                    break;
            }

            // N is the number of months per compounding period: quarterly (F = 4) gives 3.
            N = 12 / F;
            // This is the rate per compounding period: 12% quarterly gives 0.03.
            double ir_per_period = rate / 100 / F;
            // This is growth over the whole term, T / N periods. 12 months quarterly gives 1.03^4,
            // about 1.1255.
            double power_of_x = Math.pow((1 + ir_per_period), T / N);
            // D is the one-month growth factor, 1.03^(1/3), about 1.0099. Deposits are monthly
            // even when compounding is not.
            D = Math.pow((1 + ir_per_period), (1 / N));

            //Calculate maturity value
            M = P * (power_of_x - 1) / (1 - (1 / D));

            // M equals the sum of P * D^k for k = 1..T, so each deposit grows from its own month
            // up to maturity. Example: 1000 a month for 12 months at 12% quarterly gives about
            // 12,801.
            M = Math.round(100 * M);
            M = M / 100;

            //Calculate total interest
            I = M - P * T;
            // Total interest is maturity minus deposits (12,801 - 12,000 = 801 above). It is never
            // shown below 0.
            if (I < 0){
                I = 0;
            }

            //Format the result for display
            result = "<font color=#00897b>" + getString(R.string.txt_r_total_investment) + ": " +
                    "</font>" + NumberFormatter.format(T * P) + "<br>" +
                    "<font color=#26a69a>" + getString(R.string.txt_r_maturity_value) + ": " +
                    "</font>" + NumberFormatter.format(M) + "<br>" +
                    "<font color=#4db6ac>" + getString(R.string.txt_r_interest) + ": " +
                    "</font>" + NumberFormatter.format(Math.round(100 * I) / (double) 100);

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

    //This function is called when Recurring Deposit Activity window is created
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
            setTitle(R.string.title_activity_recurring_deposit);
        }

        //Set the view from layout resource (xml file)
        setContentView(R.layout.activity_recurring_deposit);

        //Get spinner reference from xml layout
        Spinner spinner1 = (Spinner) findViewById(R.id.opt_f);

        //Assign compounding interval entries to the spinner
        String[] item = new String[]{getString(R.string.interval_yearly), getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly), getString(R.string.interval_monthly)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter); //Set the entries defined above in spinner
        // Index 2 is Quarterly only while the list order above stays yearly, half-yearly,
        // quarterly, monthly.
        spinner1.setSelection(2); //Set default option as 'Quarterly'

        //Get spinner reference from xml layout
        Spinner spinner2 = (Spinner) findViewById(R.id.opt_t);

        //Assign time interval entries to the spinner
        String[] item2 = new String[]{getString(R.string.dur_months), getString(R.string.dur_years)};
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, item2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2); //Set the entries defined above in spinner
    }

    //This function creates the options menu with the 'Help' item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //Load the menu items from the xml layout
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    //A listener for menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // status becomes true only when the help item is handled here. Everything else goes to the
        // superclass.
        boolean status = false;

        //If 'Help' menu item is selected, display the help dialog window
        if (item.getItemId() == R.id.action_help) {

            //Create the help dialog window without a title
            final Dialog dialog = new Dialog(this);
            // A Dialog window feature has to be requested before setContentView, or Android throws
            // an exception.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_help);

            //Set help text to display in Dialog
            TextView text = (TextView) dialog.findViewById(R.id.txt_help);
            text.setText(getString(R.string.help_text_recurring_deposit));

            //Show the dialog window
            dialog.setCancelable(true);
            dialog.show();
            status = true;
        }

        if (!status) {
            //For any other menu item, use the default handling
            status = super.onOptionsItemSelected(item);
        }
        return status;
    }

}
