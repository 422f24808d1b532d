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

public class PresentValue extends AppCompatActivity {

    EditText principalInput;
    EditText rateInput;
    EditText timeInput;
    Spinner frequencySpinner;
    TextView resultView;

    //This function is called when Calculate button is clicked
    public void calculatePV(View view) {

        //Get reference to the activity's views and selected frequency
        principalInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        timeInput = findViewById(R.id.txt_t);
        resultView = findViewById(R.id.tv_out);
        frequencySpinner = findViewById(R.id.opt_f);

        // F is set only by the switch below. Positions 0 to 3 must match the order of the four
        // intervals listed in onCreate.
        double P, rate, T, F = 0;
        double PV = 0;
        String result = "";

        //Only if all three inputs are valid, perform the calculation
        if (principalInput.getText().toString().length() > 0 && !principalInput.getText().toString().equals(".") &&
                rateInput.getText().toString().length() > 0 && !rateInput.getText().toString().equals(".") &&
                timeInput.getText().toString().length() > 0 && !timeInput.getText().toString().equals(".")) {

            //Accept the user input and convert strings to numbers
            P = Double.parseDouble(principalInput.getText().toString());
            rate = Double.parseDouble(rateInput.getText().toString());
            T = Double.parseDouble(timeInput.getText().toString());

            //Calculate number of times compounding takes place in a year according to the selection
            switch (frequencySpinner.getSelectedItemPosition()) {
                // F is the number of compounding periods per year. It divides the rate and
                // multiplies the years in the formula.
                case 0:
                    F = 1; //Annually
                    break;
                case 1:
                    F = 2; //Half-Yearly
                    break;
                case 2:
                    F = 4; //Quarterly
                    break;
                case 3:
                    F = 12; //Monthly
                    break;
            }

            //Calculate present value using formula PV = P / (1 + r/100/n)^(n*Y)
            PV = P / Math.pow((1 + (rate / 100 / F)), F * T);

            //Round-off the result up to 2 digits
            PV = Math.round(PV * 100);
            // Example: P 1000, rate 10, T 2, annual gives 1000 / 1.1^2 = 826.446..., which becomes
            // 826.45. Math.round returns a long, so the value is scaled by 100 first and divided
            // back as a double.
            PV = PV / 100;

            //TextView accepts formatted text, so specify the strings in different colors
            result = "<font color=#00897b>" + getString(R.string.txt_r_present_value) + ": " +
                    "</font>" + NumberFormatter.format(PV);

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
            setTitle(R.string.title_activity_present_value);
        }

        //Set the view from layout resource (xml file)
        setContentView(R.layout.activity_present_value);

        //Get the spinner from the xml layout and assign values to it
        Spinner spinner1 = findViewById(R.id.opt_f);
        // The order of these four entries defines the switch positions in calculatePV. Adding or
        // reordering entries needs a matching case.
        String[] item = new String[]{getString(R.string.interval_yearly), getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly), getString(R.string.interval_monthly)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
    }

}
