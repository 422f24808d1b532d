/*
 * Turns a power in watts and a voltage into an ampere-hour figure by dividing watts by volts and
 * rounding to a whole number. onCreate picks the number formatter from the "format" preference and
 * attaches a text watcher class to each input field, passing this activity. updateResult reads the
 * volts and watts fields and writes coloured HTML into tv_out. The options menu toggles this
 * screen's name in the shared favorites string. The lifecycle hooks log a content view and start
 * and end an app-indexing view action.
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
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class KwhAh extends AppCompatActivity {

    EditText wattsInput, voltsInput;

    TextView resultView;

    SmartNumberFormat formatter;

    /**
     * Starting values of 12 volts and 0 watts, so a screen with no input computes 0 Ah.
     */
    double volts = 12, watts = 0;

    private String title;

    private String appUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is read with "0" as its default. Values "0", "1" and "2" select the default
        // formatter, an English-India locale or the US locale.
        String format = PreferenceManager.getDefaultSharedPreferences(KwhAh.this).getString("format", "0");
        switch (format) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                formatter = new SmartNumberFormat(java.util.Locale.US);
                break;
        }

        title = getString(R.string.item_kwh_ah);
        appUrl = "android-app://app.example/app/c/KwhAh";

        setContentView(R.layout.activity_kwh_ah);

        findViewById(R.id.adView).setVisibility(View.GONE); // hide the ad view

        Fabric.with(this, new Crashlytics());

        voltsInput = findViewById(R.id.txt_v);
        voltsInput.addTextChangedListener(new KwhAhVoltsWatcher(this));

        wattsInput = findViewById(R.id.txt_w);
        wattsInput.addTextChangedListener(new KwhAhWattsWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // The star is filled when this class's simple name is one of the newline-separated
        // favorites and outlined otherwise; with no stored list the inflated icon is kept.
        SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String fav_list = prefs.getString("fav_list_debug", null);
        String item_name = KwhAh.class.getSimpleName();

        if (fav_list != null) {
            String[] fav = fav_list.split("\n");
            List<String> lst = Arrays.asList(fav);
            if (lst.contains(item_name)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_fav) {

            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String fav_list = prefs.getString("fav_list_debug", null);
            String item_name = KwhAh.class.getSimpleName();
            String fav_new = "";

            // Toggling removes the name when present, appends it after a newline when absent, and
            // starts a one-name list when nothing is stored.
            if (fav_list != null) {
                String[] fav = fav_list.split("\n");
                List<String> lst = Arrays.asList(fav);

                if (lst.contains(item_name)) {
                    for (int i = 0; i < fav.length; i++) {
                        if (!fav[i].equals(item_name)) {
                            fav_new = fav_new + fav[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    fav_new = fav_list + "\n" + item_name;
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                fav_new = item_name;
                Toast.makeText(getApplicationContext(),
                        getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // trim removes the trailing newline from the rebuild loop. An empty list is stored as
            // null, which deletes the key.
            if (!fav_new.equals(""))
                fav_new = fav_new.trim();
            else
                fav_new = null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", fav_new);
            editor.commit();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("kwh ah"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the end call in onStop, and built from the same title and URL.
        FirebaseUserActions.getInstance().start(getIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getIndexAction());

        super.onStop();
    }

    /**
     * Works only from the volts and watts fields, not the text inputs, so it shows whatever values
     * were last stored there.
     */
    public void updateResult() {
        resultView = findViewById(R.id.tv_out);
        String out;
        // A zero or negative voltage shows the red invalid-input message instead of dividing.
        // Example: 1200 watts at the default 12 volts gives 1200 / 12 = 100, which formatValue
        // receives as the long 100. 50 watts at 12 volts gives 4.17, which Math.round makes 4.
        if (volts > 0) {
            out = "<font color=#00897b>" + getString(R.string.txt_out_battery_capacity) + ": </font>" + formatter.formatValue(Math.round(watts / (volts))) + " " + getString(R.string.txt_ampere_hour);
        } else {
            out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        resultView.setText(UiUtils.fromHtml(out));
    }

    /**
     * Builds the view action from the title and URL assigned in onCreate.
     */
    public Action getIndexAction() {
        return Actions.newView(
                title,
                appUrl);
    }
}
