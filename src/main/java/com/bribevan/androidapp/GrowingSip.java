/*
 * Computes the total invested and the maturity value of a monthly investment whose installment can
 * rise each year. onCreate fills the two spinners, and their item order fixes the positions that
 * calculateSIP tests: for duration, 0 is months and 1 is years; for step-up type, 0 is a
 * percentage and 1 is a fixed amount. calculateSIP is a click handler that looks up its views on
 * every call. It sums a base annuity plus one extra annuity per yearly raise, then writes colored
 * HTML into the result view. The options menu opens a help dialog.
 */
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

public class GrowingSip extends AppCompatActivity {

    Spinner stepUpTypeSpinner;
    Spinner durationSpinner;
	EditText principalInput;
    EditText rateInput;
    EditText timeInput;
    EditText stepUpInput;
    TextView resultView;

    public void calculateSIP(View view) {

        principalInput = (EditText) findViewById(R.id.txt_p);
        rateInput = (EditText) findViewById(R.id.txt_r);
        timeInput = (EditText) findViewById(R.id.txt_t);
        stepUpInput = (EditText) findViewById(R.id.txt_s);
        stepUpTypeSpinner = (Spinner) findViewById(R.id.opt_f);
        durationSpinner = (Spinner) findViewById(R.id.opt_t);
        resultView = (TextView) findViewById(R.id.tv_out);

        String outputHtml = "";

        // Tests if input is available in text inputs
        if (principalInput.getText().toString().length() > 0 && rateInput.getText().toString().length() > 0 && timeInput.getText().toString().length() > 0) {
            
            // Read input values
            double p = Double.parseDouble(principalInput.getText().toString());
            double pr = Double.parseDouble(rateInput.getText().toString());
            int t = Integer.parseInt(timeInput.getText().toString());

            double step = 0;

            if (stepUpInput.getText().toString().length() > 0) {
                step = Double.parseDouble(stepUpInput.getText().toString());
            }

            // Both totals start at zero and only grow: first the base annuity, then one layer per
            // yearly raise.
            double totalInvestment = 0;
            double totalAmount = 0;
            // Monthly rate as a fraction: the power of 1 leaves pr/1200, so 12 percent a year
            // gives r = 0.01.
            double r = Math.pow(1 + ((pr / 100) / 12), 1) - 1;

            int months = t;
            // Position 1 means the time was entered in years, so it is turned into months;
            // position 0 keeps t as a month count.
            if (durationSpinner.getSelectedItemPosition() == 1) {
                months = t * 12;
            }

            // Calculate for principal
            totalAmount += p * (Math.pow(1 + r, months) - 1) / r * (1 + r);
            // The amount added above is the future value of an annuity due, with each payment
            // compounding from the start of its month. Example: p = 1000, r = 0.01 and 12 months
            // give 1000 * 12.6825 * 1.01, about 12809.33, against an investment of 12000.
            totalInvestment += months * p;

            // Without a positive step-up only the base annuity counts; an empty step-up field
            // leaves step at 0.
            if (step > 0) {

                // Monthly
                if (durationSpinner.getSelectedItemPosition() == 0) {
                    // For a month count, t becomes the number of years touched, rounded up: 30
                    // months gives 3.
                    t = (int) Math.ceil(months / 12.0);
                }

                // Iterate all years
                if (stepUpTypeSpinner.getSelectedItemPosition() == 0) {
                    // Each raise is an extra annuity layered on the base one and running to the
                    // end. i counts from t-1 down to 1, so with t = 3 the first raise runs cf = 24
                    // months and the next runs 12; the first year gets no raise.
                    for (int i = t-1; i > 0; i--) {

                        int cf = i * 12;

                        // A month count that is not a whole number of years shortens every layer
                        // by the missing months: 30 months gives cf 18 and 6 instead of 24 and 12.
                        if (durationSpinner.getSelectedItemPosition() == 0 && months % 12 != 0) {
                            cf = cf - (12 - (months % 12));
                        }

                        // The raise is a percentage of the installment as already raised, because
                        // p grows below: p 1000 and step 10 give raises of 100, then 110.
                        double csp = (p * step) / 100;

                        totalAmount += csp * (Math.pow(1 + r, cf) - 1) / r * (1 + r);
                        totalInvestment += csp * cf;

                        p += csp;
                    }
                } else {
                    // With a fixed step-up every layer adds the same amount, so the last year pays
                    // p plus (t-1) times step.
                    for (int i = t-1; i > 0; i--) {
                        
                        int cf = i * 12;

                        if (durationSpinner.getSelectedItemPosition() == 0 && months % 12 != 0) {
                            cf = cf - (12 - (months % 12));
                        }

                        totalAmount += step * (Math.pow(1 + r, cf) - 1) / r * (1 + r);
                        totalInvestment += step * cf;
                    }
                }
            }

            // Both totals are formatted to two decimals; a missing amount, rate or time shows the
            // invalid-input message instead.
            outputHtml = "<font color=#00897b>" + getString(R.string.txt_r_total_investment) + ": </font>"
            + NumberFormatter.format(totalInvestment, 2)
            + "<br>"
            + "<font color=#26a69a>" + getString(R.string.txt_r_accrued_amount) + ": </font>"
            + NumberFormatter.format(totalAmount, 2);
                        
        } else {
            outputHtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24; older
        // releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(outputHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(outputHtml));
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        App app = (App) getApplication();

        // The title is set from resources only when the application holds a language value, after
        // that value is passed back to setLanguage.
        String calcName = app.getLanguage();
        if (calcName != null) {
            app.setLanguage(calcName);
            this.setTitle(R.string.title_activity_sip);
        }

	    setContentView(R.layout.activity_growing_sip);

        Spinner stepUpTypeSpinner = (Spinner) findViewById(R.id.opt_f);
        
        // The order of these two items decides the step-up positions that calculateSIP compares
        // against.
        String[] stepUpItems = { getString(R.string.txt_step_up_percent), getString(R.string.txt_step_up_fixed) };

        ArrayAdapter<String> stepUpAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, stepUpItems);

        stepUpAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        stepUpTypeSpinner.setAdapter(stepUpAdapter);

        Spinner durationSpinner = (Spinner) findViewById(R.id.opt_t);

        // Months come first and years second, so position 1 is the one that multiplies t by 12.
        String[] durationItems = { getString(R.string.dur_months), getString(R.string.dur_years) };

        ArrayAdapter<String> durationAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, durationItems);

        durationAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        durationSpinner.setAdapter(durationAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_help, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean isItemSelected = true;
		int id = item.getItemId();

		// The help dialog has no title bar, can be dismissed, and shows this calculator's help
		// text; other items go to the default handling.
		if (id == R.id.action_help) {
			Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_help);
            TextView helpDialogText = (TextView) dialog.findViewById(R.id.txt_help);
            helpDialogText.setText(getString(R.string.help_text_sip));
            dialog.setCancelable(true);
            dialog.show();
		} else {
			isItemSelected = super.onOptionsItemSelected(item);
		}

		return isItemSelected;
	}
}
