package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class ProfitMargin extends AppCompatActivity {

    EditText revenueInput;
    String resultText;
    /**
     * A value of 0 means "not entered". updateResult shows nothing while either revenue or cost is
     * 0.
     */
    double revenue = 0.0;
    double cost = 0.0;
    EditText costInput;
    TextView resultView;

    //This function is called whenever revenue or cost input is changed
    public void updateResult(){

        // Resetting to empty makes a missing input clear the previous output instead of leaving it
        // on screen.
        resultText = "";

        //Perform calculations only if the inputs are valid
        if (revenue != 0.0 && cost != 0.0) {

            //Calculate profit or loss
            double profit = revenue - cost;

            // Example: revenue 120, cost 100 gives a profit of 20. The margin is 20/120 = 16.67%
            // and the profit percent is 20/100 = 20%.
            if (profit > 0) {
                //If profit
                resultText = getString(R.string.txt_out_profit) + ": " + NumberFormatter.format(Math.round(100 * profit) / 100.0) +
                        "<br><font color=#00897b>" + getString(R.string.txt_out_profit_margin) + ": " +
                        "</font>" + NumberFormatter.format(Math.round(profit / revenue * 100 * 100) / 100.0) + "%" +
                        "<br><font color=#00897b>" + getString(R.string.txt_out_profit_percent) + ": " +
                        "</font>" + NumberFormatter.format(Math.round(profit / cost * 100 * 100) / 100.0) + "%";
            } else {
                //If loss
                profit = Math.abs(profit);
                // Zero profit also takes this branch and shows a loss of 0. Example: revenue 80,
                // cost 100 gives a loss of 20, a loss margin of 25% and a loss percent of 20%.
                resultText = getString(R.string.txt_out_loss) + ": " + NumberFormatter.format(Math.round(100 * profit) / 100.0) +
                        "<br><font color=#00897b>" + getString(R.string.txt_out_loss_margin) + ": " +
                        "</font>" + NumberFormatter.format(Math.round(profit / revenue * 100 * 100) / 100.0) + "%" +
                        "<br><font color=#00897b>" + getString(R.string.txt_out_loss_percent) + ": " +
                        "</font>" + NumberFormatter.format(Math.round(profit / cost * 100 * 100) / 100.0) + "%";
            }
        }

        //Following code is needed because Html.fromHtml(String) is deprecated from API 24
        if (Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(resultText, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(resultText));
    }

    //This function is called when Profit Margin Activity window is created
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
            setTitle(R.string.title_activity_profit_margin);
        }

        //Set the view from layout resource (xml file)
        setContentView(R.layout.activity_profit_margin);

        //Get textviews and edittext references
        revenueInput = (EditText) findViewById(R.id.editText);
        costInput = (EditText) findViewById(R.id.editText2);
        // Listeners are attached after these lookups because updateResult writes to resultView on
        // every edit.
        resultView = (TextView) findViewById(R.id.textView2);

        //Start listening to the changes in revenue input field
        //and update the result in real time
        revenueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //Get revenue value in double
                revenue = 0.0;
                // A lone "." is skipped because Double.parseDouble cannot parse it. Empty text
                // leaves revenue at 0.
                if (s.toString().length() > 0 && !s.toString().equals(".")) {
                    revenue = Double.parseDouble(revenueInput.getText().toString());
                }

                //Update the result value
                updateResult();
            }
        });

        //Start listening to the changes in cost input field
        //and update the result in real time
        costInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Get cost value in double
                cost = 0.0;
                // Same rule as for revenue: empty text or a lone "." keeps cost at 0.
                if (s.toString().length() > 0 && !s.toString().equals(".")) {
                    cost = Double.parseDouble(costInput.getText().toString());
                }
                //Update the result value
                updateResult();
            }
        });
    }

}
