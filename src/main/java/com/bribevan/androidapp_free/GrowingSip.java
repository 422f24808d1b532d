/*
 * Computes the future value of a monthly investment plan that can step up once a year.
 * calculateSIP reads the amount, annual rate, tenure and an optional step-up from the form. It
 * treats deposits as made at the start of each month with monthly compounding, adds one layered
 * annuity per yearly step-up, and shows the total invested and the final amount as coloured HTML.
 * onCreate builds the formatter and fills the step-type and duration spinners whose positions
 * calculateSIP reads. The star menu toggles this screen in the stored favourites list, and the
 * lifecycle methods log the view to Answers and App Indexing.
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

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class GrowingSip extends AppCompatActivity {
    EditText amountInput, rateInput, tenureInput, stepUpInput;
    Spinner stepTypeSpinner, durationSpinner;
    TextView resultView;
    private String appUrl;
    private String title;
    SmartNumberFormat formatter;

    /**
     * Amount, rate and tenure are required. Step-up is optional and defaults to 0. A 0% rate
     * gives the plain sum of the deposits.
     */
    public void calculateSIP(View view) {
        double inv, ret;
        int n;
        String htm;
        UiUtils.hideKeyboard(this);

        amountInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        tenureInput = findViewById(R.id.txt_t);
        stepUpInput = findViewById(R.id.txt_s);
        stepTypeSpinner = findViewById(R.id.opt_f);
        durationSpinner = findViewById(R.id.opt_t);
        resultView = findViewById(R.id.tv_out);

        if (amountInput.getText().toString().length() > 0 && rateInput.getText().toString().length() > 0 && tenureInput.getText().toString().length() > 0) {
            double amount, rate, increase;
            try {
                amount = Double.parseDouble(amountInput.getText().toString());
                rate = Double.parseDouble(rateInput.getText().toString());
                // Tenure must be a whole number: a value such as 2.5 fails Integer.parseInt and
                // shows the invalid-input message.
                n = Integer.parseInt(tenureInput.getText().toString());
                // inc
                if (stepUpInput.getText().toString().length() > 0) {
                    increase = Double.parseDouble(stepUpInput.getText().toString());
                } else {
                    increase = 0;
                }
            } catch (NumberFormatException e) {
                resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                return;
            }
            // tenure keeps the count as entered, because n is turned into months below.
            int tenure = n;
            // The annual percentage becomes a monthly fraction, so 12 becomes 0.01.
            rate = rate / 100;
            rate = rate / 12;
            rate = Math.pow(rate + 1, 1) - 1;
            // Duration position 1 is years, the second entry of duration_options, so n becomes
            // months: 3 years gives 36.
            if (durationSpinner.getSelectedItemPosition() == 1) n = n * 12;
            // Annuity-due future value of the base deposit: 1000 a month at 0.01 for 12 months
            // gives ((1.01^12 - 1) ÷ 0.01) × 1.01 ≈ 12.809, times 1000 ≈ 12809.33, against 12000
            // invested.
            ret = rate == 0 ? amount * n : (amount * (Math.pow(rate + 1, n) - 1) / rate) * (rate + 1);
            inv = amount * n;
            // A zero or negative step-up skips the layering and leaves the plain plan.
            if (increase > 0) {
                double new_ret;
                int index;
                // index counts the yearly blocks. In months mode it is rounded up so that a part
                // year counts: 30 months gives ceil(2.5) = 3.
                if (durationSpinner.getSelectedItemPosition() == 0) {
                    index = (int) Math.ceil(n / 12.0);//number of changes
                } else {
                    index = tenure;//number of changes
                }
                //step inc
                if (stepTypeSpinner.getSelectedItemPosition() == 0) {
                    //per
                    for (int j = 1; j < index; j++) {
                        // Step j starts at month 12j + 1, and its extra deposit runs to the end, h
                        // months in all. With 30 months, index is 3, so step 1 runs 18 months and
                        // step 2 runs the last 6. Whole years give h = (index - j) × 12.
                        int h;
                        if (durationSpinner.getSelectedItemPosition() == 0) {
                            if (n % 12 == 0) {
                                h = (index - j) * 12;
                            } else {
                                if (j != index - 1) {
                                    h = (index - 1 - j) * 12 + (n % 12);
                                } else {
                                    h = n % 12;
                                }
                            }
                        } else {
                            h = (index - j) * 12;
                        }
                        // Each step adds its own annuity on top of the earlier ones, so earlier
                        // extras keep paying. A 10% step on 1000 adds 100 a month from year 2 and
                        // a further 110 from year 3, for a year-3 deposit of 1210.
                        new_ret = rate == 0 ? amount * increase / 100 * h : (amount * increase / 100) * (Math.pow(rate + 1, h) - 1) / rate * (rate + 1);
                        ret = ret + new_ret;
                        // inv adds the extra money paid in over the step's h months.
                        inv = inv + (amount * increase / 100 * h);
                        // Raising amount after each step makes the next percentage compound on the
                        // stepped-up deposit.
                        amount = amount + (amount * increase / 100);
                    }
                } else {
                    //fixed step
                    for (int j = 1; j < index; j++) {
                        // Fixed steps add the same increase every year, so after j steps the
                        // monthly deposit is the base plus j × increase; amount itself stays
                        // unchanged.
                        int h;
                        if (durationSpinner.getSelectedItemPosition() == 0) {
                            if (n % 12 == 0) {
                                h = (index - j) * 12;
                            } else {
                                if (j != index - 1) {
                                    h = (index - 1 - j) * 12 + (n % 12);
                                } else {
                                    h = n % 12;
                                }
                            }
                        } else {
                            h = (index - j) * 12;
                        }
                        // With a zero rate, each step adds the plain sum increase × h, as the base
                        // plan does.
                        new_ret = rate == 0 ? increase * h : (increase) * (Math.pow(rate + 1, h) - 1) / rate * (rate + 1);
                        ret = ret + new_ret;
                        inv = inv + (increase * h);
                    }
                }
            }
            // Both figures are shown with two decimals through the formatter chosen in onCreate.
            htm = "<font color=#00897b>" + getString(R.string.txt_r_total_investment) + ": </font>" + formatter.formatWithDigits(inv, 2)
                    + "<br><font color=#26a69a>" + getString(R.string.hint_amount) + ": </font>" + formatter.formatWithDigits(ret, 2);

        } else {
            // Reached when any of amount, rate or tenure is empty; the step-up field may be blank.
            htm = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        resultView.setText(UiUtils.fromHtml(htm));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences formatPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Stored ids 0, 1 and 2 select the default, en-IN and US formatters; any other stored
        // value becomes "-1" and matches no case in the next switch.
        String formatId = formatPrefs.getString("format", "0");
        switch (formatId) {
            case "0":
                formatId = "0";
                break;
            case "1":
                formatId = "1";
                break;
            case "2":
                formatId = "2";
                break;
            default:
                formatId = "-1";
                break;
        }

        switch (formatId) {
            case "0":
                formatter = new SmartNumberFormat();
                break;

            case "1":
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;

            case "2":
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }

        title = getString(R.string.item_sip_return);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/GrowingSip";

        setContentView(R.layout.activity_growing_sip);
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        // The order of step_options matters: calculateSIP treats position 0 as a percentage
        // step-up and any other position as a fixed amount.
        Spinner spin = findViewById(R.id.opt_f);

        String[] step_options = {getString(R.string.txt_step_up_percent),
                getString(R.string.txt_step_up_fixed)};

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, step_options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        // calculateSIP reads position 1 of duration_options as years and position 0 as months.
        Spinner spin1 = findViewById(R.id.opt_t);

        String[] duration_options = {getString(R.string.dur_months),
                getString(R.string.dur_years)};

        ArrayAdapter adapter1 = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, duration_options);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin1.setAdapter(adapter1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Shows a filled star when the stored newline-separated favourites list contains this
        // class's simple name and an outline when it does not; when no list is stored, the default
        // icon stays.
        String savedFav;
        List<String> savedFavList;
        SharedPreferences sharedPref = getSharedPreferences("favorites", 0);
        savedFav = sharedPref.getString("fav_list_debug", null);
        String activityClassName = GrowingSip.class.getSimpleName();
        if (savedFav != null) {
            savedFavList = Arrays.asList(savedFav.split("\n"));
            if (savedFavList.contains(activityClassName)) {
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
        String savedFav;
        String[] savedFavArray;
        String newFavPackages = "";
        List<String> savedFavList;

        // Toggles this screen's name in the list: a removal rebuilds the list from the other
        // entries, and an addition appends the name after a newline.
        if (id == R.id.action_fav) {
            SharedPreferences sharedPref = getSharedPreferences("favorites", 0);
            savedFav = sharedPref.getString("fav_list_debug", null);
            String activityClassName = GrowingSip.class.getSimpleName();

            if (savedFav != null) {
                savedFavArray = savedFav.split("\n");
                savedFavList = Arrays.asList(savedFavArray);
                if (savedFavList.contains(activityClassName)) {
                    for (int i = 0; i < savedFavArray.length; i++) {
                        if (!savedFavArray[i].equals(activityClassName)) {
                            newFavPackages = newFavPackages + savedFavArray[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    newFavPackages = savedFav + "\n" + activityClassName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                newFavPackages = newFavPackages + activityClassName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // Trimming strips the trailing newline from a rebuilt list. An empty result is stored
            // as null, which removes the key from the preferences file.
            if (!newFavPackages.equals("")) {
                newFavPackages = newFavPackages.trim();
            } else {
                newFavPackages = null;
            }

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("fav_list_debug", newFavPackages);
            editor.commit();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view named "sip step" to Answers whenever the screen resumes.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("sip step"));
    }


    @Override
    protected void onStart() {
        // onStart and onStop bracket the App Indexing view with Actions built from the title and
        // URL set in onCreate.
        super.onStart();

        // Report the view to App Indexing.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        // End the App Indexing view.
        FirebaseUserActions.getInstance().end(getAction());

        super.onStop();
    }

    /**
     * Returns an Action suitable for App Indexing for this Activity.
     */
    public Action getAction() {
        return Actions.newView(title, appUrl);
    }

}
