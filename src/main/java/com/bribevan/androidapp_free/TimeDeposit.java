/*
 * Computes fixed-deposit interest and maturity amount from a principal, an annual rate and a term
 * in years or months, and shows the result as coloured HTML in a text view. onCreate picks a
 * number formatter from the "format" preference, loads the layout and fills the term-unit and
 * compounding spinners, whose positions calculateFD later turns into period counts. The options
 * menu adds or removes this screen's class name in a newline-separated favorites list kept in
 * shared preferences. onStart and onStop bracket the visit with a Firebase view action built from
 * the title and URL set in onCreate.
 */
package com.bribevan.androidapp_free;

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

public class TimeDeposit extends AppCompatActivity {
    EditText principalInput;
    EditText rateInput;
    EditText timeInput;
    Spinner durationSpinner;
    Spinner frequencySpinner;
    TextView resultView;
    /**
     * Chosen in onCreate from the "format" preference; calculateFD uses it to print the interest
     * and the amount to two digits.
     */
    SmartNumberFormat formatter;
    private String pageUrl;
    private String pageTitle;

    /**
     * The single View parameter gives it the signature a layout click handler needs. It looks up
     * every widget again on each call, so the fields are only set once it has run.
     */
    public void calculateFD(View view) {
        UiUtils.hideKeyboard(this);

        principalInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        timeInput = findViewById(R.id.txt_t);
        resultView = findViewById(R.id.tv_out);
        durationSpinner = findViewById(R.id.opt_t);
        frequencySpinner = findViewById(R.id.opt_f);

        String resultHtml;
        // Number of compounding periods per unit of the chosen term, per year or per month. It
        // scales both the per-period rate and the exponent.
        double staticPeroid = 0;

        // Only emptiness is checked here; text that is present but not a number is caught by the
        // parse below.
        if (principalInput.getText().toString().length() > 0 && rateInput.getText().toString().length() > 0 &&
                timeInput.getText().toString().length() > 0) {
            double p, r, t;
            try {
                p = Double.parseDouble(principalInput.getText().toString());
                r = Double.parseDouble(rateInput.getText().toString());
                t = Double.parseDouble(timeInput.getText().toString());
            } catch (NumberFormatException e) {
                // Returns before any result is computed, so the red message is what stays on
                // screen.
                resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                return;
            }
            // Divisor that turns the annual rate into a rate per term unit: 1 for years, 12 for
            // months.
            int frequency = 1;

            // Position 0 is years and 1 is months, in the order the term adapter lists them in
            // onCreate.
            switch (durationSpinner.getSelectedItemPosition()) {
                case 0 :
                    frequency = 1;
                    // Frequency positions 0 to 3 are yearly, half-yearly, quarterly and monthly,
                    // so the value here is compoundings per year.
                    switch (frequencySpinner.getSelectedItemPosition()) {
                        case 0 :
                            staticPeroid = 1;
                            break;
                        case 1 :
                            staticPeroid = 2;
                            break;
                        case 2 :
                            staticPeroid = 4;
                            break;
                        case 3 :
                            staticPeroid = 12;
                            break;
                    }
                    break;
                case 1 :
                    frequency = 12;
                    // With a term in months the same choices become compoundings per month, e.g.
                    // quarterly is 1/3 and monthly is 1.
                    switch (frequencySpinner.getSelectedItemPosition()) {
                        case 0 :
                            staticPeroid = 1d/12d;
                            break;
                        case 1 :
                            staticPeroid = 1d/6d;
                            break;
                        case 2 :
                            staticPeroid = 1d/3d;
                            break;
                        case 3 :
                            staticPeroid = 1;
                            break;
                    }
                    break;
            }

            // Compound over whole periods, then add simple interest for the remaining fraction of a period
            double amount = p*Math.pow(1d+(r/(double)frequency/100d)/staticPeroid, Math.floor(t*staticPeroid));
            // Fractional part of the period count; for t=1.5 years compounded yearly it is 0.5,
            // after one whole period.
            double leftOverPeroid = (t*staticPeroid) - Math.floor(t*staticPeroid);
            if (leftOverPeroid > 0) {
                // Continuing that yearly example with p=1000 and r=12: 1120 after the whole year
                // plus 1120*0.12*0.5 = 67.2 gives 1187.2.
                amount = amount + amount*(r/100d/(double)frequency)*(leftOverPeroid/staticPeroid);
            }

            // Interest is the amount minus the principal; both figures go through the locale-based
            // formatter with two digits.
            resultHtml = "<font color=#00897b>" + getString(R.string.txt_r_interest) + ": </font>" +
                    formatter.formatWithDigits(amount-p, 2) + "<br>" +
                    "<font color=#00897b>" + getString(R.string.hint_amount) + ": </font>" +
                    formatter.formatWithDigits(amount, 2);
        } else {
            // Any blank field shows the red invalid-input text instead of a result.
            resultHtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        resultView.setText(UiUtils.fromHtml(resultHtml));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Format values: "0" uses the default constructor, "1" English-India and "2" English-US;
        // "0" applies when the setting is absent.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        switch (settings.getString("format", "0")) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                formatter = new SmartNumberFormat(new Locale("en", "US"));
                break;
        }

        pageTitle = getString(R.string.item_time_deposit);
        pageUrl = "android-app://app.sample.example/sample/c/TimeDeposit";

        setContentView(R.layout.activity_time_deposit);

        // The layout's ad view is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner sp = findViewById(R.id.opt_t);
        // Order matters: calculateFD reads positions, so years must stay at 0 and months at 1.
        String[] textArray = {getString(R.string.dur_years), getString(R.string.dur_months)};
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, textArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinnerAdapter);

        Spinner sp2 = findViewById(R.id.opt_f);
        String[] textArray2 = {getString(R.string.interval_yearly), getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly), getString(R.string.interval_monthly)};
        ArrayAdapter spinnerAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, textArray2);
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(spinnerAdapter2);
        // Preselects position 2, quarterly compounding.
        sp2.setSelection(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0 of the inflated menu is the favorite star, whose icon reflects the saved list.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences settings;
        settings = getSharedPreferences("favorites", MODE_PRIVATE);
        String faList = settings.getString("fav_list_debug", null);
        String thisCalc = TimeDeposit.class.getSimpleName();

        // With no saved list the icon from the menu resource is left unchanged.
        if (faList != null) {
            String[] fav = faList.split("\n");

            if (Arrays.asList(fav).contains(thisCalc)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toggles this screen in the favorites list, then updates the star icon and shows a toast
        // to match.
        if (id == R.id.action_fav) {
            SharedPreferences settings;
            SharedPreferences.Editor editor;

            settings = getSharedPreferences("favorites", MODE_PRIVATE);
            String faList = settings.getString("fav_list_debug", null);
            String thisCalc = TimeDeposit.class.getSimpleName();

            if (faList != null) {
                String[] fav = faList.split("\n");

                if (Arrays.asList(fav).contains(thisCalc)) {
                    // Rebuilds the list without this name; each kept entry gets a trailing
                    // newline, which the trim below removes.
                    faList = "";

                    for (int i=0 ; i<fav.length ; i++) {
                        if (!fav[i].equals(thisCalc))
                            faList = faList + fav[i] + "\n";
                    }

                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appends on a new line. Membership is tested by splitting on single newlines,
                    // so the separator must stay the same.
                    faList = faList + "\n" + thisCalc;

                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                faList = thisCalc;

                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An emptied list is stored as null, which SharedPreferences treats as removing the
            // key, so the next read takes the null branch.
            if (!faList.equals("")) {
                faList = faList.trim();
            } else {
                faList = null;
            }

            editor = settings.edit();
            editor.putString("fav_list_debug", faList);
            // commit writes synchronously, so the stored list is updated before this handler
            // returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs an Answers content-view event under the name "fd" each time the screen resumes.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("fd"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts the Firebase view action; onStop ends one built from the same title and URL, so
        // the two calls must stay paired.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAction());

        super.onStop();
    }

    /**
     * Builds a new Action on each call from pageTitle and pageUrl, which onCreate sets before
     * onStart runs.
     */
    public Action getAction() {
        return Actions.newView(pageTitle, pageUrl);
    }
}
