/*
 * Shows the zodiac sign for a day and month the user enters, and lets the user add or remove this
 * screen from a favorites list kept in shared preferences. onCreate fills the month spinner and
 * hooks it and the day input to ZodiacSpinnerListener and ZodiacTextWatcher. showSign reads the
 * day field and the spinner position, then prints either the sign or a date error as HTML. The
 * screen also logs a content view on each resume and brackets its visible time with app indexing
 * start and end calls that share one action.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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

import java.util.Arrays;
import java.util.List;

import io.fabric.sdk.android.Fabric;

public class ZodiacSign extends AppCompatActivity {

    EditText dayInput;
    Spinner monthSpinner;
    TextView resultView;

    private String indexTitle;
    private String indexUrl;

    /**
     * Day of month read by showSign. It starts at 1, which is valid in every month.
     */
    int day = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        indexTitle = getString(R.string.item_zodiac);
        // Deep link paired with indexTitle in getAppIndexAction.
        indexUrl = "android-app://app.example/tools/c/ZodiacSign";

        setContentView(R.layout.activity_zodiac_sign);

        // Remove ad
        View adContainer = findViewById(R.id.adView);
        // The ad container from the layout is hidden rather than filled.
        adContainer.setVisibility(View.GONE);

        // Starts Crashlytics crash reporting through Fabric for this activity.
        Fabric.with(this, new Crashlytics());

        Spinner spinner = findViewById(R.id.opt_m);
        // Order matters: showSign treats the spinner position 0 to 11 as the month and uses it to
        // index its signs table.
        String[] items = new String[]{
                getString(R.string.month_jan),
                getString(R.string.month_feb),
                getString(R.string.month_mar),
                getString(R.string.month_apr),
                getString(R.string.month_may),
                getString(R.string.month_jun),
                getString(R.string.month_jul),
                getString(R.string.month_aug),
                getString(R.string.month_sep),
                getString(R.string.month_oct),
                getString(R.string.month_nov),
                getString(R.string.month_dec)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ZodiacSpinnerListener(this));

        // Dates
        dayInput = findViewById(R.id.txt_d);
        dayInput.addTextChangedListener(new ZodiacTextWatcher(this));
    }

    // Inflate Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Favorites are one newline-separated string of class simple names under "fav_list_debug"
        // in the "favorites" preferences file.
        SharedPreferences prefs = getSharedPreferences("favorites", 0);
        String favList = prefs.getString("fav_list_debug", null);
        String cname = ZodiacSign.class.getSimpleName();
        // With no stored list, the star icon stays as the menu resource defines it.
        if (favList != null) {
            List<String> favs = Arrays.asList(favList.split("\n"));
            if (favs.contains(cname)) {
                // The first menu item gets a filled star when this class is listed and an outline
                // star otherwise.
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int action_id = item.getItemId();
        if (action_id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", 0);
            String favList = prefs.getString("fav_list_debug", null);
            String cname = ZodiacSign.class.getSimpleName();
            // Toggles membership. The name is removed when present and appended otherwise, and
            // with no stored list it becomes the whole list.
            String newFavs = null;
            if (favList != null) {
                String[] oldFavs = favList.split("\n");
                if (Arrays.asList(oldFavs).contains(cname)) {
                    newFavs = "";
                    // Rebuilds the list without this name, each kept entry followed by "\n". For
                    // example, "Speed\nZodiacSign\nEnergy" becomes "Speed\nEnergy\n", and trim
                    // below drops the trailing newline.
                    for (int i = 0; i < oldFavs.length; i++) {
                        if (!oldFavs[i].equals(cname)) {
                            newFavs += oldFavs[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    newFavs = favList + "\n" + cname;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                newFavs = cname;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // The result is empty only when this name was the sole favorite. It then becomes null,
            // and putString with null removes the key, so the next read finds no list.
            if (!newFavs.equals("")) {
                newFavs = newFavs.trim();
            } else {
                newFavs = null;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", newFavs);
            // commit writes synchronously before the handler returns true.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an Answers content view named "zodiac" every time the screen resumes, including
        // returns from other screens.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("zodiac"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start here and end in onStop bracket the visible time, both using the action from
        // getAppIndexAction.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        // The indexing action is ended before super.onStop runs.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Checks day against the selected month and shows either the sign or a date error. resultView
     * and monthSpinner are looked up again on each call.
     */
    public void showSign() {

        resultView = findViewById(R.id.tv_out);
        // Per month: last day of the first sign, the first sign, the sign that follows
        String[][] signs = {
                {"19", getString(R.string.zodiac_capricorn), getString(R.string.zodiac_aquarius)},
                {"18", getString(R.string.zodiac_aquarius), getString(R.string.zodiac_pisces)},
                {"20", getString(R.string.zodiac_pisces), getString(R.string.zodiac_aries)},
                {"19", getString(R.string.zodiac_aries), getString(R.string.zodiac_taurus)},
                {"20", getString(R.string.zodiac_taurus), getString(R.string.zodiac_gemini)},
                {"20", getString(R.string.zodiac_gemini), getString(R.string.zodiac_cancer)},
                {"22", getString(R.string.zodiac_cancer), getString(R.string.zodiac_leo)},
                {"22", getString(R.string.zodiac_leo), getString(R.string.zodiac_virgo)},
                {"22", getString(R.string.zodiac_virgo), getString(R.string.zodiac_libra)},
                {"22", getString(R.string.zodiac_libra), getString(R.string.zodiac_scorpio)},
                {"21", getString(R.string.zodiac_scorpio), getString(R.string.zodiac_sagittarius)},
                {"21", getString(R.string.zodiac_sagittarius), getString(R.string.zodiac_capricorn)}
        };
        String str_out;
        monthSpinner = findViewById(R.id.opt_m);
        int month = monthSpinner.getSelectedItemPosition();
        // Accepts 1 to 31 for months 0, 2, 4, 6, 7, 9 and 11, 1 to 30 for months 3, 5, 8 and 10,
        // and 1 to 29 for February (1) in any year. Day 0, a negative day or 32 shows the error.
        if (day > 0
                && ((month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) && day <= 31
                || (month == 3 || month == 5 || month == 8 || month == 10) && day <= 30
                || month == 1 && day <= 29)) {
            // Days up to the row's first value get the first sign, and later days get the second.
            // For example, March (2) with day 20 gives the Pisces string and day 21 gives Aries.
            str_out = (day <= Integer.parseInt(signs[month][0])) ? signs[month][1] : signs[month][2];
            // The label is wrapped in a font tag of one color and the error below in another; both
            // are rendered through Html.fromHtml.
            str_out = "<font color=#00897b>" + getString(R.string.item_zodiac) + ": </font>" + str_out;
        } else {
            str_out = "<font color=#e53935>" + getString(R.string.txt_out_check_date) + "</font>";
        }

        // Html.fromHtml with a mode flag exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Newer Versions
            resultView.setText(Html.fromHtml(str_out, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(str_out));
        }
    }

    // View action reported to app indexing while this screen is shown
    public com.google.firebase.appindexing.Action getAppIndexAction() {
        // Builds a view action from the screen title and the deep link set in onCreate.
        return com.google.firebase.appindexing.builders.Actions.newView(indexTitle, indexUrl);
    }
}
