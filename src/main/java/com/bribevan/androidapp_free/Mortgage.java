/*
 * Solves a loan for whichever of loan amount, periodic payment, annual rate or term the user
 * picks, using the other three inputs, and shows the answer as colored HTML in tv_out. onResume
 * reads the payment and compounding frequency indices from the "saved_data" preferences and
 * rebuilds both spinners. calculateEMI branches on the position of the opt_s spinner, so the item
 * order set in onResume decides which case runs. onCreate must run first, because it creates the
 * formatter and the label arrays that onResume and calculateEMI index. generateSchedule hands the
 * raw inputs to LoanSchedule, and the options menu toggles this activity's name in a
 * newline-separated favorites list.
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

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.Locale;

public class Mortgage extends AppCompatActivity {

    /**
     * Indices 0 to 5, in the order daily, weekly, monthly, quarterly, semiannual and annual,
     * loaded in onResume; paymentIndex picks payments per year and the labels, and compoundIndex
     * picks compounding periods per year.
     */
    int paymentIndex, compoundIndex;
    String compoundLabels[], durationLabels[];
    SharedPreferences prefs;
    /**
     * Chosen in onCreate from the "format" setting and used for every number this screen shows.
     */
    SmartNumberFormat formatter;
    EditText principalField, emiField, rateField, termField;
    Spinner termOptionSpinner, amountOptionSpinner;
    TextView resultView;

    private String pageTitle;
    private String appUri;
    String fieldIds[] = { "txt_p", "txt_e", "ll_rate", "ll_time" } ;
    int selectedIndex = 0;

    /**
     * Bound to a view click; reads the three known inputs for the case chosen in opt_s, converts
     * the annual rate to a per-payment rate, and writes either the answer or an error line into
     * tv_out.
     */
    public void calculateEMI (View view) {
        UiUtils.hideKeyboard(this);
        resultView = findViewById(R.id.tv_out);
        termOptionSpinner = findViewById(R.id.opt_t);
        amountOptionSpinner = findViewById(R.id.opt_s);

        // Compounding periods per year; a compoundIndex outside 0 to 5 keeps the monthly default
        // of 12.
        double frequency = 12;
        switch (compoundIndex) {
            case 0: frequency = 365; break;
            case 1: frequency = 52; break;
            case 2: frequency = 12; break;
            case 3: frequency = 4; break;
            case 4: frequency = 2; break;
            case 5: frequency = 1; break;
        }

        // Payments per year, chosen the same way from paymentIndex.
        int n = 12;
        switch (paymentIndex) {
            case 0: n = 365; break;
            case 1: n = 52; break;
            case 2: n = 12; break;
            case 3: n = 4; break;
            case 4: n = 2; break;
            case 5: n = 1; break;
        }

        int solveFor = amountOptionSpinner.getSelectedItemPosition();

        // a is the balance left at the end and stays 0 in this method, so every term that uses it
        // drops out of the formulas.
        double p, a = 0, r, i, pmt, t;
        String result;

        // Positions follow the opt_s item order built in onResume: 0 loan amount, 1 periodic
        // payment, 2 rate, 3 term.
        switch (solveFor) {
            case 0: // Payment amount
                emiField = findViewById(R.id.txt_e);
                rateField = findViewById(R.id.txt_r);
                termField = findViewById(R.id.txt_t);

                // Any empty field shows the invalid-input message; text that is not a number is
                // caught below, shows the same message and leaves the switch via break.
                if (emiField.getText().toString().length() > 0 && rateField.getText().toString().length() > 0
                        && termField.getText().toString().length() > 0) {

                    try {
                        pmt = Double.parseDouble(emiField.getText().toString());
                        r = Double.parseDouble(rateField.getText().toString()) / 100;
                        t = Double.parseDouble(termField.getText().toString());
                    } catch (NumberFormatException e) {
                        resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                        break;
                    }

                    // Position 0 of opt_t is years, so the term becomes a count of payments: 30
                    // years of monthly payments gives t = 360.
                    if (termOptionSpinner.getSelectedItemPosition() == 0)
                        t *= n;

                    // The first line is just r / frequency, the rate per compounding period; the
                    // second turns it into the effective rate per payment period. At 12%
                    // compounded monthly and paid monthly, i = 0.01; compounded daily and paid
                    // monthly, it is (1 + 0.12/365)^(365/12) - 1, about 0.01005.
                    i = (1 + (r / frequency)) - 1;
                    i = Math.pow(i + 1, frequency / n) - 1;

                    // Present value of t equal payments, pmt * (1 - (1+i)^-t) / i, or t * pmt when
                    // i is 0 so nothing divides by zero. For pmt = 100, i = 0.01 and t = 12 the
                    // loan amount is about 1125.51.
                    result = "<font color=#00897b>" + getResources().getString(R.string.txt_loan_amount) +
                            ": </font>" + formatter.formatWithDigits(((i == 0) ? t : (1 - 1/(Math.pow(1+i, t))) / i) * pmt + a/Math.pow(1+i, t), 2);

                } else {
                    result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }

                resultView.setText(UiUtils.fromHtml(result));
                break;

            case 1: // Loan Amount
                principalField = findViewById(R.id.txt_p);
                rateField = findViewById(R.id.txt_r);
                termField = findViewById(R.id.txt_t);

                if (principalField.getText().toString().length() > 0 && rateField.getText().toString().length() > 0
                        && termField.getText().toString().length() > 0) {

                    try {
                        p = Double.parseDouble(principalField.getText().toString());
                        r = Double.parseDouble(rateField.getText().toString()) / 100;
                        t = Double.parseDouble(termField.getText().toString());
                    } catch (NumberFormatException e) {
                        resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                        findViewById(R.id.btn_amortize).setVisibility(View.GONE);
                        break;
                    }

                    if (termOptionSpinner.getSelectedItemPosition() == 0)
                        t *= n;

                    i = (1 + (r / frequency)) - 1;
                    i = Math.pow(i + 1, frequency / n) - 1;

                    // Annuity payment p * i * (1+i)^t / ((1+i)^t - 1), built in three steps. For p
                    // = 1000, i = 0.01 and t = 12 this gives about 88.85 per period.
                    pmt = (Math.pow(1 + i, t) * p - a);
                    pmt = i * pmt;
                    pmt = pmt / (Math.pow(1 + i, t) - 1);
                    // With no interest the formula above is 0/0 and yields NaN, so the principal
                    // is split evenly instead.
                    if (i == 0)
                        pmt = p / t;

                    result = "<font color=#00897b>" + compoundLabels[paymentIndex] + ": </font>" + formatter.formatWithDigits(pmt, 2);
                    // Total interest is everything paid minus the principal; in the example above
                    // that is 88.85 * 12 - 1000, about 66.19.
                    result += "<br><font color=#00897b>" + getString(R.string.txt_r_interest)
                            + ": </font>" + formatter.formatWithDigits(pmt * t - p, 2);

                    // The schedule button shows only after a payment was found, and is hidden on
                    // either kind of input error.
                    findViewById(R.id.btn_amortize).setVisibility(View.VISIBLE);

                } else {
                    result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                    findViewById(R.id.btn_amortize).setVisibility(View.GONE);
                }

                resultView.setText(UiUtils.fromHtml(result));
                break;

            case 2: // Interest Rate (APR)
                principalField = findViewById(R.id.txt_p);
                emiField = findViewById(R.id.txt_e);
                termField = findViewById(R.id.txt_t);

                if (principalField.getText().toString().length() > 0 && emiField.getText().toString().length() > 0
                        && termField.getText().toString().length() > 0) {

                    try {
                        p = Double.parseDouble(principalField.getText().toString());
                        pmt = Double.parseDouble(emiField.getText().toString());
                        t = Double.parseDouble(termField.getText().toString());
                    } catch (NumberFormatException e) {
                        resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                        break;
                    }

                    if (termOptionSpinner.getSelectedItemPosition() == 0)
                        t *= n;

                    // Bisection on the annual percentage rate, which works because the payment
                    // grows with the rate: a guessed payment above the entered one means the guess
                    // is too high.
                    double lowBound = 0;
                    double highBound = 500;
                    double currentGuess = (lowBound + highBound) / 2;
                    double pmtGuess;
                    int maxIterations = 50;
                    int currentTry = 0;
                    double stepSize = 0.001;

                    // Each pass halves the range, so a width of 500 falls below 0.001 after 19
                    // passes. A rate that would lie outside 0 to 500 shows the error message.
                    while (highBound - lowBound > stepSize) {
                        currentGuess = (lowBound + highBound) / 2;
                        // Same per-payment rate conversion as the other cases, with the guess
                        // divided by 100 to turn a percent into a fraction.
                        i = (1 + (currentGuess / 100 / frequency)) - 1;
                        i = Math.pow(i + 1, frequency / n) - 1;

                        pmtGuess = Math.pow(1 + i, t) * p - a;
                        pmtGuess = i * pmtGuess;
                        pmtGuess = (pmtGuess / ((Math.pow(1 + i, t) - 1)));

                        if (pmtGuess > pmt)
                            highBound = currentGuess;
                        else
                            lowBound = currentGuess;

                        currentTry++;

                        if (currentTry > maxIterations) {
                            currentGuess = -1;
                            break;
                        }
                    }
                    // If all payments together are less than the principal, no positive rate fits.
                    // For p = 1000, pmt = 88.85 and t = 12 monthly, the search settles near
                    // 12.00%.
                    if (pmt * t < p || highBound == 500)
                        currentGuess = -1;

                    // -1 marks that no answer was found, whether set by the checks above or by
                    // passing maxIterations.
                    if (currentGuess == -1)
                        result = "<font color=#e53935>" + getString(R.string.txt_error_loan_apr) + "</font>";
                    else
                        result = "<font color=#00897b>" + getString(R.string.hint_interest_rate) + ": </font>"
                                + formatter.formatWithDigits(currentGuess, 2) + "% " + getString(R.string.txt_per_annum);

                } else {
                    result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }

                resultView.setText(UiUtils.fromHtml(result));
                break;

            case 3: // Time Period
                principalField = findViewById(R.id.txt_p);
                rateField = findViewById(R.id.txt_r);
                emiField = findViewById(R.id.txt_e);

                if (principalField.getText().toString().length() > 0 && rateField.getText().toString().length() > 0
                        && emiField.getText().toString().length() > 0) {

                    // N = ln((A * i - Pmt) / (P * i - Pmt)) / ln(1 + i)
                    try {
                        p = Double.parseDouble(principalField.getText().toString());
                        r = Double.parseDouble(rateField.getText().toString()) / 100;
                        pmt = Double.parseDouble(emiField.getText().toString());
                    } catch (NumberFormatException e) {
                        resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                        break;
                    }

                    i = (1 + (r / frequency)) - 1;
                    i = Math.pow(i + 1, frequency / n) - 1;

                    // The term here is always in payment periods, and opt_t is not read. With a =
                    // 0 this is pmt / (pmt - p * i), which is negative when a payment is smaller
                    // than one period's interest, so the loan never ends. For a positive payment,
                    // an exact match divides by zero, gives negative infinity and takes the same
                    // path.
                    double result2 = (i * a - pmt) / (p * i - pmt);

                    if (result2 < 0)
                        result = "<font color=#e53935>" + getString(R.string.txt_r_forever) + "</font>";
                    else {
                        // For p = 1000, i = 0.01 and pmt = 88.85, ln(1.1268) / ln(1.01) is about
                        // 12 periods; with no interest it is simply p / pmt. The count is shown
                        // with no decimals, in the payment-period unit.
                        result2 = (i == 0) ? p / pmt : Math.log(result2) / Math.log(1 + i);
                        result = "<font color=#00897b>" + getString(R.string.hint_time_period) + ": </font>" + formatter.formatWithDigits(result2, 0)
                                + " " + durationLabels[paymentIndex].toLowerCase();
                    }
                } else {
                    result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }

                resultView.setText(UiUtils.fromHtml(result));
                break;
        }
    }

    /**
     * Bound to the amortize button; repeats the frequency lookups and starts LoanSchedule with the
     * inputs as extras, without the per-payment rate conversion that calculateEMI does.
     */
    public void generateSchedule (View view) {
        double frequency = 12;
        switch (compoundIndex) {
            case 0: frequency = 365; break;
            case 1: frequency = 52; break;
            case 2: frequency = 12; break;
            case 3: frequency = 4; break;
            case 4: frequency = 2; break;
            case 5: frequency = 1; break;
        }

        int n = 12;
        switch (paymentIndex) {
            case 0: n = 365; break;
            case 1: n = 52; break;
            case 2: n = 12; break;
            case 3: n = 4; break;
            case 4: n = 2; break;
            case 5: n = 1; break;
        }

        double p, r, t;

        principalField = findViewById(R.id.txt_p);
        rateField = findViewById(R.id.txt_r);
        termField = findViewById(R.id.txt_t);
        resultView = findViewById(R.id.tv_out);
        termOptionSpinner = findViewById(R.id.opt_t);

        if (principalField.getText().toString().length() > 0 && rateField.getText().toString().length() > 0
                && termField.getText().toString().length() > 0) {

            try {
                p = Double.parseDouble(principalField.getText().toString());
                // Unlike calculateEMI, r stays as the entered percentage and t stays in the unit
                // chosen in opt_t; that spinner position is sent along as t_opt.
                r = Double.parseDouble(rateField.getText().toString());
                t = Double.parseDouble(termField.getText().toString());
            } catch (NumberFormatException e) {
                // Plain text here, not the red HTML message that calculateEMI shows.
                resultView.setText(getString(R.string.txt_r_invalid_input));
                return;
            }

            Intent intent = new Intent(this, LoanSchedule.class);
            intent.putExtra("n", n);
            intent.putExtra("f", frequency);
            intent.putExtra("r", r);
            intent.putExtra("t", t);
            intent.putExtra("p", p);
            intent.putExtra("t_opt", termOptionSpinner.getSelectedItemPosition());

            startActivity(intent);

        } else {
            resultView.setText(getString(R.string.txt_r_invalid_input));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the user settings
        prefs = getSharedPreferences("saved_data", 0);

        // The "format" setting from the default preferences picks the number style: "0" the
        // no-argument SmartNumberFormat, "1" the en-IN locale, "2" the US locale.
        String formatOption = PreferenceManager.getDefaultSharedPreferences(this).getString("format", "0");

        int formatId = -1;
        switch (formatOption) {
            case "0": formatId = 0; break;
            case "1": formatId = 1; break;
            case "2": formatId = 2; break;
        }

        switch (formatId) {
            case 0: formatter = new SmartNumberFormat(); break;
            case 1: formatter = new SmartNumberFormat(new Locale("en", "in")); break;
            case 2: formatter = new SmartNumberFormat(Locale.US); break;
        }

        pageTitle = getString(R.string.item_loan_payment);
        // pageTitle and appUri feed getIndexAction, which onStart and onStop both use.
        appUri = "android-app://com.bribevan.androidapp/bribevan/c/Mortgage";

        setContentView(R.layout.activity_mortgage);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        // Both arrays follow the same 0 to 5 order as the frequency switches, daily through
        // annual, so paymentIndex indexes them directly.
        compoundLabels = new String[] {
                getString(R.string.hint_daily_payment),
                getString(R.string.hint_weekly_payment),
                getString(R.string.hint_monthly_payment),
                getString(R.string.hint_quarterly_payment),
                getString(R.string.hint_semiannual_payment),
                getString(R.string.hint_annual_payment)
        };

        durationLabels = new String[] {
                getString(R.string.dur_days),
                getString(R.string.dur_weeks),
                getString(R.string.dur_months),
                getString(R.string.dur_quarter),
                getString(R.string.dur_6month),
                getString(R.string.dur_years)
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Favorites are kept as activity simple names joined by newlines under "fav_list_debug",
        // and the star is filled when this activity's name is in the list. With no list saved, the
        // icon from the menu resource stays.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        SharedPreferences favoritePrefs = getSharedPreferences("favorites", 0);
        String favoriteList = favoritePrefs.getString("fav_list_debug", null);
        String activityName = Mortgage.class.getSimpleName();
        String activityList[];

        if (favoriteList == null)
            return true;

        activityList = favoriteList.split("\n");

        if (Arrays.asList(activityList).contains(activityName))
            menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
        else
            menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences favoritePrefs = getSharedPreferences("favorites", 0);
            String favoriteList = favoritePrefs.getString("fav_list_debug", null);
            String activityName = Mortgage.class.getSimpleName();
            String activityList[];

            if (favoriteList != null) {
                activityList = favoriteList.split("\n");

                // Removing rebuilds the list without this name, each kept entry followed by a
                // newline, so "Percentage\nMortgage" becomes "Percentage\n" and is trimmed below
                // to "Percentage".
                if (Arrays.asList(activityList).contains(activityName)) {
                    // Remove item
                    String result = "";
                    for (int i = 0; i < activityList.length; i++) {
                        if (activityList[i].equals(activityName))
                            continue;
                        else
                            result = result + activityList[i] + "\n";
                    }

                    favoriteList = result;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Add to favorites list
                    favoriteList += "\n" + activityName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                favoriteList = activityName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An emptied list is stored as null, which removes the key, so a later add starts from
            // just this name rather than from a leading newline.
            if (favoriteList.equals(""))
                favoriteList = null;
            else
                favoriteList = favoriteList.trim();

            SharedPreferences.Editor editor = favoritePrefs.edit();
            editor.putString("fav_list_debug", favoriteList);
            // commit writes the change synchronously before returning.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /* Reload the saved options and rebuild the spinners */
    @Override
    public void onResume() {
        super.onResume();

        // Both default to 2, monthly. Because they are read on every resume, values stored under
        // these keys while another activity was in front take effect on return.
        paymentIndex = prefs.getInt("loan_payment", 2);
        compoundIndex = prefs.getInt("loan_compound", 2);

        emiField = findViewById(R.id.txt_e);
        emiField.setHint(compoundLabels[paymentIndex]);

        Spinner termOptionSpinner = findViewById(R.id.opt_t);
        ArrayAdapter<String> spinnerAdapter;
        String spinnerItems[];

        // With annual payments (index 5) the period unit is already years, so the term spinner
        // offers years only; otherwise it offers years or the payment-period unit, and
        // calculateEMI treats position 0 as years.
        if (paymentIndex < 5)
            spinnerItems = new String[] {getString(R.string.dur_years), durationLabels[paymentIndex]};
        else
            spinnerItems = new String[] {getString(R.string.dur_years)};

        spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        termOptionSpinner.setAdapter(spinnerAdapter);

        Spinner amountOptionSpinner = findViewById(R.id.opt_s);
        // This item order defines the cases in calculateEMI, and selecting position 1 makes
        // solving for the payment the default.
        spinnerItems = new String[] { getString(R.string.txt_loan_amount), compoundLabels[paymentIndex],
                getString(R.string.hint_interest_rate), getString(R.string.hint_time_period) };
        spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        amountOptionSpinner.setAdapter(spinnerAdapter);
        amountOptionSpinner.setSelection(1);

        amountOptionSpinner.setOnItemSelectedListener(new MortgageSpinnerListener(this));

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("loan calc"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the indexing view action built from pageTitle and appUri; onStop ends the same
        // action.
        FirebaseUserActions.getInstance().start(getIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getIndexAction());
        super.onStop();
    }

    public void showOptions (View view) {
        Intent intent = new Intent(this, AnnuityOptions.class);
        intent.putExtra("for", "loan");
        startActivity(intent);
    }

    public Action getIndexAction() {
        return Actions.newView(pageTitle, appUri);
    }

}
