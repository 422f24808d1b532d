/*
 * Screen that estimates daily calorie needs from age, sex, height, weight and lifestyle, entered
 * in metric or imperial units. It also lets the user star the screen as a favorite. onCreate reads
 * the "format" preference to pick the number formatter, fills the sex and lifestyle spinners, and
 * keeps the unit RadioGroup. calculateCalIntake later reads that group to decide which height and
 * weight fields to parse. Imperial input is converted to centimetres and kilograms so that both
 * branches feed one formula: 10 × kg + 6.25 × cm − 5 × age plus a sex offset, scaled by a
 * lifestyle multiplier. The star toggles "CalorieIntake" in a newline-separated list under
 * "fav_list_debug", and onStart and onStop bracket a Firebase view action built from the page
 * title and URL.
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
import android.widget.RadioGroup;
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

public class CalorieIntake extends AppCompatActivity {

    /*for indexing in Google Search*/
    private String pageTitle;
    /**
     * Assigned in onCreate, which runs before onStart, so getIndexable has both values when the
     * view action starts.
     */
    private String pageUrl;

    /*UI elements*/
    RadioGroup unitRadioGroup;
    /**
     * heightInput and weightInput hold the metric fields, while feetInput, inchesInput and
     * poundsInput hold the imperial ones. Each group is looked up only inside its own branch of
     * calculateCalIntake.
     */
    EditText heightInput;
    EditText weightInput;
    EditText ageInput;
    EditText feetInput;
    EditText inchesInput;
    EditText poundsInput;
    /**
     * Position 0 is female and 1 is male, following the list built in onCreate.
     */
    Spinner sexSpinner;
    Spinner lifestyleSpinner;
    TextView resultView;

    /*number formatter*/
    SmartNumberFormat numberFormatter;

    /**
     * method for calculating calories intake
     * @param view clicked view
     */
    public void calculateCalIntake(View view) {

        /*hide keyboard*/
        UiUtils.hideKeyboard(this);

        /*connections to the UI elements*/
        ageInput = findViewById(R.id.txt_a);
        sexSpinner = findViewById(R.id.opt_s);
        lifestyleSpinner = findViewById(R.id.opt_a);
        resultView = findViewById(R.id.tv_out);

        // The result stays empty if no unit button is checked, in which case the final setText
        // clears the result view.
        String out = "";
        // Holds the spinner position at first; each branch then overwrites it with the formula's
        // sex offset.
        int sexFactor = sexSpinner.getSelectedItemPosition();

        // unitRadioGroup is assigned in onCreate, and each case uses a different set of height and
        // weight fields.
        switch (unitRadioGroup.getCheckedRadioButtonId()) {

            /*metric*/
            case R.id.rb_m:
                heightInput = findViewById(R.id.txt_h);
                weightInput = findViewById(R.id.txt_w);

                // Age, height and weight are all required; nothing is computed until each one has
                // text.
                if (ageInput.getText().toString().length() <= 0 || heightInput.getText().toString().length() <= 0 || weightInput.getText().toString().length() <= 0) {
                    out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                } else {
                    double height;
                    double weight;
                    int age;
                    try {
                        height = Double.parseDouble(heightInput.getText().toString());
                        weight = Double.parseDouble(weightInput.getText().toString());
                        // Age must be a whole number. Input such as "30.5" throws and shows the
                        // invalid-input message.
                        age = Integer.parseInt(ageInput.getText().toString());
                    } catch (NumberFormatException e) {
                        out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                        // This break leaves the unit switch, so the error text set just above is
                        // what gets shown.
                        break;
                    }

                    /*sex = male*/
                    if (sexFactor == 1) {
                        // Male adds 5 to the formula.
                        sexFactor = 5;
                    }
                    /*sex = female (default)*/
                    else {
                        // Any position other than 1 takes the female offset of −161.
                        sexFactor = -161;
                    }

                    /*energy requirement calculation*/
                    double energyRequirement = 10 * weight + 6.25 * height - 5 * age + sexFactor;

                    /*physical activity level adjustment*/
                    switch (lifestyleSpinner.getSelectedItemPosition()) {

                        /*sedentary*/
                        case 0:
                            // Example: 70 kg, 175 cm, age 30, male gives 700 + 1093.75 − 150 + 5 =
                            // 1648.75, and the sedentary multiplier raises it to 2308.25.
                            energyRequirement *= 1.4;
                            break;

                        /*active*/
                        case 1:
                            energyRequirement *= 1.7;
                            break;

                        /*very active*/
                        case 2:
                            energyRequirement *= 2;
                            break;

                        default:
                            // An unknown lifestyle position yields 0.
                            energyRequirement = 0;
                            break;
                    }

                    /*format the string*/
                    out = "<font color=#00897b>" + getString(R.string.txt_out_calorie_intake) + ": </font>" + numberFormatter.formatWithDigits(energyRequirement, 2) + " " + getString(R.string.txt_out_calories_per_day);
                }
                // Ends the metric case, so control skips the imperial branch and reaches setText.
                break;

            /*imperial*/
            case R.id.rb_i:
                feetInput = findViewById(R.id.txt_hft);
                inchesInput = findViewById(R.id.txt_hin);
                poundsInput = findViewById(R.id.txt_wlb);

                // Inches are left out of the required check because an empty inches field counts
                // as 0.
                if (ageInput.getText().toString().length() <= 0 || feetInput.getText().toString().length() <= 0 || poundsInput.getText().toString().length() <= 0) {
                    out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                } else {
                    double feet;
                    // This default applies when the inches field is empty, so "6" in feet alone
                    // means exactly 6 ft.
                    double inches = 0;
                    double pounds;
                    int age;
                    try {
                        feet = Double.parseDouble(feetInput.getText().toString());
                        if (inchesInput.getText().toString().length() > 0) {
                            // Inches are parsed only when present, so an empty field cannot
                            // trigger the NumberFormatException.
                            inches = Double.parseDouble(inchesInput.getText().toString());
                        }
                        pounds = Double.parseDouble(poundsInput.getText().toString());
                        // As in the metric branch, age must parse as an int.
                        age = Integer.parseInt(ageInput.getText().toString());
                    } catch (NumberFormatException e) {
                        out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                        // Leaves the unit switch with the error text already set.
                        break;
                    }

                    /*conversion to metric*/
                    feet += (inches / 12);
                    // Feet plus inches/12 gives total feet; × 0.3048 converts to metres and × 100
                    // to centimetres. For example, 5 ft 9 in becomes 5.75 ft, which becomes 175.26
                    // cm. The variable keeps its name but holds centimetres from here on.
                    feet *= 0.3048;
                    feet *= 100;

                    // Kilograms per pound; 154 lb becomes about 69.85 kg, so the variable now
                    // holds kilograms.
                    pounds *= 0.45359237;

                    /*sex = male*/
                    if (sexFactor == 1) {
                        // Same sex offsets as the metric branch: +5 for male, −161 otherwise.
                        sexFactor = 5;
                    }
                    /*sex = female (default)*/
                    else {
                        sexFactor = -161;
                    }

                    /*energy requirement calculation*/
                    double energyRequirement = 10 * pounds + 6.25 * feet - 5 * age + sexFactor;

                    /*physical activity level adjustment*/
                    switch (lifestyleSpinner.getSelectedItemPosition()) {

                        /*sedentary*/
                        case 0:
                            // These multipliers mirror the metric branch, so a change to one must
                            // be repeated in the other to keep both unit systems in step.
                            energyRequirement *= 1.4;
                            break;

                        /*active*/
                        case 1:
                            energyRequirement *= 1.7;
                            break;

                        /*very active*/
                        case 2:
                            energyRequirement *= 2;
                            break;

                        default:
                            // An unknown lifestyle position yields 0, as in the metric branch.
                            energyRequirement = 0;
                            break;
                    }

                    /*format the string*/
                    out = "<font color=#00897b>" + getString(R.string.txt_out_calorie_intake) + ": </font>" + numberFormatter.formatWithDigits(energyRequirement, 2) + " " + getString(R.string.txt_out_calories_per_day);
                }
                break;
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
        // calculateCalIntake formats every result with it.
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
        pageTitle = getString(R.string.item_calorie_intake);
        // getIndexable builds both the start and end Actions from this URL and the title above.
        pageUrl = "android-app://com.bribevan.androidapp/bribevan/c/CalorieIntake";

        // Set before the findViewById calls below, which look up views inside this layout.
        setContentView(R.layout.activity_calorie_intake);

        /*hide ad*/
        findViewById(R.id.adView).setVisibility(View.GONE);

        /*initialize Crashlytics*/
        Fabric.with(this, new Crashlytics());

        /*sex*/
        Spinner sexSpinner = findViewById(R.id.opt_s);
        // Female comes first, which makes position 1 the male case tested in calculateCalIntake.
        String[] list = new String[]{getString(R.string.txt_sex_female), getString(R.string.txt_sex_male)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sexSpinner.setAdapter(adapter);

        /*lifestyle*/
        Spinner lifestyleSpinner = findViewById(R.id.opt_a);
        // Positions 0 sedentary, 1 active and 2 very active map to multipliers 1.4, 1.7 and 2.
        list = new String[]{getString(R.string.txt_lifestyle_sedentary), getString(R.string.txt_lifestyle_active), getString(R.string.txt_lifestyle_very_active)};
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lifestyleSpinner.setAdapter(adapter);

        /*select unit*/
        unitRadioGroup = findViewById(R.id.opt_u);

        // The listener is handed this activity and is called whenever the checked unit button
        // changes.
        unitRadioGroup.setOnCheckedChangeListener(new MetricToggleListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        /*Inflate the menu; this adds items to the action bar if it is present.*/
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        /*set favorite icon*/
        SharedPreferences favoritesPreferences = getSharedPreferences("favorites", MODE_PRIVATE);
        // Reads the same newline-separated list that onOptionsItemSelected writes; null means
        // nothing is stored.
        String favoritesCsv = favoritesPreferences.getString("fav_list_debug", null);
        // The simple class name "CalorieIntake" is the entry stored for this screen.
        String currentActivity = CalorieIntake.class.getSimpleName();

        if (favoritesCsv != null) {
            if (Arrays.asList(favoritesCsv.split("\n")).contains(currentActivity)) {
                // The filled star is shown when "CalorieIntake" appears as a whole line; the star
                // is item 0 of menu_favorite.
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
            String currentActivity = CalorieIntake.class.getSimpleName();
            String favoritesCsvResult = null;

            // With no stored list, the new favorite is stored alone, without a separator.
            if (favoritesCsv != null) {
                // The list is split on "\n" so that membership is tested line by line rather than
                // by substring.
                String[] currentFavoritesList = favoritesCsv.split("\n");

                /*if current activity is already listed as a favorite*/
                if (Arrays.asList(currentFavoritesList).contains(currentActivity)) {

                    // Example: "CatAge\nCalorieIntake" becomes "CatAge\n" after the loop and is
                    // trimmed below to "CatAge".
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
                // Removes the trailing "\n" left by the removal loop.
                favoritesCsvResult = favoritesCsvResult.trim();
            } else {
                // An emptied list is stored as null, and putString with null removes the key.
                favoritesCsvResult = null;
            }

            /*save*/
            SharedPreferences.Editor editor = favoritesPreferences.edit();
            editor.putString("fav_list_debug", favoritesCsvResult);
            // commit saves synchronously on the calling thread, so the next onCreateOptionsMenu
            // reads the updated list.
            editor.commit();

            // true marks the star click as handled.
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Logs a content view on every resume, including returns from other screens.
        super.onResume();

        /*record page view in Answers*/
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("calorie intake"));
    }

    @Override
    protected void onStart() {
        // Started here and ended in onStop with an Action rebuilt from the same fields.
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

        // Builds a new Action on each call from the title and URL set in onCreate.
        return Actions.newView(pageTitle, pageUrl);
    }
}
