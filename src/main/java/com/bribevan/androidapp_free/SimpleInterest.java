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
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

//simple interest calculator
public class SimpleInterest extends AppCompatActivity {

    TextView resultView; //View to display results or error messages
    EditText principalInput; //input for principal amount
    EditText amountInput; //input for total amount
    EditText rateInput; //input for rate of interest
    Spinner rateUnitSpinner; //drop down for rate units
    EditText timeInput; //input for time
    Spinner durationUnitSpinner; //drop down for time units
    Spinner modeSpinner; //drop down for result mode

    //names of the input views and rows
    String[] viewIdNames = {"txt_a", "txt_p", "ll_rate", "ll_time"};

    //number formatter for displaying results
    SmartNumberFormat formatter;

    //currently selected mode (i.e. the field to be resulted), 0 -> simple interest, 1 -> principal (p)
    //2 -> rate (r), 3 -> time (t)
    int selectedIndex = 0;

    //title for app indexing
    private String itemTitle;
    //app uri for app indexing
    private String appUrl;

    /**
     * This method will calculate the result based on spinner mode
     */
    public void calculateSI(View view) {
        // The keyboard is hidden first so the result text below is not covered by it.
        UiUtils.hideKeyboard(this);
        String outputString; //holds result to be displayed
        // Views are looked up again on every calculation, and the fields only hold references for
        // the duration of this call.
        resultView = findViewById(R.id.tv_out);
        //get spinner objects from layout
        durationUnitSpinner = findViewById(R.id.opt_t);
        rateUnitSpinner = findViewById(R.id.opt_r);
        modeSpinner = findViewById(R.id.opt_s);

        //get mode/result index
        int i = modeSpinner.getSelectedItemPosition();
        // The mode index follows the order of modeOptions in onCreate: 0 interest, 1 principal, 2
        // rate, 3 time.
        try {
        switch (i) {
            case 0: //calculate SI (simple interest)
                //get input fields
                principalInput = findViewById(R.id.txt_p);
                rateInput = findViewById(R.id.txt_r);
                timeInput = findViewById(R.id.txt_t);

                //check if input is invalid
                if (principalInput.getText().toString().length() <= 0 ||
                        rateInput.getText().toString().length() <= 0 ||
                        timeInput.getText().toString().length() <= 0) {
                    // Only empty fields are rejected here, and the message is shown in red through
                    // the same HTML path as results. Each mode checks just the three fields its
                    // formula reads, so the field being solved for may stay blank.
                    outputString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                } else {
                    //if input is valid
                    //get input values from at the textboxes
                    double p = Double.parseDouble(principalInput.getText().toString());
                    double r = Double.parseDouble(rateInput.getText().toString());
                    double t = Double.parseDouble(timeInput.getText().toString());

                    //declare and initialize rate interval multiplier
                    int rateIntervalMultiplier;
                    //select the multiplier based on rate units
                    switch (rateUnitSpinner.getSelectedItemPosition()) {
                        // Each position must follow the order of rateOptions built in onCreate
                        // (yearly, monthly, daily). Reordering either one silently changes the
                        // conversion.
                        case 0: //yearly
                            rateIntervalMultiplier = 1;
                            break;
                        case 1: //monthly
                            rateIntervalMultiplier = 12;
                            break;
                        case 2: //daily
                            rateIntervalMultiplier = 365;
                            break;
                        default: //no conversion
                            rateIntervalMultiplier = 1;
                            break;
                    }
                    //Normalize rate of interest to a yearly rate
                    r = r * rateIntervalMultiplier;

                    //declare and initialize time period multiplier
                    int timeIntervalMultiplier;
                    //select the divisor that converts the time to years
                    switch (durationUnitSpinner.getSelectedItemPosition()) {
                        // Each position must follow the order of timeOptions built in onCreate
                        // (years, months, days). The value is used as a divisor, so t/12 or t/365
                        // is the time in years.
                        case 0: //years
                            timeIntervalMultiplier = 1;
                            break;
                        case 1: //months
                            timeIntervalMultiplier = 12;
                            break;
                        case 2: //days
                            timeIntervalMultiplier = 365;
                            break;
                        default:
                            timeIntervalMultiplier = 0;
                            break;
                    }

                    //calculate simple interest with the time converted to years
                    double si = r * p / 100 / timeIntervalMultiplier * t;

                    //build the result string
                    outputString = "<font color=#00897b>" + getString(R.string.txt_r_interest) + ": </font>" + formatter.formatWithDigits(si, 2) + "<br>" +
                            "<font color=#00897b>" + getString(R.string.hint_amount) + ": </font>" + formatter.formatWithDigits(si + p, 2);
                }
                //set the output with html as  input
                resultView.setText(UiUtils.fromHtml(outputString));
                break;
            case 1: //calculate principal (p)
                //get input fields
                amountInput = findViewById(R.id.txt_a);
                rateInput = findViewById(R.id.txt_r);
                timeInput = findViewById(R.id.txt_t);

                //check if input is invalid
                if (amountInput.getText().toString().length() <= 0 ||
                        rateInput.getText().toString().length() <= 0 ||
                        timeInput.getText().toString().length() <= 0) {
                    outputString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                } else {
                    //if the input is valid
                    //get input values from at the textboxes
                    double a = Double.parseDouble(amountInput.getText().toString());
                    double r = Double.parseDouble(rateInput.getText().toString());
                    double t = Double.parseDouble(timeInput.getText().toString());

                    //declare and initialize rate interval multiplier
                    int rateIntervalMultiplier;
                    //select the multiplier based on rate units
                    switch (rateUnitSpinner.getSelectedItemPosition()) {
                        case 0: //yearly
                            rateIntervalMultiplier = 1;
                            break;
                        case 1: //monthly
                            rateIntervalMultiplier = 12;
                            break;
                        case 2: //daily
                            rateIntervalMultiplier = 365;
                            break;
                        default: //no conversion
                            rateIntervalMultiplier = 1;
                            break;
                    }
                    //Normalize rate of interest to a yearly rate
                    r = r * rateIntervalMultiplier;

                    //declare and initialize time period multiplier
                    int timeIntervalMultiplier;
                    //select the divisor that converts the time to years
                    switch (durationUnitSpinner.getSelectedItemPosition()) {
                        case 0: //years
                            timeIntervalMultiplier = 1;
                            break;
                        case 1: //months
                            timeIntervalMultiplier = 12;
                            break;
                        case 2: //days
                            timeIntervalMultiplier = 365;
                            break;
                        default:
                            timeIntervalMultiplier = 0;
                            break;
                    }

                    //calculate principal with the time converted to years
                    double p = (a * 100) / (r / timeIntervalMultiplier * t + 100);

                    //build the result string
                    outputString = "<font color=#00897b>" + getString(R.string.hint_principal) + ": </font>" + formatter.formatWithDigits(p, 2);
                }

                //set the output with html as  input
                resultView.setText(UiUtils.fromHtml(outputString));
                break;
            case 2: //calculate rate of interest (r)
                //get input fields
                amountInput = findViewById(R.id.txt_a);
                principalInput = findViewById(R.id.txt_p);
                timeInput = findViewById(R.id.txt_t);

                //check if input is invalid
                if (amountInput.getText().toString().length() <= 0 ||
                        principalInput.getText().toString().length() <= 0 ||
                        timeInput.getText().toString().length() <= 0) {
                    outputString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                } else {
                    //get input values from at the textboxes
                    double a = Double.parseDouble(amountInput.getText().toString());
                    double p = Double.parseDouble(principalInput.getText().toString());
                    double t = Double.parseDouble(timeInput.getText().toString());

                    //declare and initialize time period multiplier
                    int timeIntervalMultiplier;
                    //select the multiplier based on time units
                    switch (durationUnitSpinner.getSelectedItemPosition()) {
                        case 0: //time in years
                            timeIntervalMultiplier = 1;
                            break;
                        case 1: //time in months
                            timeIntervalMultiplier = 12;
                            break;
                        case 2: //time in days
                            timeIntervalMultiplier = 365;
                            break;
                        default:
                            timeIntervalMultiplier = 0;
                            break;
                    }

                    //calculate rate % per year
                    double r = (((a - p) / (p * t)) * timeIntervalMultiplier) * 100;
                    outputString = "<font color=#00897b>" + getString(R.string.hint_interest_rate) + ": </font>" +
                            formatter.formatWithDigits(r, 2) + "% " + getString(R.string.txt_per_annum);
                }
                //set the output with html as  input
                resultView.setText(UiUtils.fromHtml(outputString));
                break;
            case 3: //calculate time period (t)
                //get input fields
                amountInput = findViewById(R.id.txt_a);
                rateInput = findViewById(R.id.txt_r);
                principalInput = findViewById(R.id.txt_p);

                //check if input is invalid
                if (amountInput.getText().toString().length() <= 0 ||
                        rateInput.getText().toString().length() <= 0 ||
                        principalInput.getText().toString().length() <= 0) {
                    outputString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                } else {
                    //if the input is valid
                    //get input values from at the textboxes
                    double a = Double.parseDouble(amountInput.getText().toString());
                    double r = Double.parseDouble(rateInput.getText().toString());
                    double p = Double.parseDouble(principalInput.getText().toString());

                    //declare and initialize rate interval multiplier
                    int rateIntervalMultiplier;
                    //select the multiplier based on rate units
                    switch (rateUnitSpinner.getSelectedItemPosition()) {
                        case 0: //yearly
                            rateIntervalMultiplier = 1;
                            break;
                        case 1: //monthly
                            rateIntervalMultiplier = 12;
                            break;
                        case 2: //daily
                            rateIntervalMultiplier = 365;
                            break;
                        default: //no conversion
                            rateIntervalMultiplier = 1;
                            break;
                    }
                    //Normalize rate of interest to a yearly rate
                    r = r * rateIntervalMultiplier;

                    //calculate time period in years
                    double t = (a - p) / (p * (r / 100));

                    //build the result string
                    outputString = "<font color=#00897b>" + getString(R.string.hint_time_period) + ": </font>" + formatter.formatWithDigits(t, 2) + " " + getString(R.string.dur_years).toLowerCase();
                }

                //set the output with html as  input
                resultView.setText(UiUtils.fromHtml(outputString));
                break;
        }
        } catch (NumberFormatException e) {
            //input that is not a complete number is shown as invalid input
            resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
        }
    }

    /**
     * The formatter must be assigned here before any calculation, because calculateSI uses it for
     * every result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //initialize number formatter
        String selPrefName = "format"; //name of the shared preference
        //get the shared preference value
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The formatter preference defaults to "0" when it was never set.
        String prefValue = sharedPreferences.getString(selPrefName, "0");
        switch (prefValue) {
            //default
            case "0":
                formatter = new SmartNumberFormat();
                break;
            //indian
            case "1":
                // This locale selects the Indian number grouping for formatted results.
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            //US
            case "2":
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }

        //title and app uri of the current activity for app indexing
        itemTitle = getString(R.string.item_simple_interest);
        // This title and URL are read by buildAppIndexAction, and onCreate runs before onStart
        // uses them.
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/SimpleInterest";

        //set the designated layout
        setContentView(R.layout.activity_simple_interest);

        //hide the ad banner
        findViewById(R.id.adView).setVisibility(View.GONE);

        //initialize Crashlytics
        Fabric.with(this, new Crashlytics());

        //setup duration (time) unit drop down
        Spinner timeSpinner = findViewById(R.id.opt_t);
        String[] timeOptions = {
                getString(R.string.dur_years),
                getString(R.string.dur_months),
                getString(R.string.dur_days)
        };

        // Application of the Array to the Spinner
        android.widget.ArrayAdapter<String> timeSpinnerArrayAdapter = new android.widget.ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, timeOptions);
        timeSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSpinner.setAdapter(timeSpinnerArrayAdapter);

        //set up rate unit spinner
        Spinner rateSpinner = findViewById(R.id.opt_r);
        String[] rateOptions = {
                getString(R.string.interval_yearly),
                getString(R.string.interval_monthly),
                getString(R.string.interval_daily)
        };

        // Application of the Array to the Spinner
        android.widget.ArrayAdapter<String> rateSpinnerArrayAdapter = new android.widget.ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, rateOptions);
        rateSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rateSpinner.setAdapter(rateSpinnerArrayAdapter);

        //set up result mode spinner
        Spinner modeSpinner = findViewById(R.id.opt_s);
        String[] modeOptions = {
                getString(R.string.txt_r_interest),
                getString(R.string.hint_principal),
                getString(R.string.hint_interest_rate),
                getString(R.string.hint_time_period)
        };

        // Application of the Array to the Spinner
        android.widget.ArrayAdapter<String> modeSpinnerArrayAdapter = new android.widget.ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, modeOptions);
        modeSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeSpinnerArrayAdapter);

        //handle selection change in result mode spinner
        modeSpinner.setOnItemSelectedListener(new SimpleInterestSpinnerListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //show favorite menu item in menu
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        //retrieve saved favorite list from shared preferences
        SharedPreferences sharedPref = getSharedPreferences(
                "favorites", Context.MODE_PRIVATE);
        String existingFavorites = sharedPref.getString("fav_list_debug", null);

        //name of the current activity for adding to favorites
        String menuItem = SimpleInterest.class.getSimpleName();

        //display favorite star icon according to current activity is favorite or not
        if (existingFavorites != null) {
            // Favorites are stored as one string of activity simple names separated by newlines.
            // The check is an exact match on the whole name.
            String[] favorites = existingFavorites.split("\n");
            // The list is a fixed-size view of the split array, used here only for lookup.
            List<String> list = Arrays.asList(favorites);
            if (list.contains(menuItem)) {
                // This assumes the favorite action is the first item in menu_favorite. When
                // nothing is stored, the icon defined in the menu resource is left as is.
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        //return default
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_fav) {
            //sharedPreferences, name of the preferences file, access mode
            SharedPreferences sharedPref = getSharedPreferences(
                    "favorites", Context.MODE_PRIVATE);
            //null is default value
            String existingFavorites = sharedPref.getString("fav_list_debug", null);

            // This name must match the one used in onCreateOptionsMenu, or the star state and the
            // stored list will disagree.
            String MenuItem = SimpleInterest.class.getSimpleName();

            //save to existing entry to favorites if not already a favorite, if already favorite,
            //remove existing entry from the favorites
            if (existingFavorites != null) {

                String[] favorites = existingFavorites.split("\n");
                List<String> list = Arrays.asList(favorites);
                if (list.contains(MenuItem)) {
                    //return the new favorite list after removing the current entry
                    String currList = "";
                    // Every matching entry is dropped, so duplicates are removed too. Each kept
                    // entry is followed by a newline, and the trailing one is trimmed below.
                    for (int i = 0; i < favorites.length; i++) {
                        if (!favorites[i].equals(MenuItem)) {
                            currList += favorites[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    //not a favorite, show a unfilled star
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                    // When this activity was the only favorite, currList is empty here, and below
                    // that empties the stored list.
                    existingFavorites = currList;
                } else {
                    //return a new list, adding an entry to the existing list
                    existingFavorites += "\n" + MenuItem;
                    // The toast and the filled star reflect the list appended just above, which is
                    // saved below.
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    //show a filled star (as a favorite)
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                //if there are no saved favorites
                existingFavorites = MenuItem;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                // With no stored list, this activity becomes the sole entry and no separator is
                // needed.
                item.setIcon(R.drawable.baseline_star_white_24);

            }

            //trim surrounding whitespace, or clear the list when it is empty
            if (!existingFavorites.equals("")) {
                // Trimming removes the trailing newline left by the removal loop. Inner separators
                // stay.
                existingFavorites = existingFavorites.trim();
            } else {
                // Storing null through the editor removes the key, so later reads get the null
                // default and are treated as having no favorites.
                existingFavorites = null;
            }

            //store the updated list
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("fav_list_debug", existingFavorites);
            // commit writes synchronously, so the list is on disk before the next menu creation
            // reads it.
            editor.commit();//commit the entry in the favorites


            // Returning true marks the favorite action as handled, so the superclass is not called
            // for it.
            return true;
        }
        //otherwise call super to handle the event
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        //log in analytics of view
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("simple interest"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        //start the app indexing action for this view
        FirebaseUserActions.getInstance().start(buildAppIndexAction());
    }

    @Override
    protected void onStop() {
        //end the app indexing action for this view
        FirebaseUserActions.getInstance().end(buildAppIndexAction());
        super.onStop();
    }

    /**
     * @return AppIndex Action for current activity
     */
    public Action buildAppIndexAction() {
        // A new Action is built on each call, so start and end are paired only by their equal
        // title and URL.
        return Actions.newView(itemTitle, appUrl);
    }

}
