/*
 * Converts a fuel-economy figure from the unit chosen in the spinner into all five units and lists
 * each result. onCreate builds the number formatter from the "format" preference, fills the
 * spinner, restores its position from the "fueleconomy" key of "convPref", attaches the text and
 * selection listeners and runs a first convert(1). The star menu item adds this screen's simple
 * class name to a newline-separated favourites list, or removes it. The lifecycle methods log the
 * view to Answers and to App Indexing.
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

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class FuelEconomy extends AppCompatActivity {
    /**
     * Unit labels; their order gives the index used both for the spinner position and for the
     * factor table in convert.
     */
    String[] unitNames;
    Spinner unitSpinner;
    EditText amountField;
    TextView resultView;
    Double value;
    SharedPreferences prefs;

    private String appUrl;
    private String title;
    SmartNumberFormat formatter;

    /**
     * A forward unit (index below 3) becomes a km-per-litre base as value × factor, and an inverse
     * unit as factor ÷ value; forward targets then get base ÷ factor and inverse targets get
     * factor ÷ base.
     */
    public void convert(int updateValue) {
        double[] temp = new double[5];
        // factors relative to km per litre; entries 3 and 4 are per-distance (inverse) units

        temp[0] = 1;
        temp[1] = 0.425143707430272;
        temp[2] = 0.3540061899346471;
        temp[3] = 100;
        temp[4] = 42.51437074302721;

        // Only an updateValue of 1 re-reads the field; any other value reuses the stored value.
        // Empty or unparsable text becomes 0.0.
        if (updateValue == 1) {
            amountField = findViewById(R.id.txt_v);
            if (amountField.getText().toString().length() > 0) {
                try {
                    value = Double.parseDouble(amountField.getText().toString());
                }
                catch (NumberFormatException e) {
                    value = 0.0;
                }
            } else {
                value = 0.0;
            }
        }

        unitSpinner = findViewById(R.id.opt_u);
        int from = unitSpinner.getSelectedItemPosition();

        double result;
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        for (int i = 0; i < unitNames.length; i++) {
            // From index 0 with value 20, target 1 gives 20 ÷ 0.425143707430272 ≈ 47.04 and target
            // 3 gives 100 ÷ 20 = 5. A value of 0 makes every cross-group result infinite, because
            // floating-point division by zero does not throw.
            if (from < 3) {
                if (i < 3) {
                    result = value * temp[from] / temp[i];
                } else {
                    result = temp[i] / (value * temp[from]);
                }
            } else {
                if (i < 3) {
                    // From index 3 with value 5, target 0 gives 100 ÷ 5 = 20 and target 4 gives 5
                    // ÷ 100 × 42.51437074302721 ≈ 2.13.
                    result = temp[from] / (value * temp[i]);
                } else {
                    result = value / temp[from] * temp[i];
                }
            }

            // A view with id i + 1 is updated in place when it is found; otherwise a new row is
            // built with RowViewFactory and appended to linearLayout.
            resultView = findViewById(i + 1);
            if (resultView != null) {
                resultView.setText(formatter.formatValue(result));
            } else {
                linearLayout.addView(RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], formatter.formatValue(result)));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences formatPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Stored ids 0, 1 and 2 select the default, en-IN and US formatters; any other stored
        // value is mapped to "-1" and matches no case in the next switch.
        String formatId = formatPrefs.getString("format", "0");
        switch (formatId) {
            case "0":
                formatId = "0";
                break;
            case "1":
                formatId = "1";
                break;
            case "2":
                formatId = "2";
                break;
            default:
                formatId = "-1";
                break;
        }

        switch (formatId) {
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

        // Mode 0 is Context.MODE_PRIVATE; this file supplies the saved spinner position that is
        // read below.
        prefs =getSharedPreferences("convPref",0);

        title = getString(R.string.item_fuel_economy);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/FuelEconmy";

        setContentView(R.layout.activity_unit_converter);
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner spin = findViewById(R.id.opt_u);

        unitNames = new String[]{getString(R.string.input_mileage_kpl),
                getString(R.string.input_mileage_mpgus),
                getString(R.string.input_mileage_mpguk),
                getString(R.string.input_mileage_lp100km),
                getString(R.string.input_mileage_gp100m)};

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        spin.setOnItemSelectedListener(new FuelEconomyUnitSelectedListener(this));
        // The position defaults to 0 when nothing is stored under "fueleconomy".
        spin.setSelection(prefs.getInt("fueleconomy", 0));

        amountField = findViewById(R.id.txt_v);
        amountField.addTextChangedListener(new FuelEconomyInputWatcher(this));
        // Runs an initial conversion that reads the field, which sets value and fills the result
        // rows.
        convert(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Shows a filled star when the stored newline-separated list contains this class's simple
        // name and an outline when it does not; when no list is stored, the icon keeps its menu
        // default.
        String savedFav;
        List<String> savedFavList;
        SharedPreferences sharedPref = getSharedPreferences("favorites", 0);
        savedFav = sharedPref.getString("fav_list_debug", null);
        String activityClassName = FuelEconomy.class.getSimpleName();
        if (savedFav != null) {
            savedFavList = Arrays.asList(savedFav.split("\n"));
            if (savedFavList.contains(activityClassName)) {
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
        String savedFav;
        String[] savedFavArray;
        String newFavPackages = "";
        List<String> savedFavList;

        // Toggles membership. If the name is present, the list is rebuilt without it, with each
        // kept entry followed by a newline. If it is absent, the name is appended after a newline,
        // or it becomes the whole list when none is stored.
        if (id == R.id.action_fav) {
            SharedPreferences sharedPref = getSharedPreferences("favorites", 0);
            savedFav = sharedPref.getString("fav_list_debug", null);
            String activityClassName = FuelEconomy.class.getSimpleName();

            if (savedFav != null) {
                savedFavArray = savedFav.split("\n");
                savedFavList = Arrays.asList(savedFavArray);
                if (savedFavList.contains(activityClassName)) {
                    for (int i = 0; i < savedFavArray.length; i++) {
                        if (!savedFavArray[i].equals(activityClassName)) {
                            newFavPackages = newFavPackages + savedFavArray[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    newFavPackages = savedFav + "\n" + activityClassName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                newFavPackages = newFavPackages + activityClassName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // Trimming drops the trailing newline, so removing FuelEconomy from
            // "Basic\nFuelEconomy" stores "Basic". If nothing remains, null is stored, and
            // putString with null removes the key, so the next tap starts a new list.
            if (!newFavPackages.equals("")) {
                newFavPackages = newFavPackages.trim();
            } else {
                newFavPackages = null;
            }

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("fav_list_debug", newFavPackages);
            editor.commit();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view named "fuel conv" to Answers each time the screen resumes.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("fuel conv"));
    }


    @Override
    protected void onStart() {
        // onStart and onStop bracket the App Indexing view with Actions built from the title and
        // URL set in onCreate.
        super.onStart();

        // Report the view to App Indexing.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        // End the App Indexing view.
        FirebaseUserActions.getInstance().end(getAction());

        super.onStop();
    }

    /**
     * Returns an Action suitable for App Indexing for this Activity.
     */
    public Action getAction() {
        return Actions.newView(title, appUrl);
    }

}
