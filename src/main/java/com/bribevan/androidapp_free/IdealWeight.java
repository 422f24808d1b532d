/*
 * Computes a healthy body-weight range from a height given in centimetres or in feet and inches.
 * The bounds are body-mass index 18.5 and 24.99 times the height in metres squared, shown in
 * kilograms for metric input and converted to pounds for imperial input. calculateWeight has the
 * single View parameter of a layout click handler. It reads whichever inputs the checked unit
 * button selects and writes coloured HTML into tv_out. onCreate chooses the number formatter from
 * the "format" preference and attaches a unit listener class. The favorites menu, analytics
 * logging and app-indexing hooks work as on the height screen.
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

public class IdealWeight extends AppCompatActivity {

    RadioGroup unitGroup;

    /**
     * These are looked up again on each calculation, not in onCreate.
     */
    EditText metricInput, feetInput, inchesInput;

    TextView resultView;

    SmartNumberFormat formatter;

    private String title, appUrl;

    @SuppressWarnings("ConstantConditions")
    public void calculateWeight(View v) {
        UiUtils.hideKeyboard(this);

        resultView = findViewById(R.id.tv_out);
        int checkedId = unitGroup.getCheckedRadioButtonId();

        String out = "";
        // Each failure path sets the red invalid-input message and still reaches the shared
        // setText, so the view shows either a range or that message. If no unit button is checked,
        // out stays empty and the view is cleared.
        switch (checkedId) {
            case R.id.rb_m:
                metricInput = findViewById(R.id.txt_h);
                if (metricInput.getText().toString().length() > 0) {
                    double userHeight;
                    try {
                        // Dividing by 100 turns centimetres into metres before squaring.
                        userHeight = Double.parseDouble(metricInput.getText().toString()) / 100;
                    } catch (NumberFormatException e) {
                        out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                        // A break inside the catch leaves the switch, which skips the range and
                        // keeps the error text in out.
                        break;
                    }
                    // Example: 170 cm gives 1.7² = 2.89, so 18.5 × 2.89 = 53.465 and 24.99 × 2.89
                    // ≈ 72.22, shown with two fraction digits as about 53.47 - 72.22 kg.
                    out = "<font color=#00897b>" + getString(R.string.txt_out_healty_weight) + ": </font>" + formatter.formatWithDigits(18.5 * userHeight * userHeight, 2) + " " + getString(R.string.input_weight_kg).toLowerCase()
                            + " - " + formatter.formatWithDigits(24.99 * userHeight * userHeight, 2) + " " + getString(R.string.input_weight_kg).toLowerCase();
                } else {
                    out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                break;

            case R.id.rb_i:
                feetInput = findViewById(R.id.txt_hft);
                inchesInput = findViewById(R.id.txt_hin);
                // Feet are required. Inches may be left empty and then count as 0, but a
                // non-numeric value in either field gives the invalid-input message.
                if (feetInput.getText().toString().length() > 0) {
                    double userHeightFt;
                    double userHeightInch;
                    try {
                        userHeightFt = Double.parseDouble(feetInput.getText().toString());
                        // Inches are divided by 12 so they add directly to the feet value.
                        userHeightInch = inchesInput.getText().toString().length() > 0 ? Double.parseDouble(inchesInput.getText().toString()) / 12 : 0;
                    } catch (NumberFormatException e) {
                        out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                        break;
                    }
                    // 0.3048 converts feet to metres, and dividing by 0.45359237 turns the
                    // kilogram bounds into pounds. Example: 5 ft 7 in is 5.583 ft ≈ 1.702 m,
                    // squared ≈ 2.896. That gives about 53.58 kg ≈ 118.12 lb up to about 72.37 kg
                    // ≈ 159.56 lb.
                    double userHeightM = (userHeightFt + userHeightInch) * 0.3048;
                    out = "<font color=#00897b>" + getString(R.string.txt_out_healty_weight) + ": </font>" + formatter.formatWithDigits((18.5 * userHeightM * userHeightM) / 0.45359237, 2) + " " + getString(R.string.input_weight_lb).toLowerCase()
                            + " - " + formatter.formatWithDigits((24.99 * userHeightM * userHeightM) / 0.45359237, 2) + " " + getString(R.string.input_weight_lb).toLowerCase();
                } else {
                    out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                break;
        }
        resultView.setText(UiUtils.fromHtml(out));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String format = PreferenceManager.getDefaultSharedPreferences(IdealWeight.this).getString("format", "0");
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

        title = getString(R.string.item_ideal_weight);
        appUrl = "android-app://app.example/app/c/IdealWeight";

        setContentView(R.layout.activity_ideal_weight);

        findViewById(R.id.adView).setVisibility(View.GONE); // hide the ad view

        Fabric.with(this, new Crashlytics());

        // The radio group comes from the layout, so this lookup has to follow setContentView.
        unitGroup = findViewById(R.id.opt_u);

        unitGroup.setOnCheckedChangeListener(new IdealWeightUnitListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // The star icon is filled when this class's simple name appears in the newline-separated
        // favorites string. With no stored string the icon stays as inflated.
        SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String fav_list = prefs.getString("fav_list_debug", null);
        String item_name = IdealWeight.class.getSimpleName();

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
            String item_name = IdealWeight.class.getSimpleName();
            String fav_new = "";

            // A list that contains this name is rebuilt without it, a list that lacks it gets the
            // name appended after a newline, and no list at all starts one with just this name.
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

            // trim drops the trailing newline left by the rebuild loop. An empty result, from
            // removing the last favorite, is stored as null, which removes the key.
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

        // This logs a content view on every resume, including returns from other screens.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("ideal weight"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Begins the app-indexing view action; onStop ends an action built from the same title and
        // URL.
        FirebaseUserActions.getInstance().start(getIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getIndexAction());

        super.onStop();
    }

    public Action getIndexAction() {
        return Actions.newView(
                title,
                appUrl);
    }
}
