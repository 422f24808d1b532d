/*
 * Activity that computes body mass index, an estimated body-fat percentage and a daily basal
 * metabolic rate from age, sex, height and weight, in metric or imperial units, and shows them as
 * coloured HTML in one text view. onCreate picks the number formatter from the "format"
 * preference, fills the sex spinner and wires the unit radio group to swap which input layout is
 * visible. calculateBMI, bound to a view click, reads whichever input set the checked unit button
 * selects. The star menu item toggles this class's name in a newline-separated favourites list
 * kept in shared preferences, and onStart and onStop bracket the page with an app-indexing view
 * action.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BMI extends android.support.v7.app.AppCompatActivity {

    /**
     * Views are looked up again on every call. Age, height and weight must be non-empty; otherwise
     * the red invalid-input text replaces any earlier result. Text that is not a number gets the
     * same message.
     */
    public void calculateBMI(View v){
        UiUtils.hideKeyboard(this);
        // s starts empty, so if neither unit case matches, the result view is set to empty text
        // and any earlier result is cleared.
        String s = "";
        ageEdit = findViewById(R.id.txt_a);
        sexSpinner = findViewById(R.id.opt_s);
        resultView = findViewById(R.id.tv_out);

        // The spinner position is used directly as the sex term in every formula: 0 for female and
        // 1 for male, following the order the items are added in onCreate.
        int sex = sexSpinner.getSelectedItemPosition();

        // unitGroup is assigned only in onCreate, so this method relies on onCreate having run
        // first; the checked button decides which edit texts are read.
        switch (unitGroup.getCheckedRadioButtonId()) {
            case R.id.rb_i: {
                feetEdit = findViewById(R.id.txt_hft);
                inchesEdit = findViewById(R.id.txt_hin);
                weightPoundsEdit = findViewById(R.id.txt_wlb);

                // Only age, feet and pounds are required; a blank inches field counts as zero on
                // the next lines.
                if ((ageEdit.getText().toString().length()>0)&&(feetEdit.getText().toString().length()>0)&&(weightPoundsEdit.getText().toString().length()>0)){
                    try {
                    double heightFeet = Double.parseDouble(feetEdit.getText().toString());
                    double heightInches = inchesEdit.getText().toString().length()>0?Double.parseDouble(inchesEdit.getText().toString()):0;
                    double weightPounds = Double.parseDouble(weightPoundsEdit.getText().toString());
                    // Age must be a whole number, so text such as "30.5" throws
                    // NumberFormatException and leads to the invalid-input message.
                    int age = Integer.parseInt(ageEdit.getText().toString());

                    // Pounds and feet plus inches are converted to kilograms and metres so this
                    // branch can use the same metric formulas as the other. For example, 5 ft 10
                    // in and 160 lb give about 1.778 m and 72.57 kg, and a BMI near 22.96.
                    double weight = weightPounds * 0.45359237;
                    double height = (heightFeet + (heightInches / 12)) * 0.3048;
                    // A zero height divides a double by zero, giving Infinity rather than an
                    // exception; formatWithDigits then prints it as "Infinity".
                    double BMI = weight / (height * height);

                    double BF =0;
                    // Body fat uses one linear formula below age 15 and another from 15 up; the
                    // male flag lowers the result by 3.6 or 10.8 points respectively.
                    if (age<15)
                        BF = 1.51 * BMI  - 0.7 * age - 3.6 * sex + 1.4;
                    else
                        BF = 1.20 * BMI  + 0.23 * age - 10.8 * sex - 5.4;

                    int constant = 0;

                    // Only position 1 adds 5; any other position subtracts 161.
                    if (sex == 1)
                        constant = 5;
                    else
                        constant = -161;

                    // height is in metres here, so multiplying by 100 gives the centimetres that
                    // the 6.25 factor is applied to.
                    double BMR = 10 * weight + 6.25 * height * 100 - 5 * age + constant;

                    // Three lines joined by <br>, each label in its own colour, with every number
                    // capped at two fraction digits by formatWithDigits.
                    s = "<font color=#00897b>" + getString(R.string.txt_out_bmi) + ": </font>"
                            + formatter.formatWithDigits(BMI,2)
                            + "<br><font color=#26a69a>" + getString(R.string.txt_out_fat) + ": </font>"
                            + formatter.formatWithDigits(BF,2) + "%"
                            + "<br><font color=#4db6ac>" + getString(R.string.txt_out_bmr) + ": </font>"
                            + formatter.formatWithDigits(BMR,2)+" " + getString(R.string.txt_out_calories_per_day);
                    } catch (NumberFormatException e) {
                        s = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                    }
                } else {
                    s = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                break;
            }
            case R.id.rb_m:{
                heightEdit = findViewById(R.id.txt_h);
                weightEdit = findViewById(R.id.txt_w);
                if ((ageEdit.getText().toString().length()>0)&&(heightEdit.getText().toString().length()>0)&&(weightEdit.getText().toString().length()>0)){
                    try {
                    double heightInM = Double.parseDouble(heightEdit.getText().toString());
                    double weightInKg = Double.parseDouble(weightEdit.getText().toString());
                    int age = Integer.parseInt(ageEdit.getText().toString());

                    // The metric height field is divided by 100, so its value is treated as
                    // centimetres: 170 becomes 1.70 m.
                    double height = (heightInM) / 100;
                    double weight = weightInKg;
                    // Worked case for 170, 70 kg, age 30, male: BMI 70 / 2.89 ≈ 24.22; body fat
                    // 1.20 × 24.22 + 6.9 − 10.8 − 5.4 ≈ 19.77 %; BMR 700 + 1062.5 − 150 + 5 =
                    // 1617.5.
                    double BMI = weight / (height * height);

                    double BF =0;
                    if (age<15)
                        BF = 1.51 * BMI  - 0.7 * age - 3.6 * sex + 1.4;
                    else
                        BF = 1.20 * BMI  + 0.23 * age - 10.8 * sex - 5.4;

                    int constant = 0;

                    if (sex == 1)
                        constant = 5;
                    else
                        constant = -161;

                    double BMR = 10 * weight + 6.25 * (height * 100) - 5 * age + constant;

                    s = "<font color=#00897b>" + getString(R.string.txt_out_bmi) + ": </font>"
                            + formatter.formatWithDigits(BMI,2)
                            + "<br><font color=#26a69a>" + getString(R.string.txt_out_fat) + ": </font>"
                            + formatter.formatWithDigits(BF,2) + "%"
                            + "<br><font color=#4db6ac>" + getString(R.string.txt_out_bmr) + ": </font>"
                            + formatter.formatWithDigits(BMR,2)+" " + getString(R.string.txt_out_calories_per_day);
                    } catch (NumberFormatException e) {
                        s = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                    }
                } else {
                    s = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                break;
            }
        }

        // Runs once per call, so every path, including invalid input, replaces whatever result was
        // shown before.
        resultView.setText(UiUtils.fromHtml(s));
    }

    /**
     * The edit texts, result view and spinner are looked up again in calculateBMI before use;
     * unitGroup is the one view field taken only from onCreate.
     */
    EditText heightEdit ;
    EditText weightEdit ;
    EditText weightPoundsEdit;

    EditText inchesEdit;
    EditText feetEdit;
    RadioGroup unitGroup;
    TextView resultView;
    EditText ageEdit;
    Spinner sexSpinner;
    /**
     * Chosen in onCreate from the "format" preference and used only for the three result numbers.
     */
    SmartNumberFormat formatter;
    /**
     * Both are set in onCreate, which runs before onStart, so getAppIndexAction has them when
     * indexing starts.
     */
    private String pageTitle;
    private String pageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" selects the device's default locale, "1" English-India and "2" US grouping and
        // decimal symbols.
        String guessLocale = sharedPref.getString("format", "0");

        switch (guessLocale){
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

        pageTitle = getString(R.string.item_bmi);
        pageUri = "android-app://com.bribevan.androidapp/bribevan/c/BMI";

        // The layout must be set before any findViewById call in this method or in calculateBMI.
        setContentView(R.layout.activity_bmi);
        // The layout's ad view is hidden as soon as the layout is set.
        findViewById(R.id.adView).setVisibility(View.GONE);
        // Starts Fabric with the Crashlytics kit for crash reporting.
        Fabric.with(this, new Crashlytics());


        Spinner spinner = findViewById(R.id.opt_s);
        // The order of these adds fixes the positions calculateBMI uses as the sex value.
        List<String> sex_list = new ArrayList<String>();
        sex_list.add(getString(R.string.txt_sex_female));
        sex_list.add(getString(R.string.txt_sex_male));
        ArrayAdapter<String> sex_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, sex_list);
        sex_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(sex_adapter);

        unitGroup = findViewById(R.id.opt_u);

        // The listener only switches visibility; values typed in the hidden layout remain, and
        // calculateBMI reads only the set that matches the checked button.
        unitGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_i: {
                                findViewById(R.id.bmi_metric_layout).setVisibility(View.GONE);
                                findViewById(R.id.bmi_imperial_layout).setVisibility(View.VISIBLE);
                                break;
                            }
                            case R.id.rb_m: {
                                findViewById(R.id.bmi_imperial_layout).setVisibility(View.GONE);
                                findViewById(R.id.bmi_metric_layout).setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Favourites live in the private "favorites" preferences under "fav_list_debug" as simple
        // class names joined by "\n".
        SharedPreferences preferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String favorites = preferences.getString("fav_list_debug", null);
        // getSimpleName yields "BMI", the token matched here and in onOptionsItemSelected.
        String current_class = BMI.class.getSimpleName();
        // When no list is stored, the icon from the menu resource is left unchanged; getItem(0) is
        // assumed to be the favourite item.
        if(favorites!=null){
            String[] favArray = favorites.split("\n");
            if (Arrays.asList(favArray).contains(current_class))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_fav: {
                SharedPreferences preferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);
                String favorites = preferences.getString("fav_list_debug", null);
                String current_class = BMI.class.getSimpleName();
                if (favorites != null) {
                    String[] favArray = favorites.split("\n");
                    // Removal rebuilds the list without this name, with each kept entry followed
                    // by "\n". For example, "BMI\nAge" becomes "Age\n", which is trimmed to "Age"
                    // below.
                    if (Arrays.asList(favArray).contains(current_class)) {
                        String new_fav_string = "";
                        for (int i = 0; i < favArray.length; i++) {
                            if (!favArray[i].equals(current_class))
                                new_fav_string += favArray[i] + "\n";
                        }
                        favorites = new_fav_string;
                        Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                        item.setIcon(R.drawable.baseline_star_border_white_24);
                    } else {
                        // Appends with a separator, so "Age" becomes "Age\nBMI".
                        favorites += "\n" + current_class;
                        Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                        item.setIcon(R.drawable.baseline_star_white_24);
                    }
                } else {
                    favorites = current_class;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
                // An emptied list is stored as null, which removes the key, so the null checks
                // above then treat it as no favourites. Otherwise trim drops the trailing newline
                // that removal leaves.
                if (favorites.equals("")) favorites = null;
                else favorites = favorites.trim();
                SharedPreferences.Editor ed = preferences.edit();
                ed.putString("fav_list_debug", favorites);
                // commit writes synchronously, so the list is saved before the handler returns.
                ed.commit();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a content view named "bmi" every time the activity resumes.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("bmi"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts an app-indexing view action; onStop ends an equal action built from the same
        // title and URI.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Builds a new view Action on each call, so start and end match only because pageTitle and
     * pageUri stay the same between them.
     */
    public com.google.firebase.appindexing.Action getAppIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(pageTitle, pageUri);
    }
}
