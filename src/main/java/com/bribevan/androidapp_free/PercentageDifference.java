/*
 * A percentage difference screen that compares two values symmetrically. The gap between them is
 * taken as a percentage of their mean, so swapping the inputs gives the same result. `onCreate`
 * picks a formatter from the "format" preference, binds two input fields and a result view, writes
 * the text for the default values and attaches a separate watcher to each field. `recalculate`
 * works from `firstValue` and `secondValue` and rewrites the text after a fixed label. Favorites
 * toggling and analytics reporting follow the same pattern as the other screens.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class PercentageDifference extends android.support.v7.app.AppCompatActivity {

    private String title;
    private String appUrl;
    /**
     * These defaults match the "50%" set in `onCreate`: the gap is 10, the mean of 15 and 25 is
     * 20, and 10/20*100 = 50.
     */
    double firstValue = 15, secondValue = 25;
    EditText firstField, secondField;
    TextView resultView;
    String resultText;
    SmartNumberFormat formatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "0", "1" and "2" select the default, English-India and US formatters. Any other stored
        // value matches no case.
        String numberingSystem = prefs.getString("format", "0");
        switch (numberingSystem) {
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
        title = getString(R.string.item_percentage_difference);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/PercentageDifference";
        setContentView(R.layout.activity_percentage_difference);
        // The ad view is set to GONE, so it takes no space.
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());
        firstField = findViewById(R.id.editText);
        secondField = findViewById(R.id.editText2);
        resultView = findViewById(R.id.textView3);
        // Plain text is set here, as in `recalculate`, with no HTML conversion.
        resultView.setText(getString(R.string.item_percentage_difference) + ": 50%");
        firstField.addTextChangedListener(new PercentageDifferenceFirstWatcher(this));
        secondField.addTextChangedListener(new PercentageDifferenceTextWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        SharedPreferences prefs = getSharedPreferences("favorites",0);
        String fav_list = prefs.getString("fav_list_debug", null);
        // This screen is stored in the favorites list as "PercentageDifference".
        String calss_name = PercentageDifference.class.getSimpleName();
        if(fav_list != null) {
            String[] fav_item_list = fav_list.split("\n");
            if (Arrays.asList(fav_item_list).contains(calss_name)) {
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
        // The star toggles this screen in the favorites list, and other items go to the
        // superclass.
        if (id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String new_fav_list = prefs.getString("fav_list_debug", null);
            String calss_name = PercentageDifference.class.getSimpleName();
            if (new_fav_list != null) {
                String[] fav_item_list = new_fav_list.split("\n");
                if (Arrays.asList(fav_item_list).contains(calss_name)) {
                    // The list is rebuilt from every entry except this name. The trailing newline
                    // is trimmed below, and an empty list is stored as null, which removes the
                    // key.
                    new_fav_list = "";
                    for (int i = 0; i < fav_item_list.length; i++) {
                        if (!fav_item_list[i].equals(calss_name)) {
                            new_fav_list += fav_item_list[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // The name is appended after a newline. If the list was empty before, `trim`
                    // drops the leading newline.
                    new_fav_list += "\n" + calss_name;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                new_fav_list = calss_name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            if (!new_fav_list.equals("")) {
                new_fav_list = new_fav_list.trim();
            } else {
                new_fav_list = null;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", new_fav_list);
            // `commit` saves synchronously before the method returns true.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A content view named "percent diff" is logged on every resume.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("percent diff"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with the end call in `onStop`, and both build the same title and app URL
        // into a new action.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public void recalculate() {
        // Equal inputs leave the value blank after the label. That includes 0 and 0, where the
        // mean would be zero.
        if(firstValue == secondValue) {
            resultText = "";
        } else {
            // The sign of the gap is dropped by `Math.abs`. For 15 and 25, (15 - 25)/20*100 is
            // -50, which becomes 50.
            double diff = Math.abs((firstValue - secondValue)/((firstValue + secondValue)/2.0)*100.0);
            // The value is rounded to two decimals before formatting. For 10 and 20, 10/15*100 is
            // 66.666…; times 100 it rounds to 6667, and divided back it is 66.67. The `(double)`
            // cast keeps the division from truncating.
            resultText = formatter.formatValue((double) Math.round(diff*100)/100) + "%";
        }
        // The label is always shown, even when the value is blank.
        resultView.setText(getString(R.string.item_percentage_difference) + ": " + resultText);
    }

    /**
     * This builds a new view action each time from the title and app URL set in `onCreate`.
     */
    public Action buildAction() {
        return Actions.newView(title, appUrl);
    }
}
