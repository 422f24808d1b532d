/*
 * Recurring-deposit calculator: a fixed monthly installment is paid over a term given in months or
 * years, and interest compounds at a chosen frequency. calculateRD converts the term to months and
 * turns the annual rate into a per-period growth factor. It then sums each installment grown from
 * its deposit month to maturity. The result shows total paid, maturity amount and interest as HTML
 * lines. onCreate picks the number formatter and fills both spinners, whose positions calculateRD
 * maps to months and to compounding periods per year. The star menu item toggles this screen in
 * the shared newline-separated favorites list, and start/stop report an app-indexing view.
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

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RecurringDeposit extends AppCompatActivity {

    EditText principalInput;
    EditText rateInput;
    EditText termInput;

    Spinner termUnitSpinner;
    Spinner frequencySpinner;

    TextView resultView;

    SmartNumberFormat formatter;

    private String title;
    private String url;

    /**
     * Reads the monthly installment p, the annual rate r in percent and the term. Empty or
     * unparseable fields are rejected, and any such field shows the red invalid-input message.
     */
    public void calculateRD(View view) {

        UiUtils.hideKeyboard(this);

        principalInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        termInput = findViewById(R.id.txt_t);

        resultView = findViewById(R.id.tv_out);

        String resultString;

        // Looked up before the input check but used only once all three fields are filled.
        frequencySpinner = findViewById(R.id.opt_f);

        // Only emptiness is tested here; the parse below catches text such as ".".
        if((principalInput.getText().toString().length() > 0) && (rateInput.getText().toString().length() > 0) && (termInput.getText().toString().length() > 0)) {

            double p, r, term;
            try {
                p = Double.parseDouble(principalInput.getText().toString());
                r = Double.parseDouble(rateInput.getText().toString());
                term = Double.parseDouble(termInput.getText().toString());
            } catch (NumberFormatException e) {
                resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                // Returns early because the message is already set; falling through would
                // overwrite it at the end.
                return;
            }

            termUnitSpinner = findViewById(R.id.opt_t);
            int inputPosition = termUnitSpinner.getSelectedItemPosition();
            // Position 1 is years (items2 order in onCreate) and is converted to months, so n
            // always counts monthly installments; e.g. 2 years becomes 24.
            if(inputPosition == 1) {
                term *= 12;
            }

            // Compounding periods per year by frequency position: 0 yearly 1, 1 half-yearly 2, 2
            // quarterly 4, 3 monthly 12.
            double center = 0;
            int frequencyPosition = frequencySpinner.getSelectedItemPosition();
            switch (frequencyPosition) {
                case 0:
                    center = 1;
                    break;
                case 1:
                    center = 2;
                    break;
                case 2:
                    center = 4;
                    break;
                case 3:
                    center = 12;
                    break;
            }

            double n = term;
            // Months per compounding period, e.g. 3 for quarterly.
            double divider = 12 / center;

            // Growth factor per compounding period
            double growth = r / 100 / center + 1;

            // With x = growth^(1/divider), the monthly factor, the sum of p·x^k for k = 1..n
            // equals p·(x^n - 1)/(1 - 1/x), so the first installment earns n months and the last
            // earns one. Example: p 1000, r 12, monthly, 2 months: growth 1.01, amount = 0.0201 ×
            // 1000 / (1 - 1/1.01) = 2030.1, i.e. 1010 + 1020.1. A zero rate would make this 0/0,
            // so that case uses p × n instead.
            double amount = r == 0 ? p * n : (Math.pow(growth, n / divider) - 1) * p / (1 - 1 / Math.pow(growth, 1 / divider));

            // Total paid in is installment times months: 2000 in the example, which leaves 30.1 of
            // interest.
            double tInt = p * n;

            double interest = amount - tInt;

            // Written as !(interest > 0) so that NaN as well as negative values, such as those
            // from a negative rate, are shown as 0.
            if (!(interest > 0)) {
                interest = 0.0;
            }

            // Total investment goes through formatValue, while amount and interest ask for two
            // decimal digits.
            resultString = "<font color=#00897b>" + getString(R.string.txt_r_total_investment) + ": </font>" + formatter.formatValue(tInt) + "<br>" +
                    "<font color=#26a69a>" + getString(R.string.hint_amount) + ": </font>" + formatter.formatWithDigits(amount, 2) + "<br>" +
                    "<font color=#4db6ac>" + getString(R.string.txt_r_interest) + ": </font>" + formatter.formatWithDigits(interest, 2);
        } else {
            resultString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        resultView.setText(UiUtils.fromHtml(resultString));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Number format
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String option = prefs.getString("format", "0");

        switch (option) {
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

        this.title = getString(R.string.item_recurring_deposit);
        this.url = "android-app://com.bribevan.androidapp/bribevan/c/RecurringDeposit";

        setContentView(R.layout.activity_recurring_deposit);

        //Remove ads
        findViewById(R.id.adView).setVisibility(View.GONE);

        //Fabric
        Fabric.with(this, new Crashlytics());

        Spinner spinner = findViewById(R.id.opt_f);
        // This order fixes the positions that the switch in calculateRD maps to periods per year.
        String[] items = {
                getString(R.string.interval_yearly),
                getString(R.string.interval_half_yearly),
                getString(R.string.interval_quarterly),
                getString(R.string.interval_monthly)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The screen starts on quarterly compounding, position 2.
        spinner.setSelection(2);

        // Term-unit spinner. No selection is set, so it starts on the first entry, months.
        Spinner spinner2 = findViewById(R.id.opt_t);
        String[] items2 = {
                getString(R.string.dur_months),
                getString(R.string.dur_years)
        };
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are stored as activity simple names joined by newlines under "fav_list_debug".
        SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String favList = prefs.getString("fav_list_debug", null);  //second parameter is the default value.
        String activityName = RecurringDeposit.class.getSimpleName();

        // If nothing is saved yet, the icon stays as the menu resource defines it.
        if(favList!=null) {
            List<String> list = Arrays.asList(favList.split("\n"));
            if (list.contains(activityName)) {
                MenuItem item = menu.getItem(0);
                item.setIcon(R.drawable.baseline_star_white_24);
            } else {
                MenuItem item = menu.getItem(0);
                item.setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles this screen's favorite entry and persists it; other menu items go to the
        // superclass.
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favList = prefs.getString("fav_list_debug", null);  //second parameter is the default value.
            String activityName = RecurringDeposit.class.getSimpleName();
            if(favList!=null) {
                String[] list = favList.split("\n");
                List<String> alist = Arrays.asList(list);
                if (alist.contains(activityName)) {
                    // Keeps every entry except this name, each followed by a newline; e.g.
                    // "Pressure\nRecurringDeposit" becomes "Pressure\n", which is trimmed to
                    // "Pressure".
                    String newFavList = "";
                    for (int i = 0; i < list.length; i++) {
                        String a = list[i];
                        if(!a.equals(activityName)) {
                            newFavList += a + "\n";
                        }
                    }
                    favList = newFavList;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Adds this name as a new last line.
                    favList = favList + "\n" + activityName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                favList = activityName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // Removing the last favorite leaves "", saved as null, which removes the key.
            if(!favList.equals("")) {
                favList = favList.trim();
            } else {
                favList = null;
            }

            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("fav_list_debug", favList);  // Saving string

            // Written synchronously with commit.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every resume logs an "rd" content view.
     */
    @Override
    public void onResume(){
        super.onResume();

        //Answers
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("rd"));
    }

    //App Indexing
    @Override
    protected void onStart() {
        super.onStart();

        // Starts the indexing view using the title and url that onCreate set.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {

        // Ends that view before the superclass stop, using an Action rebuilt from the same values.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    public com.google.firebase.appindexing.Action getAppIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(title, url);
    }
}
