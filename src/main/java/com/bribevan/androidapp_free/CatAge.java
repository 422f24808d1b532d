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

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.Locale;

/**
 * Screen that converts a cat's age in calendar years to cat years. Input is handled by
 * CatAgeTextWatcher rather than by a click method.
 */
public class CatAge extends AppCompatActivity {

    /*for indexing in Google Search*/
    private String pageTitle;
    private String pageUrl;

    /*number formatter*/
    SmartNumberFormat numberFormatter;

    /*UI elements*/
    TextView resultView;
    EditText ageInput;
    /**
     * Calendar years read by calculateCatAge. Nothing in this class assigns it, so it stays 0
     * until set from outside.
     */
    long catYears;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String format;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        format = prefs.getString("format", "0");

        // The "format" preference picks the grouping style, although calculateCatAge does not use
        // numberFormatter.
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
        pageTitle = getString(R.string.item_cat_age);
        pageUrl = "android-app://com.bribevan.androidapp/bribevan/c/CatAge";

        setContentView(R.layout.activity_cat_age);

        /*hide ad*/
        findViewById(R.id.adView).setVisibility(View.GONE);

        /*initialize Crashlytics*/
        Fabric.with(this, new Crashlytics());

        // The text watcher attached to this field receives this activity.
        ageInput = findViewById(R.id.editText6);
        ageInput.addTextChangedListener(new CatAgeTextWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        /*Inflate the menu; this adds items to the action bar if it is present.*/
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        /*set favorite icon*/
        SharedPreferences favoritesPreferences = getSharedPreferences("favorites", MODE_PRIVATE);
        String favoritesCsv = favoritesPreferences.getString("fav_list_debug", null);
        String currentActivity = CatAge.class.getSimpleName();

        if (favoritesCsv != null) {
            if (Arrays.asList(favoritesCsv.split("\n")).contains(currentActivity)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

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
            String currentActivity = CatAge.class.getSimpleName();
            String favoritesCsvResult = null;

            if (favoritesCsv != null) {
                String[] currentFavoritesList = favoritesCsv.split("\n");

                /*if current activity is already listed as a favorite*/
                if (Arrays.asList(currentFavoritesList).contains(currentActivity)) {

                    favoritesCsvResult = "";

                    /*iterate through current fav list*/
                    for (int i = 0; i < currentFavoritesList.length; i++) {

                        /*remove current activity*/
                        if (!currentFavoritesList[i].equals(currentActivity)) {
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
                favoritesCsvResult = favoritesCsvResult.trim();
            } else {
                favoritesCsvResult = null;
            }

            /*save*/
            SharedPreferences.Editor editor = favoritesPreferences.edit();
            editor.putString("fav_list_debug", favoritesCsvResult);
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        /*record page view in Answers*/
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("cat age"));
    }

    @Override
    protected void onStart() {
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
     * method for calculating cat years
     */
    public void calculateCatAge() {

        /*connect to UI elements*/
        resultView = findViewById(R.id.textView2);
        // The field is copied so the range check and the formula work on one fixed value.
        long calendarYears = catYears;
        long catAge = 0;
        String out;

        /*valid input: 1 to 21 calendar yrs*/
        if (calendarYears > 0 && calendarYears <= 21) {

            /*first and second calendar yrs*/
            if (calendarYears < 3) {
                // Year 1 maps to 15 and year 2 to 24.
                if (calendarYears == 1) {
                    catAge = 15;
                } else if (calendarYears == 2) {
                    catAge = 24;
                }
            }

            /*4 cat yrs for every calendar yr after the second*/
            else {
                // Each year after the second adds 4. So 5 years gives (5 − 2) × 4 + 24 = 36, and
                // the maximum of 21 gives 100.
                catAge = (calendarYears - 2) * 4 + 24;
            }
            // The age is printed with Long.toString, so it gets no locale grouping.
            out = "<font color=#00897b>" + getString(R.string.txt_out_cat_age) + ": </font>" + Long.toString(catAge);
        }

        /*output for ages < 1 or > 21*/
        else {
            // Values of 0 or below, or above 21, reach here. The range text is appended after the
            // string resource.
            out = "<font color=#e53935>" + getString(R.string.txt_error_dogcat) + " 1 and 21!</font>";
        }

        /*display output*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The two-argument fromHtml exists only from API 24; older versions use the
            // single-argument form.
            resultView.setText(Html.fromHtml(out, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(out));
        }
    }

    /**
     * build a view Action from the Activity's title and url to use for Google Search deeplinking
     * @return view Action
     */
    public Action getIndexable() {

        return Actions.newView(pageTitle, pageUrl);
    }
}
