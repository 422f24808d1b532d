/*
 * A percentage change screen. The user types an old value and a new value, and the screen shows
 * how far the new one moved relative to the old, as a signed percentage. `onCreate` picks a number
 * formatter from the "format" preference and binds two input fields and a result view. It attaches
 * a separate watcher to each field and writes the result for the default values directly.
 * `recalculate` works from the `oldValue` and `newValue` fields and rewrites the result view. The
 * options menu toggles this screen in the shared favorites list, and the lifecycle methods report
 * views to Firebase App Indexing and Answers.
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

public class PercentageChange extends android.support.v7.app.AppCompatActivity {

    private String title;
    private String appUrl;
    /**
     * These defaults match the starting text set in `onCreate`: (10 - 5) / 5 * 100 = 100.
     */
    double oldValue = 5, newValue = 10;
    EditText oldField, newField;
    TextView resultView;
    String resultText;
    SmartNumberFormat formatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" selects the default formatter, "1" an English-India locale and "2" US. Any other
        // stored value matches no case.
        String numberingSystem = prefs.getString("format", "0");
        switch (numberingSystem) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en","in"));
                break;
            case "2":
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }
        title = getString(R.string.item_percentage_change);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/PercentageChange";
        setContentView(R.layout.activity_percentage_change);
		// The ad view is set to GONE, so it takes no space in the layout.
		findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());
        oldField = findViewById(R.id.editText);
        newField = findViewById(R.id.editText2);
        resultView = findViewById(R.id.textView3);
        oldField.addTextChangedListener(new PercentageChangeWatcher(this));
        newField.addTextChangedListener(new PercentageChangeSecondWatcher(this));
        // The first result is written here, not by `recalculate`, and it agrees with the defaults,
        // since 5 to 10 is a 100% change. Like `recalculate`, it goes through `UiUtils.fromHtml`.
        String initialText = getString(R.string.item_percentage_change) + ": 100%";
        resultView.setText(UiUtils.fromHtml(initialText));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // The list is newline-separated class names under "fav_list_debug", and this screen is
        // listed as "PercentageChange".
        SharedPreferences prefs = getSharedPreferences("favorites",0);
        String fav_list = prefs.getString("fav_list_debug", null);
        String calss_name = PercentageChange.class.getSimpleName();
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
        // The star toggles this screen in the list, and any other item falls through to the
        // superclass.
        if (id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String new_fav_list = prefs.getString("fav_list_debug", null);
            String calss_name = PercentageChange.class.getSimpleName();
            if (new_fav_list != null) {
                String[] fav_item_list = new_fav_list.split("\n");
                if (Arrays.asList(fav_item_list).contains(calss_name)) {
                    // The list is rebuilt without this name. For example,
                    // "Plaster\nPercentageChange" becomes "Plaster\n", and the trim below turns it
                    // into "Plaster".
                    new_fav_list = "";
                    for (int i = 0; i < fav_item_list.length; i++) {
                        if (!fav_item_list[i].equals(calss_name)) {
                            new_fav_list += fav_item_list[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Adding puts a newline before the name, so the existing entries stay first.
                    new_fav_list += "\n" + calss_name;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                new_fav_list = calss_name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // An emptied list becomes null, and `putString` with null removes the key altogether.
            if (!new_fav_list.equals("")) {
                new_fav_list = new_fav_list.trim();
            } else {
                new_fav_list = null;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", new_fav_list);
            // `commit` writes synchronously before the method returns true.
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A content view named "percent change" is logged on every resume.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("percent change"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with the end call in `onStop`. Both use a freshly built action with the
        // same title and app URL.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public void recalculate() {
        // An old value of 0 would mean dividing by zero, so the result is blank. Equal values, 0
        // and 0 included, also blank the whole view, label and all, instead of showing 0%.
        // Otherwise the result is (new - old)/old*100 with 2 digits requested from the formatter.
        // Old 10 and new 5 give -50, so a decrease shows as negative.
        if(oldValue == 0) {resultText = "";
        } else if(oldValue == newValue) {resultText = "";
        } else {resultText = getString(R.string.item_percentage_change) + ": " + formatter.formatWithDigits((newValue - oldValue)/oldValue*100.0, 2) + "%";}
        // Blank and filled results alike pass through `UiUtils.fromHtml`, as the starting text
        // does.
        resultView.setText(UiUtils.fromHtml(resultText));
    }

    /**
     * This returns a new view action each time, used by both `onStart` and `onStop`.
     */
    public Action buildAction() {
        return Actions.newView(title, appUrl);
    }
}
