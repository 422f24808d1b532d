/*
 * Converts a battery's amp-hour rating to watt-hours by multiplying it by a nominal voltage, and
 * shows the result as a coloured HTML line. onCreate picks a number formatter from the "format"
 * preference, hides the ad view, and attaches two text watchers. Each watcher is handed this
 * activity, so it can reach the ampHours and nominalVoltage fields and updateOutput. The star menu
 * adds or removes this screen's simple class name in a newline-separated favorites list. onStart
 * and onStop begin and end an app-indexing view action built from the title and URL set in
 * onCreate.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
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

import java.util.Arrays;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class AhKwh extends AppCompatActivity {

    /**
     * Charge in amp-hours; it starts at 0, so the product in updateOutput is 0 until a current is
     * entered.
     */
    double ampHours;
    double nominalVoltage;

    SmartNumberFormat converter;

    TextView outputView;

    EditText voltageInput;
    EditText currentInput;

    private String title;
    private String appUrl;

    /**
     * These defaults apply before onCreate runs, so a voltage of 12 is used until the voltage
     * field supplies another value.
     */
    public AhKwh() {
        nominalVoltage = 12.0;
        ampHours = 0.0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Preference values "0", "1" and "2" select the no-argument formatter, an English-India
        // locale formatter, or a US locale formatter.
        String numberFormatPref = prefs.getString("format", "0");

        switch (numberFormatPref) {
            case "0":
                converter = new SmartNumberFormat();

                break;
            case "1":
                converter = new SmartNumberFormat(new Locale("en", "in"));

                break;
            case "2":
                converter = new SmartNumberFormat(Locale.US);

                break;
            default:
        }

        title = getString(R.string.item_ah_kwh);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/AhKwh";

        setContentView(R.layout.activity_ah_kwh);

        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        // Both watchers receive this activity rather than a single field, so input changes can
        // reach the shared fields and updateOutput.
        voltageInput = findViewById(R.id.txt_v);
        voltageInput.addTextChangedListener(new VoltageTextWatcher(this));

        currentInput = findViewById(R.id.txt_i);
        currentInput.addTextChangedListener(new CurrentTextWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are kept in the private "favorites" file under the key "fav_list_debug", as
        // class names joined by newlines; the star icon is only set when that list exists,
        // otherwise the menu's own icon stays.
        SharedPreferences favPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String favList = favPrefs.getString("fav_list_debug",null);
        String className = AhKwh.class.getSimpleName();
        if (favList != null) {
            String [] items = favList.split("\n");

            if (Arrays.asList(items).contains(className)) {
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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_fav) {
            SharedPreferences favPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String favList = favPrefs.getString("fav_list_debug",null);
            String className = AhKwh.class.getSimpleName();
            if (favList != null) {
                String [] items = favList.split("\n");

                // Removal rebuilds the list without this class and puts a newline after each kept
                // name, so "Angle\nAhKwh" becomes "Angle\n", which is trimmed to "Angle" below.
                if (Arrays.asList(items).contains(className)) {
                    String newFavList = "";

                    for (int i = 0; i < items.length; ++i){
                        if (!items[i].equals(className)) {
                            newFavList += items[i] + "\n";
                        }
                    }

                    className = newFavList;

                    Toast toast  = Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT);
                    toast.show();

                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Adding appends after a newline, so "Angle" becomes "Angle\nAhKwh".
                    favList += "\n" + className;

                    className = favList;

                    Toast toast  = Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT);
                    toast.show();

                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {

                // With no stored list, className still holds just this class name, and that name
                // becomes the whole list.
                Toast toast  = Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT);
                toast.show();

                item.setIcon(R.drawable.baseline_star_white_24);
            }


            // Trimming drops the trailing newline left by removal; removing the only entry yields
            // an empty string, which is stored as null so the next read finds no list.
            if (!className.equals("")) {
                className = className.trim();
            } else {
                className = null;
            }

            SharedPreferences.Editor favPrefs_edit = favPrefs.edit();

            favPrefs_edit.putString("fav_list_debug", className);

            // commit writes synchronously, so the next time onCreateOptionsMenu runs it reads the
            // updated list.
            favPrefs_edit.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("ah to kWh"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }

    public void updateOutput() {
        outputView = findViewById(R.id.tv_out);

        // Energy in watt-hours is charge times voltage: for example, 100 Ah at 12 V gives 1200 Wh,
        // which is then passed to the formatter with 2 digits.
        double output = ampHours * nominalVoltage;

        // Only the label sits inside the font tag, so only it is coloured; the whole string is
        // rendered through UiUtils.fromHtml, and the unit string is lowercased.
        String message = "<font color=#00897b>";
        message += getString(R.string.txt_out_battery_capacity)
                + ": </font>"
                + converter.formatWithDigits(output, 2)
                + " " + getString(R.string.input_energy_wh).toLowerCase();

        outputView.setText(UiUtils.fromHtml(message));
    }

    /**
     * A new action is built on each call from title and appUrl, so onStart and onStop pass actions
     * with the same values.
     */
    public Action getAction() {
        return Actions.newView(title, appUrl);
    }
}
