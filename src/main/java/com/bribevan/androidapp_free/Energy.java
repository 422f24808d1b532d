/*
 * Converts an energy value into ten units and shows every result as a row under the input. The
 * spinner picks the source unit, and each row's figure is found by going through joules. The first
 * conversion builds the rows, and later conversions only update their text. The favorite star
 * toggles this screen's simple class name in a newline-separated list in the "favorites"
 * preferences. The "format" preference picks the number formatter in onCreate, and onStart and
 * onStop open and close an app-indexing view action for the screen.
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
import java.util.List;
import java.util.Locale;

public class Energy extends AppCompatActivity {

    /**
     * Last parsed input; convertUnits reads the text field only when src is 1 and otherwise reuses
     * this value.
     */
    Double value;
    String[] unitNames;
    EditText valueField;
    Spinner unitSpinner;
    SharedPreferences prefs;
    SmartNumberFormat formatter;
    private String title;
    private String appUri;
    TextView outputView;

    /**
     * src 1 means the text changed and must be parsed again; any other value recomputes the rows
     * from the stored value, for example after a unit change.
     */
    public void convertUnits(int src){
        // Joules in one unit of each entry, in the same order as unitNames and the spinner; for
        // example 4184 for kcal and 3600 * 1000 for kWh. Reordering either array alone gives wrong
        // results.
        double[] ratios = {
                1, 1e3, 4.184, 4184, 3600, 3600 * 1000,
                1.6022e-19, 1.05506e3, 1.054804e8, 1.3558179483314003
        };

        if (src == 1){
            valueField = findViewById(R.id.txt_v);
            // Empty or unparsable text becomes 0, so every row shows zero instead of the
            // conversion failing.
            if (valueField.getText().toString().length() > 0) {
                try{
                    value = Double.parseDouble(valueField.getText().toString());
                } catch (NumberFormatException e){
                    value = 0.0;
                }
            } else {
                value = 0.0;
            }
        }

        unitSpinner = findViewById(R.id.opt_u);
        // The spinner position indexes ratios directly, so the spinner must list units in ratios
        // order.
        int selectedInd = unitSpinner.getSelectedItemPosition();
        int identifier;

        LinearLayout linearLayout = findViewById((R.id.linearLayout));
        for(int i = 0; i < unitNames.length; i++){
            // Converts to joules, then into unit i; for example 2 kWh to kcal gives 2 * 3600000 /
            // 4184 ≈ 1720.84.
            double res = value * ratios[selectedInd] / ratios[i];
            // Rows are looked up by id i + 1. When a view with that id exists, only its text is
            // updated; otherwise a new row is built and appended, so only the first call fills the
            // layout.
            identifier = i + 1;
            outputView = findViewById(identifier);
            if (outputView != null){
                outputView.setText(formatter.formatValue(res));
            } else {
                View v = RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], formatter.formatValue(res));
                linearLayout.addView(v);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get SharedPreferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" uses the formatter's default locale, "1" English-India grouping, and "2" US
        // formatting.
        String valueOfLocale = settings.getString("format", "0");
        switch (valueOfLocale) {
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
        // Private store for each converter's last chosen unit; this screen reads the "energy" key.
        prefs = getSharedPreferences("convPref", MODE_PRIVATE);

        title = this.getString(R.string.item_energy);
        appUri = "android-app://app.example/app/c/Energy";

        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_unit_converter);
        // find the AdView
        View adView = findViewById(R.id.adView);
        // hide the AdView
        adView.setVisibility(View.GONE);

        //Initialize Fabric
        Fabric.with(this, new Crashlytics());

        Spinner optSet = findViewById(R.id.opt_u);
        // Display names in the same order as ratios; the spinner and the output rows both index
        // into this array.
        unitNames = new String[]{
                this.getString(R.string.input_energy_j),
                this.getString(R.string.input_energy_kj),
                this.getString(R.string.input_energy_cal),
                this.getString(R.string.input_energy_kcal),
                this.getString(R.string.input_energy_wh),
                this.getString(R.string.input_energy_kwh),
                this.getString(R.string.input_energy_ev),
                this.getString(R.string.input_energy_btu),
                this.getString(R.string.input_energy_therm_us),
                this.getString(R.string.input_energy_ftlb)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optSet.setAdapter(adapter);
        optSet.setOnItemSelectedListener(new EnergySpinnerListener(this));
        // Restores the saved source unit, with 0 (the first entry, joules) when none was stored.
        optSet.setSelection(prefs.getInt("energy", 0));

        valueField = findViewById(R.id.txt_v);
        valueField.addTextChangedListener(new EnergyTextWatcher(this));
        // Parses the field and builds every output row once, so value is set and the rows exist
        // before any later update.
        convertUnits(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are stored as newline-separated simple class names under "fav_list_debug";
        // when no list is stored, the icon keeps its value from the menu resource.
        SharedPreferences settings = getSharedPreferences("favorites", MODE_PRIVATE);
        String valueOfFavorites = settings.getString("fav_list_debug", null);
        String item = Energy.class.getSimpleName();
        if (valueOfFavorites != null) {
            String[] favoritesArray = valueOfFavorites.split("\n");
            List<String> favoritesList = Arrays.asList(favoritesArray);
            if (favoritesList.contains(item)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles this screen in the favorites list and updates the star icon and toast to match.
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences settings = getSharedPreferences("favorites", MODE_PRIVATE);
            String valueOfFavorites = settings.getString("fav_list_debug", null);
            SharedPreferences.Editor editor = settings.edit();
            String keyString = Energy.class.getSimpleName();
            if (valueOfFavorites != null) {
                String[] favorites = valueOfFavorites.split("\n");
                List<String> favoritesList = Arrays.asList(favorites);
                if (favoritesList.contains(keyString)) {
                    String finalString  = "";
                    for (int index = 0; index < favorites.length; index++) {
                        if ( ! favorites[index].equals(keyString))
                            finalString = finalString + favorites[index] + "\n";
                    }
                    // Rebuilds the list without this class; for example "A\nEnergy\nB" becomes
                    // "A\nB\n", which trim turns into "A\nB".
                    keyString = finalString;
                    Toast.makeText(getApplicationContext(),
                            this.getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appends this class name after a newline, keeping one name per line.
                    keyString = valueOfFavorites + "\n" + keyString;
                    Toast.makeText(getApplicationContext(),
                            this.getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                // With no stored list, keyString still holds only this class name, so it becomes
                // the single entry.
                Toast.makeText(getApplicationContext(),
                        this.getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            String val = null;
            // Removing the last favorite leaves an empty string, so val stays null; in
            // SharedPreferences, putString with null removes the key, and the list then reads back
            // as absent.
            if ( ! keyString.equals(""))
                val = keyString.trim();
            editor.putString("fav_list_debug", val);
            // commit writes synchronously, so the Favorites screen reads the updated list as soon
            // as it resumes.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view on every resume, including returns from other screens.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("energy conv"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The action started here is ended in onStop with an equal action built from the same
        // title and URI.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public Action buildAction() {
        return Actions.newView(title, appUri);
    }

}
