/*
 * Computes the monthly deposit needed to fund a yearly income through retirement, as an Android
 * screen. calculateSaving reads seven text fields and checks that current age < retirement age <
 * life expectancy. It then inflates the yearly need to the retirement date, grows present savings
 * at the return rate, solves for the deposit that covers the shortfall, and renders HTML. onCreate
 * must run first, because it builds the formatter that calculateSaving uses from the "format"
 * preference. The star menu toggles this class's simple name in a newline-separated favorites
 * list, and onStart/onStop bracket a Firebase app-indexing view action.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class RetirementSaving extends AppCompatActivity {

    EditText monthlyAmountInput;
    EditText currentAgeInput;
    EditText retirementAgeInput;
    EditText lifeExpectancyInput;
    EditText interestRateInput;
    EditText savingsInput;
    EditText returnRateInput;

    TextView outputView;

    SmartNumberFormat formatter;

    /**
     * Views are looked up on every call, so the values read are whatever is on screen at that
     * moment.
     */
    public void calculateSaving(View view) {

        UiUtils.hideKeyboard(this);

        String outText = "";

        monthlyAmountInput = findViewById(R.id.txt_p);
        retirementAgeInput = findViewById(R.id.txt_ra);
        currentAgeInput = findViewById(R.id.txt_ca);
        returnRateInput = findViewById(R.id.txt_rr);
        interestRateInput = findViewById(R.id.txt_ir);
        lifeExpectancyInput = findViewById(R.id.txt_le);
        savingsInput = findViewById(R.id.txt_sa);

        outputView = findViewById(R.id.tv_out);

        // If any of the seven fields is empty, control goes straight to the invalid-input message
        // without parsing.
        if(monthlyAmountInput.getText().toString().length() > 0 && retirementAgeInput.getText().toString().length() > 0
                && currentAgeInput.getText().toString().length() > 0 && returnRateInput.getText().toString().length() > 0
                && interestRateInput.getText().toString().length() > 0 && lifeExpectancyInput.getText().toString().length() > 0
                && savingsInput.getText().toString().length() > 0){

            int retirement_age = 0, current_age = 0, life_expectancy = 0;
            double monthly_amount = 0, savings = 0, interest_rate = 0, return_rate = 0;
            try {
                retirement_age = Integer.parseInt(retirementAgeInput.getText().toString());
                current_age = Integer.parseInt(currentAgeInput.getText().toString());
                life_expectancy = Integer.parseInt(lifeExpectancyInput.getText().toString());
                monthly_amount = Double.parseDouble(monthlyAmountInput.getText().toString());
                savings = Double.parseDouble(savingsInput.getText().toString());
                interest_rate = Double.parseDouble(interestRateInput.getText().toString());
                return_rate = Double.parseDouble(returnRateInput.getText().toString());
            } catch (NumberFormatException e) {
                // Unparseable input fails the age check below and shows the invalid-input message.
                retirement_age = current_age = 0;
            }

            // The strict inequalities reject equal ages, which also keeps
            // 12*(retirement_age-current_age) in the divisor below above zero; reversed ages fail
            // here too.
            if(current_age < retirement_age && (retirement_age < life_expectancy)){

                double retirement_amount = 0;
                // This is the number of yearly payouts, e.g. retiring at 60 with a life expectancy
                // of 80 gives 20.
                int years = life_expectancy-retirement_age;

                for (int i = 1; i <= years; i++) {

                    // The i exponents cancel, so each term equals
                    // monthly_amount*12*(1+interest_rate/100)^(retirement_age-current_age), which
                    // is one year's need inflated to the retirement date. Example: 1000 a month,
                    // ages 30 to 60 and 3% give 12000*1.03^30 ≈ 29,127 per term, or about 582,544
                    // over 20 years.
                    retirement_amount += monthly_amount*12*Math.pow(1+interest_rate/100, retirement_age-current_age+i)/Math.pow(1+interest_rate/100, i);

                }

                // Present savings are compounded yearly at the return rate until retirement. For
                // example, 50,000 at 5% for 30 years grows to about 216,097, which leaves a
                // shortfall of about 366,447 in the example above.
                double ret_sav_balance = savings * Math.pow(1+return_rate/100, retirement_age-current_age);

                // monthly rate equivalent to the yearly return rate
                double ret_monthly_rate = Math.pow(1+return_rate/100, 0.08333333333333333) - 1;

                // Shortfall divided by the future value of a monthly annuity over 12*(R-C) months.
                // The extra /(1+m) makes deposits fall at the start of each month. A 0% return
                // rate spreads the shortfall evenly over the months instead.
                double ret_monthly_amount = ret_monthly_rate == 0
                        ? (retirement_amount - ret_sav_balance) / (12*(retirement_age-current_age))
                        : (retirement_amount - ret_sav_balance) /
                        ((Math.pow(1+ret_monthly_rate, 12*(retirement_age-current_age))-1)/ret_monthly_rate) /
                        (1+ret_monthly_rate);

                // Only the goal is rounded here, after ret_monthly_amount has already used the
                // unrounded value. With the example numbers the monthly rate is about 0.004074,
                // the annuity factor about 815.4, and the deposit about 448.
                retirement_amount = Math.round(retirement_amount);

                NumberFormat nf = NumberFormat.getInstance();

                // When the grown savings already exceed the rounded goal, only the retire-today
                // message appears. Otherwise the goal and the rounded monthly deposit are shown,
                // both through the locale formatter.
                if(ret_sav_balance > retirement_amount)
                    outText = getString(R.string.txt_out_retire_today);
                else
                    outText = getString(R.string.txt_out_retirement_amount) + ": " + formatter.formatValue(retirement_amount)
                                + "<br><br><font color=#00897b>" + getString(R.string.txt_out_retirement_goal_savings)
                                + ": </font>" + formatter.formatValue(Math.round(ret_monthly_amount));

            }
            else
                outText = "<font color=#e53935>"+ getString(R.string.txt_r_invalid_input) +"</font>";

        }
        else
            outText = "<font color=#e53935>"+ getString(R.string.txt_r_invalid_input) +"</font>";

        // From API 24 on, Html.fromHtml takes a mode flag; older devices use the one-argument
        // form. Either way, the font tags and <br> in outText become styled text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            outputView.setText(Html.fromHtml(outText, Html.FROM_HTML_MODE_LEGACY));
        else
            outputView.setText(Html.fromHtml(outText));

    }

    /**
     * Both are set in onCreate and read by getAppIndexAction, so they are ready before onStart
     * begins the indexing action.
     */
    private String appUrl;
    private String appTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The "format" preference holds a string index and defaults to "0" when unset.
        String retrievedString = prefs.getString("format", "0");

        int selected_index = -1;

        switch (retrievedString){

            case "0":
                selected_index = 0;
                break;
            case "1":
                selected_index = 1;
                break;
            case "2":
                selected_index = 2;
                break;

        }

        // 0 uses SmartNumberFormat's no-argument constructor, 1 an English-India locale, and 2 the
        // US locale.
        switch (selected_index){

            case 0:
                formatter = new SmartNumberFormat();
                break;
            case 1:
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case 2:
                formatter = new SmartNumberFormat(Locale.US);
                break;

        }

        appTitle = getString(R.string.item_retirement_saving);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/RetirementSaving";

        setContentView(R.layout.activity_retirement_saving);

        // The ad view from the layout is hidden on this screen.
        View mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);

        // Starts Crashlytics crash reporting through Fabric for this activity.
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are stored in the private "favorites" file under "fav_list_debug", as class
        // simple names separated by newlines.
        SharedPreferences mPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String retrievedString = mPrefs.getString("fav_list_debug", null);
        String currentClassName = RetirementSaving.class.getSimpleName();

        if(retrievedString != null){

            String [] favoritesArray = retrievedString.split("\n");

            // The first menu item is treated as the favorite star; if no list is stored, its icon
            // stays as inflated.
            if(Arrays.asList(favoritesArray).contains(currentClassName))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);

        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_fav) {

            SharedPreferences mPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String retrievedString = mPrefs.getString("fav_list_debug", null);
            String currentClassName = RetirementSaving.class.getSimpleName();

            if(retrievedString != null){

                String [] favoritesArray = retrievedString.split("\n");

                // Removal rebuilds the list without this class, with a newline after each kept
                // name. For example, "A\nRetirementSaving\nB" becomes "A\nB\n", which the trim
                // below reduces to "A\nB".
                if(Arrays.asList(favoritesArray).contains(currentClassName)){

                    String newRetrievedString = "";

                    for(int i = 0; i < favoritesArray.length; i++){

                        if(!favoritesArray[i].equals(currentClassName)){

                            newRetrievedString += favoritesArray[i] + "\n";

                        }

                    }

                    retrievedString = newRetrievedString;

                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);

                }
                else {

                    // The name is appended after a newline so that split sees it as a separate
                    // entry.
                    retrievedString += "\n" + currentClassName;

                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);

                }

            }
            else{

                // No list is stored yet, so this class becomes the only entry.
                retrievedString = currentClassName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);

            }

            // An empty result means the last favorite was removed; storing null removes the key,
            // so later reads see null again.
            if(retrievedString.equals(""))
                retrievedString = null;
            else
                retrievedString = retrievedString.trim();

            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("fav_list_debug", retrievedString);
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content-view event named "retirement" on every resume, including each return to
        // this screen.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("retirement"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Builds a new Action on every call from the title and URL set in onCreate.
     */
    public Action getAppIndexAction() {
        return Actions.newView(appTitle, appUrl);
    }

}
