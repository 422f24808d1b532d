/*
 * Screen that estimates calories burnt over a distance of walking, running, cycling or swimming
 * for a given body weight, and lets the user star the screen as a favorite. onCreate picks the
 * number formatter from the "format" preference, fills the three spinners and sets the deep-link
 * title and URL. calculateCalBurnt is wired as a click handler: it reads the two inputs, converts
 * distance to miles and weight to pounds, and multiplies both by a per-activity factor. The
 * favorites list is one newline-separated string under "fav_list_debug" in the "favorites"
 * preferences; onCreateOptionsMenu reads it and onOptionsItemSelected rewrites it. onStart and
 * onStop bracket a Firebase view action built from the same title and URL.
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

public class CalorieBurnt extends AppCompatActivity {

    /*for indexing in Google Search*/
    private String pageTitle;
    /**
     * Assigned in onCreate, which the lifecycle runs before onStart, so the Action built in
     * onStart already has a title and URL.
     */
    private String pageUrl;

    /*UI elements*/
    EditText distanceInput;
    EditText weightInput;
    /**
     * Each spinner's selected position indexes the string array given to it in onCreate, and the
     * switches in calculateCalBurnt depend on that order.
     */
    Spinner activitySpinner;
    Spinner distanceUnitSpinner;
    Spinner weightUnitSpinner;
    TextView resultView;

    /*number formatter*/
    SmartNumberFormat numberFormatter;

    /**
     * method for calculating calories burnt
     * @param view clicked view
     */
    public void calculateCalBurnt(View view) {

        /*hide keyboard*/
        UiUtils.hideKeyboard(this);

        /*make connections to the UI elements*/
        activitySpinner = findViewById(R.id.opt_a);
        // Views are looked up again on every click, so these fields hold references only after the
        // first calculation.
        distanceUnitSpinner = findViewById(R.id.opt_d);
        weightUnitSpinner = findViewById(R.id.opt_w);
        distanceInput = findViewById(R.id.txt_d);
        weightInput = findViewById(R.id.txt_w);
        resultView = findViewById(R.id.tv_out);

        /*out string*/
        String out;

        /*if input are empty*/
        if (weightInput.getText().toString().length() <= 0 || distanceInput.getText().toString().length() <= 0) {
            // This check catches only empty text. Text that is not a number is caught by the parse
            // below, which shows the same red message.
            out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        } else {

            /*user input*/
            double distance;
            double weight;
            try {
                // Any text Double.parseDouble rejects, such as a lone "." or "-", throws here and
                // ends the method in the catch below.
                distance = Double.parseDouble(distanceInput.getText().toString());
                weight = Double.parseDouble(weightInput.getText().toString());
            } catch (NumberFormatException e) {
                // The message is set directly and the method returns, so the shared setText at the
                // end is skipped for this case.
                resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                return;
            }

            /*convert all inputs into standard units*/
            switch (distanceUnitSpinner.getSelectedItemPosition()) {

                /*mile*/
                case 0:
                    // Miles are the base unit, so no factor is applied.
                    break;

                /*kilometer*/
                case 1:
                    // Miles per kilometre; for example, 5 km becomes 5 * 0.621371 = 3.106855 mi.
                    distance *= 0.621371;
                    break;

                /*meter*/
                case 2:
                    // Miles per metre; 1609 m gives about 1.0 mi.
                    distance *= 0.000621371;
                    break;

                /*yard*/
                case 3:
                    // Miles per yard; 1760 yd gives about 1.0 mi.
                    distance *= 0.000568182;
                    break;

                default:
                    // A position outside the four listed units zeroes the distance, so the result
                    // shows 0.
                    distance = 0;
                    break;
            }

            /*calories burnt per distance*/
            double calPerMi;

            // Each factor is calories per mile per pound of body weight, and it multiplies both
            // normalised inputs below.
            switch (activitySpinner.getSelectedItemPosition()) {

                /*cal burnt walking 1 mile*/
                case 0:
                    // Walking 1 mi at 150 lb gives 150 * 0.653 = 97.95 kcal.
                    calPerMi = 0.653;
                    break;

                /*cal burnt running 1 mile*/
                case 1:
                    calPerMi = 0.79;
                    break;

                /*cal burnt cycling 1 mile*/
                case 2:
                    calPerMi = 0.28;
                    break;

                /*cal burnt swimming 1 mile*/
                case 3:
                    calPerMi = 2.93;
                    break;

                default:
                    // An unknown activity position gives a factor of 0 and a result of 0.
                    calPerMi = 0;
                    break;
            }

            // Weight is normalised to pounds to match the per-pound factors above.
            switch (weightUnitSpinner.getSelectedItemPosition()) {

                /*kilogram*/
                case 0:
                    // Pounds per kilogram. For 5 km of running at 70 kg, the result is 3.106855 mi
                    // * 154.3234 lb * 0.79 ≈ 378.77, which is passed to formatWithDigits with 2
                    // digits.
                    weight *= 2.20462;
                    break;

                /*pound*/
                case 1:
                    // Pounds are already the base unit.
                    break;

                default:
                    // An unknown unit position zeroes the weight and, with it, the result.
                    weight = 0;
                    break;
            }

            /*calories burnt during the activity*/
            double caloriesBurnt = distance * weight * calPerMi;

            /*format the string*/
            out = "<font color=#00897b>" + getString(R.string.item_calories_burnt) + ":</font> " + numberFormatter.formatWithDigits(caloriesBurnt, 2) + " " + getString(R.string.input_energy_kcal).toLowerCase();
        }

        /*show the result string*/
        resultView.setText(UiUtils.fromHtml(out));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String format;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // If the "format" key is missing, the default "0" selects the no-argument
        // SmartNumberFormat.
        format = prefs.getString("format", "0");

        // "0" uses the default formatter, "1" an English-India locale and "2" the US locale;
        // calculateCalBurnt uses the chosen formatter for every result.
        switch (format) {
            case "0":
                numberFormatter = new SmartNumberFormat();
                break;
            case "1":
                numberFormatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                numberFormatter = new SmartNumberFormat(Locale.US);
                break;
        }

        /*for deeplinking to the page from Google Search*/
        pageTitle = getString(R.string.item_calories_burnt);
        // onStart and onStop both build their Action from this URL and the title above.
        pageUrl = "android-app://com.bribevan.androidapp/bribevan/c/CalorieBurnt";

        // The layout must be set before the findViewById calls below, because they look up views
        // inside it.
        setContentView(R.layout.activity_calorie_burnt);

        /*hide ad*/
        findViewById(R.id.adView).setVisibility(View.GONE);

        /*initialize Crashlytics*/
        Fabric.with(this, new Crashlytics());

        /*activity type*/
        Spinner activitySpinner = findViewById(R.id.opt_a);
        // This order fixes the positions read by calculateCalBurnt: 0 walking, 1 running, 2
        // cycling, 3 swimming.
        String[] list = new String[]{getString(R.string.txt_exercise_walking), getString(R.string.txt_exercise_running), getString(R.string.txt_exercise_cycling), getString(R.string.txt_exercise_swimming)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activitySpinner.setAdapter(adapter);

        /*distance unit*/
        Spinner distanceUnitSpinner = findViewById(R.id.opt_d);
        // Positions 0 mi, 1 km, 2 m and 3 yd match the cases of the distance conversion switch.
        list = new String[]{getString(R.string.input_length_mi), getString(R.string.input_length_km), getString(R.string.input_length_m), getString(R.string.input_length_yd)};
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        distanceUnitSpinner.setAdapter(adapter);

        /*weight unit*/
        Spinner weightUnitSpinner = findViewById(R.id.opt_w);
        // Position 0 is kilograms and 1 is pounds, matching the weight switch, which scales only
        // position 0.
        list = new String[]{getString(R.string.input_weight_kg), getString(R.string.input_weight_lb)};
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weightUnitSpinner.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        /*Inflate the menu; this adds items to the action bar if it is present.*/
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        /*set favorite icon*/
        SharedPreferences favoritesPreferences = getSharedPreferences("favorites", MODE_PRIVATE);
        // This is the same newline-separated list and key that onOptionsItemSelected rewrites;
        // null means no favorites are stored.
        String favoritesCsv = favoritesPreferences.getString("fav_list_debug", null);
        // Entries are simple class names, so "CalorieBurnt" must match a whole line exactly.
        String currentActivity = CalorieBurnt.class.getSimpleName();

        // With no stored list, the star keeps the icon defined in the menu_favorite resource.
        if (favoritesCsv != null) {
            if (Arrays.asList(favoritesCsv.split("\n")).contains(currentActivity)) {
                // The star is item 0 of menu_favorite.
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        /*Handle action bar item clicks here.*/
        int id = item.getItemId();

        /*action fav*/
        if (id == R.id.action_fav) {

            SharedPreferences favoritesPreferences = getSharedPreferences("favorites", MODE_PRIVATE);
            String favoritesCsv = favoritesPreferences.getString("fav_list_debug", null);
            String currentActivity = CalorieBurnt.class.getSimpleName();
            // Every branch below assigns this value, so it is non-null by the trim step.
            String favoritesCsvResult = null;

            if (favoritesCsv != null) {
                // The list is split on "\n" so that membership is tested line by line rather than
                // by substring.
                String[] currentFavoritesList = favoritesCsv.split("\n");

                /*if current activity is already listed as a favorite*/
                if (Arrays.asList(currentFavoritesList).contains(currentActivity)) {

                    // The list is rebuilt from the kept entries, each followed by "\n". For
                    // example, "A\nCalorieBurnt\nB" becomes "A\nB\n", which is trimmed below to
                    // "A\nB".
                    favoritesCsvResult = "";

                    /*iterate through current fav list*/
                    for (int i = 0; i < currentFavoritesList.length; i++) {

                        /*remove current activity*/
                        if (!currentFavoritesList[i].equals(currentActivity)) {
                            // Every line equal to the class name is dropped, so duplicate entries
                            // are removed together.
                            favoritesCsvResult += currentFavoritesList[i] + "\n";
                        }
                    }

                    /*inform user*/
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();

                    /*unfill star*/
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {

                    /*add activity*/
                    favoritesCsvResult = favoritesCsv + "\n" + currentActivity;

                    /*inform user*/
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();

                    /*fill star*/
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {

                /*add current activity*/
                favoritesCsvResult = currentActivity;

                /*inform user*/
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();

                /*fill star*/
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            /*trim, an empty list is stored as null*/
            if (!favoritesCsvResult.equals("")) {
                // trim drops the trailing "\n" left by the removal loop.
                favoritesCsvResult = favoritesCsvResult.trim();
            } else {
                // This happens when CalorieBurnt was the only entry. putString with null removes
                // the key, so readers get null again.
                favoritesCsvResult = null;
            }

            /*save*/
            SharedPreferences.Editor editor = favoritesPreferences.edit();
            editor.putString("fav_list_debug", favoritesCsvResult);
            // commit saves synchronously on the calling thread, so the next onCreateOptionsMenu
            // sees the updated list.
            editor.commit();

            // true marks the click as handled, so the superclass is not consulted.
            return true;
        }

        // Any item other than the star falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // This runs on every return to the foreground, so each resume logs a separate content
        // view.
        super.onResume();

        /*record page view in Answers*/
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("calorie burnt"));
    }

    @Override
    protected void onStart() {
        // Paired with end in onStop; both receive an Action built from the same title and URL.
        super.onStart();

        /*start the view action*/
        FirebaseUserActions.getInstance().start(getIndexable());
    }

    @Override
    protected void onStop() {

        /*end the view action*/
        FirebaseUserActions.getInstance().end(getIndexable());

        super.onStop();
    }

    /**
     * build a view Action from the Activity's title and url to use for Google Search deeplinking
     * @return view Action
     */
    public Action getIndexable() {

        // A new Action object is built on each call from the fields set in onCreate.
        return Actions.newView(pageTitle, pageUrl);
    }
}
