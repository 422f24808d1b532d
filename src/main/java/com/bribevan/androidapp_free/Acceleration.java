/*
 * Converts an acceleration typed into one field into every listed unit and shows all results at
 * once as rows of a shared layout. onCreate picks a number formatter from the saved format
 * preference, fills the unit spinner, restores its saved selection, attaches a spinner listener
 * and a text watcher, and then calls updateResults(1) to build the first rows. updateResults
 * scales the input through metres per second squared. The star menu toggles this screen's class
 * name in a newline-separated favorites list, and lifecycle hooks report the view to analytics and
 * app indexing.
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

public class Acceleration extends AppCompatActivity {

    EditText inputField;
    /**
     * Boxed, so it is null until updateResults(1) parses the field; onCreate does that at its end,
     * and calls with any other choice reuse the last parsed number.
     */
    Double value;
    Spinner unitSpinner;
    String[] unitNames;
    TextView resultView;
    SharedPreferences prefs;
    SmartNumberFormat formatter;
    private String title;
    private String indexUrl;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Values other than "0", "1" or "2" leave localeChoice at -1, which matches no case below.
        String locale = PreferenceManager.getDefaultSharedPreferences(this).getString("format", "0");
        int localeChoice = -1;

        switch (locale) {

            case "0":
                localeChoice = 0;
                break;

            case "1":
                localeChoice = 1;
                break;

            case "2":
                localeChoice = 2;
                break;
        }

        switch (localeChoice) {

            case 0:
                formatter = new SmartNumberFormat();
                break;

            case 1:
                // Choice 1 formats with the English-India locale, choice 2 with the US locale, and
                // choice 0 with SmartNumberFormat's no-argument constructor.
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;

            case 2:
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }

        prefs = getSharedPreferences("convPref", 0);
        title = getString(R.string.item_acceleration);
        indexUrl = "android-app://com.bribevan.androidapp/bribevan/c/Acceleration";
        setContentView(R.layout.activity_unit_converter);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());
        Spinner spinner = findViewById(R.id.opt_u);

        unitNames = new String[]{getString(R.string.input_acceleration_mps2),
                getString(R.string.input_acceleration_ipmps),
                getString(R.string.input_acceleration_ips2),
                getString(R.string.input_acceleration_fphps),
                getString(R.string.input_acceleration_fpmps),
                getString(R.string.input_acceleration_fps2),
                getString(R.string.input_acceleration_kphps),
                getString(R.string.input_acceleration_kpmps),
                getString(R.string.input_acceleration_kps2),
                getString(R.string.input_acceleration_miphps),
                getString(R.string.input_acceleration_mipmps),
                getString(R.string.input_acceleration_mips2),
                getString(R.string.input_acceleration_knps),
                getString(R.string.input_acceleration_g)};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AccelerationSpinnerListener(this));
        // Restores the unit stored under key "acceleration" in the "convPref" preferences,
        // defaulting to index 0, whose factor is 1.0.
        spinner.setSelection(prefs.getInt("acceleration", 0));
        inputField = findViewById(R.id.txt_v);
        inputField.addTextChangedListener(new AccelerationTextWatcher(this));
        // Passing 1 makes updateResults read the input field, so value is set before the rows are
        // built.
        updateResults(1);
    }

    public void updateResults(int choice) {

        // Factor of each unit in m/s², in spinner order
        double[] multipliers = {1.0, 0.00042333333333333334, 0.0254, 8.466666666666667e-05, 0.00508, 0.3048,
                0.2777777777777778, 16.666666666666668, 1000.0, 0.44704, 26.8224, 1609.344, 0.514444444, 9.80665};

        // Only choice 1 reparses the field; any other choice reuses the stored value. Empty or
        // unparsable text counts as 0.
        if (choice == 1) {

            inputField = findViewById(R.id.txt_v);

            if (inputField.getText().toString().length() > 0) {

                try {
                    value = Double.parseDouble(inputField.getText().toString());
                }

                catch (NumberFormatException excep) {
                    value = 0D;
                }
            }

            else
                value = 0D;
        }

        double baseValue;
        unitSpinner = findViewById(R.id.opt_u);
        int position = unitSpinner.getSelectedItemPosition();
        LinearLayout layout = findViewById(R.id.linearLayout);

        for (int i = 0; i < unitNames.length; i++) {

            // Converts through the base unit by multiplying by the selected unit's factor and
            // dividing by row i's factor. For 1 g (9.80665) the row with factor 0.3048 gets
            // 9.80665 / 0.3048 ≈ 32.174.
            baseValue = value * multipliers[position] / multipliers[i];

            // Rows are looked up by the id i + 1. When no view has that id, a new row for index i
            // is appended, so later calls update rows in place only if the built row carries that
            // id.
            resultView = findViewById(i + 1);

            if (resultView != null) {

                resultView.setText(formatter.formatValue(baseValue));
            }

            else {

                layout.addView(RowViewFactory.createRow(getApplicationContext(), i,
                        unitNames[i], formatter.formatValue(baseValue)));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        SharedPreferences sharedPreferences = getSharedPreferences("favorites", 0);
        String favPath = sharedPreferences.getString("fav_list_debug", null);
        String avtName = Acceleration.class.getSimpleName();

        // With no stored list, the icon is left as the menu resource inflated it.
        if (favPath != null) {

            // Favorites are kept as one newline-separated string of activity simple class names.
            List<String> favorites = Arrays.asList(favPath.split("\n"));

            if (favorites.contains(avtName))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);

            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_fav) {

            SharedPreferences sharedPreferences = getSharedPreferences("favorites", 0);
            String favPath = sharedPreferences.getString("fav_list_debug", null);
            String avtName = Acceleration.class.getSimpleName();

            if (favPath != null) {

                // Removal rebuilds the string from the other entries, each followed by a newline;
                // trim below drops the trailing one. Removing Acceleration from
                // "Age\nAcceleration" gives "Age\n", which is stored as "Age".
                String[] favList = favPath.split("\n");

                if (Arrays.asList(favList).contains(avtName)) {

                    String newFavPath = "";

                    for (int i = 0; i < favList.length; i++) {

                        if (!favList[i].equals(avtName))
                            newFavPath += favList[i] + "\n";
                    }

                    favPath = newFavPath;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav),
                            Toast.LENGTH_SHORT).show();

                    item.setIcon(R.drawable.baseline_star_border_white_24);
                }

                else {

                    favPath += "\n" + avtName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav),
                            Toast.LENGTH_SHORT).show();

                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }

            else {

                // With no stored list, this name becomes the whole list, so no leading newline is
                // written.
                favPath = avtName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav),
                        Toast.LENGTH_SHORT).show();

                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // Removing the only entry leaves an empty string, which is stored as null so the null
            // checks treat it as no favorites.
            if (!favPath.equals(""))
                favPath = favPath.trim();

            else
                favPath = null;

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("fav_list_debug", favPath);
            // commit writes synchronously before the handler returns.
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("acceleration"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the app-indexing view action built from title and indexUrl; onStop ends an action
        // built from the same pair, so both rely on the fields set in onCreate.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }

    public Action getAction() {
        return Actions.newView(title, indexUrl);
    }
}
