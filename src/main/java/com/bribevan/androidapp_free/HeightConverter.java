/*
 * Converts a height between centimetres and feet plus inches, one direction at a time. onCreate
 * picks a number formatter from the "format" preference, then attaches a listener class to the
 * unit radio group and a text watcher class to each of the three fields, passing this activity to
 * each. updateResult reads the heightCm, feet and inches fields and the checked radio button, and
 * renders the answer as HTML into tv_out. The options menu toggles this screen's simple class name
 * in a newline-separated favorites string in shared preferences. The lifecycle hooks log a content
 * view and start and end an app-indexing view action.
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
import android.widget.RadioGroup;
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

public class HeightConverter extends AppCompatActivity {

    EditText heightCmInput, feetInput, inchesInput;
    /**
     * These are boxed values; onCreate sets all three to 0 so updateResult can unbox them before
     * any text has been entered.
     */
    Double heightCm, feet, inches;
    SmartNumberFormat formatter;
    TextView resultView;
    RadioGroup unitGroup;

    /**
     * Title and deep-link URL for the app-indexing action; they are set in onCreate, before
     * onStart first builds that action.
     */
    private String title, appUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is read with "0" as its default. Values "0", "1" and "2" select the default
        // formatter, an English-India locale or the US locale.
        String format = PreferenceManager.getDefaultSharedPreferences(HeightConverter.this).getString("format", "0");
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

        title = getString(R.string.item_height);
        appUrl = "android-app://app.example/app/c/HeightConverter";

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_height_converter);

        findViewById(R.id.adView).setVisibility(View.GONE); // hide the ad view

        Fabric.with(this, new Crashlytics());

        heightCm = (double) 0;
        feet = (double) 0;
        inches = (double) 0;

        unitGroup = findViewById(R.id.opt_u);
        unitGroup.setOnCheckedChangeListener(new HeightConverterUnitCheckedListener(this));

        heightCmInput = findViewById(R.id.txt_h);
        heightCmInput.addTextChangedListener(new HeightMetricWatcher(this));

        feetInput = findViewById(R.id.txt_hft);
        feetInput.addTextChangedListener(new HeightImperialWatcher(this));

        inchesInput = findViewById(R.id.txt_hin);
        inchesInput.addTextChangedListener(new HeightWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are one string of class names separated by newlines. The star is filled when
        // this class name is among them, outlined when it is not, and left as inflated when no
        // string is stored.
        SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String fav_list = prefs.getString("fav_list_debug", null);
        String item_name = HeightConverter.class.getSimpleName();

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
            String item_name = HeightConverter.class.getSimpleName();
            String fav_new = "";

            // There are three cases. A list that contains this screen is rebuilt without it, a
            // list that lacks it gets the name appended on a new line, and no list starts a new
            // one holding just this name. Example: a stored list of Pace becomes Pace, newline,
            // HeightConverter; toggling again rebuilds Pace plus a trailing newline.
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

            // trim strips the trailing newline that the rebuild loop leaves. Removing the only
            // favorite leaves an empty string, which is stored as null, and putting null removes
            // the key.
            if (!fav_new.equals(""))
                fav_new = fav_new.trim();
            else
                fav_new = null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", fav_new);
            // commit writes synchronously before the method returns true to mark the item as
            // handled.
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
                .putContentName("height"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This start is paired with the end call in onStop. Each call builds a fresh Action from
        // the same title and URL.
        FirebaseUserActions.getInstance().start(getIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getIndexAction());

        super.onStop();
    }

    /**
     * The checked radio button chooses the direction. With neither rb_m nor rb_i checked, out
     * stays empty and the result view is cleared.
     */
    public void updateResult() {

        String out = "";
        int checkedId = unitGroup.getCheckedRadioButtonId();
        resultView = findViewById(R.id.tv_out);
        switch (checkedId) {
            // Example: 180 cm gives 1.8 / 0.3048 ≈ 5.906 ft. That is 5 ft plus 0.906 × 12 ≈ 10.87
            // in, which is passed to formatWithDigits with zero fraction digits.
            case R.id.rb_m:
                // ft = ((cm/100)/0.3048);
                double resultFt = ((heightCm / 100) / 0.3048);
                double resultFtFloor = Math.floor(resultFt);// for separating the integer and fractional part
                double resultInchRemainder = (resultFt - resultFtFloor) * 12;
                out = "<font color=#00897b>" + formatter.formatValue(resultFtFloor) + "</font> <i>ft</i>  <font color=#00897b>" + formatter.formatWithDigits(resultInchRemainder, 0) + "</font> <i>in</i>";
                break;

            // Example: 5 ft 11 in gives (5 + 0.917) × 0.3048 ≈ 1.803 m, which is passed on as
            // about 180.3 after scaling to centimetres.
            case R.id.rb_i:
                // cm = (ft+(in/12))*0.3048;
                double resultCm = (feet + (inches / 12)) * 0.3048;
                out = "<font color=#00897b>" + formatter.formatWithDigits(resultCm * 100, 0) + "</font> <i>cm</i>";
                break;
        }

        // The output is HTML so the numbers can be coloured and the unit labels set in italics.
        resultView.setText(UiUtils.fromHtml(out));
    }
    
    /**
     * Builds a view action from the title and URL set in onCreate; both onStart and onStop call
     * it.
     */
    public Action getIndexAction() {
        return Actions.newView(
                title,
                appUrl);
    }
}
