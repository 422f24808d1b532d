/*
 * Computes compound interest on one screen, solving for the interest and final amount, the
 * principal, the annual rate or the time, depending on the selected mode. onCreate picks a number
 * formatter from the "format" preference, inflates the layout and fills the four spinners.
 * calculateCI(View) reads those spinners and the text fields, turns the chosen duration unit and
 * compounding frequency into two scale factors, and writes an HTML result or a red error into
 * tv_out. The favourite star keeps a newline-separated list of class names under "fav_list_debug"
 * in the "favorites" preferences, and onStart/onStop bracket an App Indexing view action.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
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
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class CompoundInterest extends AppCompatActivity {

    EditText amountInput;
    EditText principalInput;
    EditText rateInput;
    EditText timeInput;
    TextView resultView;
    Spinner durationSpinner;
    Spinner frequencySpinner;
    Spinner rateUnitSpinner;
    Spinner modeSpinner;

    private String itemTitle;
    private String appUri;

    /**
     * Set in onCreate from the "format" preference and used to print every result with two decimal
     * digits.
     */
    SmartNumberFormat formatter;

    String[] idNames = new String[] { "txt_a", "txt_p", "ll_rate", "ll_time" };
    int pendingIndex = 0;

    /**
     * All four modes use the same model: the entered rate becomes an annual percentage, and
     * dividing it by periodCount and then by freqFactor gives the rate for one compounding period.
     * For example, 8% in years with quarterly compounding gives periodCount 1 and freqFactor 4, so
     * the per-period rate is 8/1/100/4 = 0.02. Views are looked up again on every call rather than
     * taken from onCreate.
     */
    public void calculateCI(View v) {

        UiUtils.hideKeyboard(this);

        resultView = findViewById(R.id.tv_out);
        durationSpinner = findViewById(R.id.opt_t);
        frequencySpinner = findViewById(R.id.opt_f);
        rateUnitSpinner = findViewById(R.id.opt_r);

        // declare time period
        double timePeriod = 0;

        // FreqFactor is the number of compounding periods in one unit of the time period
        double freqFactor = 0;

        // Number of time period units in a year
        int periodCount = 0;

        // unit of the time period //
        switch (durationSpinner.getSelectedItemPosition()) {
            case 0: // years //
                // Time is counted in years, so the annual rate is not split, and freqFactor is
                // simply the number of compoundings per year.
                periodCount = 1;
                // frequency of the interest //
                switch (frequencySpinner.getSelectedItemPosition()) {
                    case 0: // yearly //
                        freqFactor = 1;
                        break;
                    case 1: // half yearly //
                        freqFactor = 2;
                        break;
                    case 2: // quarterly //
                        freqFactor = 4;
                        break;
                    case 3: // monthly //
                        freqFactor = 12;
                        break;
                    case 4: // daily //
                        freqFactor = 365;
                        break;
                }
                break;
            // Time is counted in months, so periodCount 12 turns the annual rate into a monthly
            // rate. freqFactor is the compoundings per month: yearly 1/12, half-yearly 1/6,
            // quarterly 1/3, and daily 30, treating a month as 30 days.
            case 1: // months //
                periodCount = 12;
                // frequency of the interest //
                switch (frequencySpinner.getSelectedItemPosition()) {
                    case 0: // yearly //
                        freqFactor = 0.08333333333333333;
                        break;
                    case 1: // half yearly //
                        freqFactor = 0.16666666666666666;
                        break;
                    case 2: // quarterly //
                        freqFactor = 0.3333333333333333;
                        break;
                    case 3: // monthly //
                        freqFactor = 1;
                        break;
                    case 4: // daily //
                        freqFactor = 30;
                        break;
                }
                break;
            // Time is counted in days, so periodCount 365 gives a daily rate. freqFactor is the
            // compoundings per day: 1/365, 2/365, 4/365 and 12/365 for the slower frequencies.
            case 2: // days //
                periodCount = 365;
                // frequency of the interest //
                switch (frequencySpinner.getSelectedItemPosition()) {
                    case 0: // yearly //
                        freqFactor = 0.0027397260273972603;
                        break;
                    case 1: // half yearly //
                        freqFactor = 0.005479452054794521;
                        break;
                    case 2: // quarterly //
                        freqFactor = 0.010958904109589041;
                        break;
                    case 3: // monthly //
                        freqFactor = 0.03287671232876712;
                        break;
                    case 4: // daily //
                        freqFactor = 1;
                        break;
                }
                break;
        }
        // Mode //
        modeSpinner = findViewById(R.id.opt_s);
        // Any NumberFormatException from parseDouble in any mode ends up in the catch at the
        // bottom, which shows the same invalid-input message as the empty-field branches.
        try {
        // Positions follow the modes array in onCreate: 0 interest and amount, 1 principal, 2
        // rate, 3 time.
        switch (modeSpinner.getSelectedItemPosition()) {
            case 0:
                principalInput = findViewById(R.id.txt_p);
                rateInput = findViewById(R.id.txt_r);
                timeInput = findViewById(R.id.txt_t);
                // Empty fields are rejected here. Text that is not a number makes parseDouble
                // throw NumberFormatException, which shows the same message below, and a zero
                // value is not checked.
                if ((principalInput.getText().toString().length() > 0)
                        && (rateInput.getText().toString().length() > 0)
                        && (timeInput.getText().toString().length() > 0)) {

                    double outputDouble, amount;
                    double principal = Double.parseDouble(principalInput.getText()
                            .toString());
                    double rate = Double.parseDouble(rateInput.getText().toString());
                    double time = Double.parseDouble(timeInput.getText().toString());

                    // rate unit //
                    switch (rateUnitSpinner.getSelectedItemPosition()) {
                        case 0: // yearly //
                            rate = rate * 1;
                            break;
                        case 1: // monthly //
                            rate = rate * 12;
                            break;
                        case 2: // daily //
                            rate = rate * 365;
                            break;
                    }

                    // timePeriod is the number of compounding periods; for example, 2.6 years
                    // compounded quarterly gives 10.4.
                    timePeriod = time * freqFactor;
                    // Only whole periods are compounded here. With principal 1000, 8% and the
                    // 2.6-year quarterly example, this is 1000 × 1.02^10 ≈ 1218.99.
                    amount = principal
                            * Math.pow(1 + rate / periodCount / 100 / freqFactor,
                            Math.floor(timePeriod));
                    // adding simple interest for a fractional compounding period
                    double fracYear = timePeriod - Math.floor(timePeriod);
                    if (fracYear > 0.0) {
                        amount = amount + rate / 100 / periodCount * amount * (fracYear / freqFactor);
                    }

                    // The interest is what the compounded amount gained over the principal.
                    outputDouble = amount - principal;

                    // Both figures are labelled in teal and formatted to two digits;
                    // UiUtils.fromHtml turns the markup into styled text for the TextView.
                    String outputString = "<font color=#00897b>"
                            + getString(R.string.txt_r_interest) + ": </font>"
                            + formatter.formatWithDigits(outputDouble, 2) + "<br>"
                            + "<font color=#00897b>" + getString(R.string.hint_amount)
                            + ": </font>"
                            + formatter.formatWithDigits(amount, 2);
                    resultView.setText(UiUtils.fromHtml(outputString));

                } else {

                    // Shown when any of the three needed fields is empty.
                    String outputString = "<font color=#e53935>"
                            + getString(R.string.txt_r_invalid_input)
                            + "</font>";
                    resultView.setText(UiUtils.fromHtml(outputString));
                }
                break;
            case 1:

                // Solves for the principal by discounting the amount; the principal field is not
                // read in this mode.
                amountInput = findViewById(R.id.txt_a);
                rateInput = findViewById(R.id.txt_r);
                timeInput = findViewById(R.id.txt_t);

                if ((amountInput.getText().toString().length() > 0)
                        && (rateInput.getText().toString().length() > 0)
                        && (timeInput.getText().toString().length() > 0)) {

                    double amount = Double.parseDouble(amountInput.getText()
                            .toString());
                    double outputDouble;
                    double rate = Double.parseDouble(rateInput.getText().toString());
                    double time = Double.parseDouble(timeInput.getText().toString());

                    // rate unit //
                    switch (rateUnitSpinner.getSelectedItemPosition()) {
                        case 0: // yearly //
                            rate = rate * 1;
                            break;
                        case 1: // monthly //
                            rate = rate * 12;
                            break;
                        case 2: // daily //
                            rate = rate * 365;
                            break;
                    }
                    // Unlike mode 0, the exponent keeps its fraction, so a partial period is
                    // compounded rather than given simple interest.
                    timePeriod = freqFactor * time;
                    double denominator = Math.pow((1 + rate / periodCount / 100
                            / freqFactor), timePeriod);
                    // For example, amount 1218.99 at 8% yearly, compounded quarterly for 2.5
                    // years, is divided by 1.02^10 and gives about 1000.
                    outputDouble = amount / denominator;

                    String outputString = "<font color=#00897b>"
                            + getString(R.string.hint_principal) + ": </font>"
                            + formatter.formatWithDigits(outputDouble, 2);
                    resultView.setText(UiUtils.fromHtml(outputString));
                } else {
                    String outputString = "<font color=#e53935>"
                            + getString(R.string.txt_r_invalid_input)
                            + "</font>";
                    resultView.setText(UiUtils.fromHtml(outputString));
                }

                break;
            case 2:

                // Solves for the rate from amount, principal and time; the rate field and the
                // rate-unit spinner are not used in this mode.
                amountInput = findViewById(R.id.txt_a);
                principalInput = findViewById(R.id.txt_p);
                timeInput = findViewById(R.id.txt_t);

                if ((amountInput.getText().toString().length() > 0)
                        && (principalInput.getText().toString().length() > 0)
                        && (timeInput.getText().toString().length() > 0)) {

                    double amount = Double.parseDouble(amountInput.getText()
                            .toString());
                    double principal = Double.parseDouble(principalInput.getText()
                            .toString());
                    double time = Double.parseDouble(timeInput.getText().toString());
                    // The growth ratio A/P that the compounding has to reach.
                    double preRate = amount / principal;
                    timePeriod = freqFactor * time;
                    double exponent = 1 / timePeriod;
                    // The period-th root of the ratio minus one gives the per-period rate, and
                    // multiplying by freqFactor gives the rate per duration unit as a fraction.
                    // For 1000 to 1218.99 over 2.5 years quarterly: 1.21899^(1/10) = 1.02, so 0.02
                    // × 4 = 0.08.
                    double rate = (Math.pow(preRate, exponent) - 1) * freqFactor;

                    // periodCount × 100 turns the per-unit fraction into an annual percentage
                    // (0.08 × 1 × 100 = 8%), so the result is always stated per annum whatever
                    // rate unit is selected.
                    String outputString = "<font color=#00897b>"
                            + getString(R.string.hint_interest_rate) + ": </font>"
                            + formatter.formatWithDigits(rate * periodCount * 100, 2) + "% "
                            + getString(R.string.txt_per_annum);
                    resultView.setText(UiUtils.fromHtml(outputString));
                } else {
                    String outputString = "<font color=#e53935>"
                            + getString(R.string.txt_r_invalid_input)
                            + "</font>";
                    resultView.setText(UiUtils.fromHtml(outputString));
                }

                break;
            case 3:

                // Solves for the time from amount, principal and rate; the time field is not read
                // in this mode.
                amountInput = findViewById(R.id.txt_a);
                principalInput = findViewById(R.id.txt_p);
                rateInput = findViewById(R.id.txt_r);

                if ((amountInput.getText().toString().length() > 0)
                        && (principalInput.getText().toString().length() > 0)
                        && (rateInput.getText().toString().length() > 0)) {

                    double amount = Double.parseDouble(amountInput.getText()
                            .toString());
                    double principal = Double.parseDouble(principalInput.getText().toString());
                    double rate = Double.parseDouble(rateInput.getText().toString());
                    double prerate = amount / principal;

                    double logRate = 0;

                    // rate unit //
                    switch (rateUnitSpinner.getSelectedItemPosition()) {
                        case 0: // yearly //
                            rate = rate * 1;
                            break;
                        case 1: // monthly //
                            rate = rate * 12;
                            break;
                        case 2: // daily //
                            rate = rate * 365;
                            break;
                    }

                    // Time follows from A/P = (1 + i)^n, so n = ln(A/P) / ln(1 + i), with i the
                    // per-period rate built as in the other modes.
                    double prelog = Math.log(prerate);
                    logRate = Math.log(rate / periodCount / 100 / freqFactor + 1);

                    // Dividing the period count by freqFactor converts it to the chosen duration
                    // unit: ln(1.21899) / ln(1.02) = 10 quarters, and 10 / 4 = 2.5 years.
                    timePeriod = prelog / logRate / freqFactor;

                    String outputString = "<font color=#00897b>"
                            + getString(R.string.hint_time_period) + ": </font>"
                            + formatter.formatWithDigits(timePeriod, 2) + " "
                            + durationSpinner.getSelectedItem().toString().toLowerCase();
                    resultView.setText(UiUtils.fromHtml(outputString));
                } else {
                    String outputString = "<font color=#e53935>"
                            + getString(R.string.txt_r_invalid_input)
                            + "</font>";
                    resultView.setText(UiUtils.fromHtml(outputString));
                }

                break;
        }
        } catch (NumberFormatException e) {
            // Catches text such as "." or "1e" that parseDouble cannot parse.
            resultView.setText(UiUtils.fromHtml("<font color=#e53935>"
                    + getString(R.string.txt_r_invalid_input) + "</font>"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Load number format preference
        SharedPreferences sharedPrefFormat = PreferenceManager
                .getDefaultSharedPreferences(this);
        // A missing preference defaults to "0", which uses the formatter's no-argument
        // constructor; "1" uses the en-IN locale and "2" uses US grouping.
        String format = sharedPrefFormat.getString("format", "0");
        switch (format) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                // For Indian Number Format
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                // For Western Number Format
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }

        itemTitle = getString(R.string.item_compound_interest);
        // Paired with itemTitle by getAppIndexAction; both are set here, so they are ready before
        // onStart runs.
        appUri = "android-app://com.bribevan.androidapp/bribevan/c/CompoundInterest";
        setContentView(R.layout.activity_compound_interest);

        // The ad view in the layout is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        // Crashlytics is started through Fabric when the activity is created.
        Fabric.with(this, new Crashlytics());

        // Set interval select spinner //
        Spinner durationSpinner = findViewById(R.id.opt_t);
        String[] duration = new String[] { getString(R.string.dur_years),
                getString(R.string.dur_months), getString(R.string.dur_days) };
        ArrayAdapter<String> durationAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, duration);
        durationAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(durationAdapter);

        Spinner frequencySpinner = findViewById(R.id.opt_f);
        // Five frequencies in the order calculateCI's inner switches expect: yearly, half-yearly,
        // quarterly, monthly, daily.
        String[] interval = new String[] { getString(R.string.interval_yearly),
                getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly),
                getString(R.string.interval_monthly),
                getString(R.string.interval_daily) };
        ArrayAdapter<String> intervalAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, interval);
        intervalAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(intervalAdapter);

        Spinner rateUnitSpinner = findViewById(R.id.opt_r);
        // Three rate units matching the ×1, ×12 and ×365 conversion in calculateCI.
        String[] rateunit = new String[] { getString(R.string.interval_yearly),
                getString(R.string.interval_monthly),
                getString(R.string.interval_daily) };
        ArrayAdapter<String> rateunitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                rateunit);
        rateunitAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rateUnitSpinner.setAdapter(rateunitAdapter);

        // Select Solve For dropdown
        Spinner modeSpinner = findViewById(R.id.opt_s);
        // This order sets the mode numbers 0–3 that calculateCI switches on.
        String[] modes = new String[] { getString(R.string.txt_r_interest),
                getString(R.string.hint_principal),
                getString(R.string.hint_interest_rate),
                getString(R.string.hint_time_period) };
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, modes);
        modeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        // The listener gets the activity itself so it can react to changes of the Solve For
        // selection.
        modeSpinner.setOnItemSelectedListener(new CompoundInterestSpinnerListener(this));
    }

    /**
     * Shows a filled star when this class's simple name is one of the newline-separated entries in
     * the saved list, and an outlined star otherwise; with no list saved, the icon stays as the
     * menu resource defines it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Set the drawable
        SharedPreferences sharedPref = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String prefString = sharedPref.getString("fav_list_debug", null);
        String className = CompoundInterest.class.getSimpleName();
        if (prefString != null) {
            if (Arrays.asList(prefString.split("\n")).contains(className)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    /**
     * Toggles this screen in the favourites list and saves the result. For removal, each other
     * entry is copied back with a newline, so "A\nCompoundInterest\nB" becomes "A\nB\n", and
     * trimming then gives "A\nB". For addition, the name is appended after a newline, or stored
     * alone when no list exists yet.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == R.id.action_fav) {

            // Update star
            SharedPreferences sharedPref = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String prefString = sharedPref.getString("fav_list_debug", null);
            String className = CompoundInterest.class.getSimpleName();
            if (prefString != null) {
                String[] prefArray = prefString.split("\n");
                if (Arrays.asList(prefArray).contains(className)) {
                    className = "";
                    // Remove favorite
                    for (int i = 0; i < prefArray.length; i++) {
                        if (!prefArray[i].equals(CompoundInterest.class.getSimpleName())) {
                            className = className + prefArray[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Add favorite
                    className = prefString + "\n" + className;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                // Add favorite
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // Trim any leading and trailing white space.
            if (!className.equals("")) {
                className = className.trim();
            } else {
                // If this screen was the only favourite, the rebuilt list is empty, so null is
                // stored; putString with null removes the key, and onCreateOptionsMenu then sees
                // no list.
                className = null;
            }
            // Save favorite setting
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("fav_list_debug", className);
            // commit writes synchronously; its boolean result is ignored.
            editor.commit();
            return true;
        }

        // Let the superclass handle other items
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Logs an Answers content-view event each time the screen comes to the foreground, not
        // only on first creation.
        super.onResume();

        // Log activity view event
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("compound int"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the App Indexing view action; onStop ends a matching action built from the same
        // title and URI.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        // Ends the indexing action before the superclass stops the activity.
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Builds the view action for this screen used by App Indexing.
     */
    public Action getAppIndexAction() {
        // Builds a new action on each call, so start and end get separate objects with equal title
        // and URI.
        return Actions.newView(itemTitle, appUri);
    }
}
