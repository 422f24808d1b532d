/*
 * Converts a density value between 13 units and shows the value in every unit at once, one row
 * each. onCreate fills the unit spinner, restores its last selection from the "convPref"
 * preferences, and attaches a spinner listener and a text watcher. It then calls
 * updateConversions(1), which reads the input and draws all rows. Each conversion scales the
 * cached input through per-unit factors relative to the selected unit, updating rows it finds by
 * id and appending rows it does not find. A star menu toggles this screen in a shared favorites
 * list, and onStart and onStop bracket a Firebase view action.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public class Density extends AppCompatActivity {
    EditText valueField;
    Spinner unitSpinner;
    SmartNumberFormat formatter;
    TextView resultView;
    String[] unitNames;
    /**
     * Last parsed input, held boxed; calls with any position other than 1 reuse it without reading
     * the field again.
     */
    Double inputValue;
    /**
     * The "convPref" preferences, from which onCreate reads the saved spinner index.
     */
    SharedPreferences prefs;
    private String screenUrl;
    private String appTitle;

    // position 1 re-reads the input field before converting
    public void updateConversions(int position) {
        // One factor per unit, in the same order as unitNames. Entry 1 is 1.0, so each factor
        // gives that unit's size in terms of unit 1. Both arrays hold 13 entries and must keep the
        // same length and order.
        final double density_factors[] = new double[]{1000.0, 1.0, 1000.0, 1.001153961, 1729.994044,
                6.236023291, 7.489151707, 16.01846337, 27679.90471, 99.77637266, 119.8264273,
                515.3788184, 890574.598195};

        // Only position 1 re-parses the field; empty or non-numeric text becomes 0.0, so every row
        // then shows zero.
        if (position == 1) {
            valueField = findViewById(R.id.txt_v);
            if (valueField.getText().toString().length() > 0) {
                try {
                    inputValue = Double.parseDouble(valueField.getText().toString());
                } catch (NumberFormatException ex) {
                    inputValue = 0.0;
                }
            }
            else {
                inputValue = 0.0;
            }
        }

        unitSpinner = findViewById(R.id.opt_u);
        // The selected spinner entry is taken as the unit the typed value is in.
        int baseIndex = unitSpinner.getSelectedItemPosition();
        LinearLayout layout_MainMenu = this.findViewById(R.id.linearLayout);

        for (int i = 0; i < unitNames.length; i++) {
            int outputIndex = i;
            double resultValue;

            // Converts through unit 1; for example, 2 in unit 0 is 2 * 1000 / 1.0 = 2000 in unit
            // 1, and 2 * 1000 / 1000 = 2 in unit 2.
            resultValue = inputValue * density_factors[baseIndex] / density_factors[outputIndex];
            outputIndex++;
            // Rows are looked up by view id i + 1. A row that is found has its text replaced;
            // otherwise a new row is built and appended to the layout.
            resultView = findViewById(outputIndex);
            if (resultView != null) {
                resultView.setText(formatter.formatValue(resultValue));
            }
            else {
                // The factory receives index i; later calls find this row by id only if the
                // factory assigns it id i + 1.
                View row = RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], formatter.formatValue(resultValue));
                layout_MainMenu.addView(row);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String formatStr = pref.getString("format", "0");

        switch (formatStr) {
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
        prefs = getSharedPreferences("convPref", MODE_PRIVATE);
        appTitle = getString(R.string.item_density);
        screenUrl = "android-app://com.bribevan.androidapp/bribevan/c/Density";

        setContentView(R.layout.activity_unit_converter);
        View adView =  findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        Spinner unitSpinner = findViewById(R.id.opt_u);
        unitNames = new String[]{
                getString(R.string.input_density_gpml),
                getString(R.string.input_density_kgpm3),
                getString(R.string.input_density_kgpl),
                getString(R.string.input_density_ozpft3),
                getString(R.string.input_density_ozpin3),
                getString(R.string.input_density_ozpguk),
                getString(R.string.input_density_ozpgus),
                getString(R.string.input_density_lbpft3),
                getString(R.string.input_density_lbpin3),
                getString(R.string.input_density_lbpguk),
                getString(R.string.input_density_lbpgus),
                getString(R.string.input_density_spft3),
                getString(R.string.input_density_spin3) };
        ArrayAdapter<String> customAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
        customAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(customAdapter);
        unitSpinner.setOnItemSelectedListener(new DensityItemListener(this));
        // Restores the saved unit index, 0 when none is stored; the index has to fall within the
        // 13 spinner entries.
        unitSpinner.setSelection(prefs.getInt("density", 0));

        valueField = findViewById(R.id.txt_v);
        valueField.addTextChangedListener(new DensityTextWatcher(this));

        // Passing 1 parses the field to fill inputValue, then draws every row for the restored
        // unit.
        updateConversions(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // The star is filled when "Density" appears as one of the newline-separated names.
        SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String favListString = prefs.getString("fav_list_debug", null);
        String clazzName = Density.class.getSimpleName();
        if (favListString != null) {
            String[] favList = favListString.split("\n");
            if (Arrays.asList(favList).contains(clazzName)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            }
            else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String favListString = prefs.getString("fav_list_debug", null);
            String clazzName = Density.class.getSimpleName();
            if (favListString != null) {
                String[] favList = favListString.split("\n");
                if (Arrays.asList(favList).contains(clazzName)) {
                    // The rebuilt list ends with a newline that the trim below removes; if
                    // "Density" was the only entry, the result is "" and is then stored as null.
                    String newList = "";
                    for (int i = 0; i < favList.length; i++) {
                        if (!favList[i].equals(clazzName)) {
                            newList += (favList[i] + "\n");
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                    favListString = newList;
                }
                else {
                    favListString += "\n" + clazzName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }
            else {
                favListString = clazzName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // Storing null through putString removes the key entirely, rather than saving an empty
            // string.
            if (!favListString.equals("")) {
                favListString = favListString.trim();
            }
            else {
                favListString = null;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", favListString);
            // commit writes synchronously before the handler returns true.
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("density"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the end call in onStop, which passes an Action built from the same title and
        // URL.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public Action buildAction() {
        return Actions.newView(appTitle, screenUrl);
    }
}
