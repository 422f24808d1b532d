/*
 * A percentage calculator screen that links three numbers (a rate, a total and a part) and fills
 * in whichever one `mode` marks as unknown. `onCreate` picks a number formatter from the default
 * preferences and binds three text fields and three check boxes. Each field and box gets its own
 * listener or watcher object, constructed with this activity. `recalculate` derives the unknown
 * value from the other two and writes it back into that value's field. The options menu toggles
 * this screen's name in a newline-separated favorites list kept in shared preferences, and the
 * lifecycle methods report views to Firebase App Indexing and to Answers.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class Percentage extends android.support.v7.app.AppCompatActivity {

    private String title;
    private String appUrl;
    /**
     * `mode` starts at 3, so on launch the part is the derived value and it appears in the
     * read-only result field.
     */
    byte mode = 3;
    // mode: 1=find rate, 2=find total, 3=find part
    double rate = 10, total = 200, part = 20;
    EditText percentField, valueField, resultField;
    CheckBox percentCheckBox, valueCheckBox, resultCheckBox;
    SmartNumberFormat formatter;

    /**
     * Whole values print with no decimal part and all others print in `Double.toString` form. For
     * 200.0, the cast gives 200L, the comparison holds and the output is "200". For 12.5, the
     * comparison fails and the output is "12.5".
     */
    public static String formatNumber (double d) {
        long i = (long) d;
        if (d == i) return String.format("%d", i);
        return String.format("%s", d);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "format" preference picks the numbering system: "0" for the default formatter, "1"
        // for an English-India locale and "2" for US. A stored value other than these three
        // matches no case.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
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
        title = getString(R.string.item_percentage);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/Percentage";
        setContentView(R.layout.activity_percentage);
        Fabric.with(this, new Crashlytics());
		// The layout's ad view is set to GONE, so it neither shows nor takes up space.
		findViewById(R.id.adView).setVisibility(View.GONE);
        percentField = findViewById(R.id.editText);
        valueField = findViewById(R.id.editText2);
        resultField = findViewById(R.id.editText3);
        // In the starting mode 3 the result field holds the derived value, so it starts
        // non-focusable and gray to mark it as computed rather than typed.
        resultField.setFocusable(false);
        resultField.setTextColor(Color.GRAY);
        percentCheckBox = findViewById(R.id.checkBox);
        valueCheckBox = findViewById(R.id.checkBox2);
        resultCheckBox = findViewById(R.id.checkBox3);
        percentCheckBox.setOnCheckedChangeListener(new PercentageFindFirstListener(this));
        valueCheckBox.setOnCheckedChangeListener(new PercentageFindSecondListener(this));
        resultCheckBox.setOnCheckedChangeListener(new PercentageCheckedListener(this));
        percentField.addTextChangedListener(new PercentageTextWatcher(this));
        valueField.addTextChangedListener(new PercentageFirstWatcher(this));
        resultField.addTextChangedListener(new PercentageSecondWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Mode 0 here equals the `MODE_PRIVATE` used in `onOptionsItemSelected`, so both methods
        // read the same "favorites" file.
        SharedPreferences prefs = getSharedPreferences("favorites",0);
        String fav_list = prefs.getString("fav_list_debug", null);
        String calss_name = Percentage.class.getSimpleName();
        // When no list is stored, the icon stays as the menu resource defines it. `getItem(0)`
        // relies on the favorite action being the first item of `menu_favorite`.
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
        // Tapping the star toggles this screen in the favorites list, and any other item goes to
        // the superclass.
        if (id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String new_fav_list = prefs.getString("fav_list_debug", null);
            String calss_name = Percentage.class.getSimpleName();
            if (new_fav_list != null) {
                String[] fav_item_list = new_fav_list.split("\n");
                if (Arrays.asList(fav_item_list).contains(calss_name)) {
                    // This rebuilds the list without this name and puts a newline after each kept
                    // entry. For example, "Percentage\nPlaster" becomes "Plaster\n", and the trim
                    // below turns it into "Plaster".
                    new_fav_list = "";
                    for (int i = 0; i < fav_item_list.length; i++) {
                        if (!fav_item_list[i].equals(calss_name)) {
                            new_fav_list += fav_item_list[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appending puts the newline before the name, so "Plaster" becomes
                    // "Plaster\nPercentage".
                    new_fav_list += "\n" + calss_name;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                new_fav_list = calss_name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // Removing the only entry leaves "", which is turned into null. `putString` with null
            // removes the key, so the next toggle takes the branch that stores just this name.
            if (!new_fav_list.equals("")) {
                new_fav_list = new_fav_list.trim();
            } else {
                new_fav_list = null;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", new_fav_list);
            // `commit` writes synchronously, so the new list is saved before this method returns.
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A content view named "percent" is logged on every resume, not only on first creation.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("percent"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // `onStart` and `onStop` pair the start and end of one App Indexing view action. Each call
        // builds a fresh `Action` from `title` and `appUrl`, which `onCreate` sets before
        // `onStart` runs.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    /**
     * The default values agree with each other: 10% of 200 is 20. Because of this, every mode
     * reproduces the value it replaces. `setText` also notifies the text watcher that `onCreate`
     * attached to that field.
     */
    public void recalculate() {
        switch (mode) {
            case 1:
                // The `(double)` cast makes the division by 100 keep two decimals instead of
                // dividing a long. In mode 1, 20/200 is 0.1; times 10000 that is 1000, and divided
                // by 100 it is 10.0, shown as "10%".
                rate = (double) Math.round(part/total*100*100)/100;
                // Only the rate field gets a "%" suffix, so its text holds more than a bare
                // number.
                percentField.setText(formatNumber(rate) + "%");
                break;
            case 2:
                // Mode 2 computes total = part*100/rate. With the defaults, 20*100/10 gives 200;
                // times 100 it rounds to 20000, and divided back it is 200.0, shown as "200".
                total = (double) Math.round(part*100.0/rate*100)/100;
                valueField.setText(formatNumber(total));
                break;
            case 3:
                // Mode 3 takes rate percent of total. With the defaults, 10/100*200 gives 20.0;
                // scaled, rounded and divided back it is shown as "20".
                part = (double) Math.round(rate/100*total*100.0)/100;
                resultField.setText(formatNumber(part));
                break;
        }
    }

    /**
     * Each call returns a new view action built from the title and app URL set in `onCreate`.
     */
    public Action buildAction() {
        return Actions.newView(title, appUrl);
    }
}
