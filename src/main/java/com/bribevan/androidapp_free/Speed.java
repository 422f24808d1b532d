/*
 * Converts one speed value into every supported unit and shows each result as a row. onCreate
 * builds the unit names, fills the spinner and restores the last chosen unit from the "convPref"
 * preferences. It then attaches a text watcher and a spinner listener and calls convertAll(1)
 * once. convertAll reads the input (mode 1) or reuses the stored value, and writes one row per
 * unit into the layout. The favorite star toggles this class's name in a newline-separated list
 * kept in the "favorites" preferences.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import java.util.Arrays;
import java.util.Locale;

/**
 * Class Speed to convert various speed units
 */
public class Speed extends android.support.v7.app.AppCompatActivity {
    /**
     * Last parsed input. It is a boxed Double that stays null until convertAll(1) has run, so a
     * mode 0 call relies on an earlier mode 1 call.
     */
    Double value;
    EditText inputField;
    Spinner unitSpinner;
    /**
     * Picked in onCreate from the "format" preference and used for every result row.
     */
    SmartNumberFormat formatter;
    TextView resultView;
    /**
     * Unit display names, in the same order as the conversion factors in convertAll: index i in
     * both arrays must be the same unit, and both hold 17 entries.
     */
    String[] unitNames;
    SharedPreferences prefs;
    private String title;
    private String appUri;

    /**
     * Calculate speed in all units
     * @param mode 1 to read the value from the input field first, 0 to use the current value
     */
    public void convertAll(int mode)
    {
        // Each factor is the size of one unit measured in the unit whose factor is 1.0 (the first
        // entry). So value * conFactor[from] gives the speed in that base unit, and dividing by
        // conFactor[to] gives the target unit.
        final double ups = 1.0, inph = 7.055555555555556e-06, inpmin = 0.00042333333333333334, inps = 0.0254, ftph = 8.466666666666667e-05, ftpmin = 0.00508, ftps = 0.3048, furpfn = 0.00016630952380952381, kmph = 0.2777777777777778, kmpmin = 16.666666666666668, kmps = 1000.0, miph = 0.44704, mipmin = 26.8224, mips = 1609.344, kn = 0.514444444, light = 299792458.0, sound = 340.29;
        double[] conFactor = {ups, inph, inpmin, inps, ftph, ftpmin, ftps, furpfn, kmph, kmpmin, kmps, miph, mipmin, mips, kn, light, sound};

        //calculation
        if (mode == 1)
        {
            // Mode 1 re-reads the field. Text that fails to parse, such as "-", becomes 0.0
            // instead of throwing, and an empty field also gives 0.0.
            inputField = findViewById(R.id.txt_v);
            //validates if there is a valid input provided, returns 0.0 if there's none
            if(inputField.getText().toString().length() > 0)
            {
                try{value = Double.parseDouble(inputField.getText().toString());}
                catch (NumberFormatException e){value = 0.0;}
            }
            else
                value = 0.0;
        }
        unitSpinner = findViewById(R.id.opt_u);
        // The spinner position selects the source unit's factor.
        int index = unitSpinner.getSelectedItemPosition();
        LinearLayout layout = findViewById(R.id.linearLayout);
        for(int i = 0; i < unitNames.length; i++) {
            // Example: 36 in the unit at index 8 (factor 0.2777...) converted to index 0 (factor
            // 1.0) gives 36 * 0.2777... / 1.0 = 10.
            double result = value * conFactor[index] / conFactor[i];

            // create result
            resultView = findViewById(i+1);
            // A view with id i+1 is taken as the existing result row for unit i and only its text
            // is updated. When no such view is found, a new row for index i is built and appended
            // to the layout.
            if (resultView != null) {
                resultView.setText(formatter.formatValue(result));
            } else {
                layout.addView( RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], formatter.formatValue(result)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle SavedInstanceState)
    {
        super.onCreate(SavedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Maps the stored "format" choice to a number locale: "0" uses SmartNumberFormat's no-arg
        // constructor, "1" English-India and "2" US.
        switch(sharedPref.getString("format", "0")) {
            case "0": formatter = new SmartNumberFormat(); break;
            case "1": formatter = new SmartNumberFormat(new Locale("en", "in")); break;
            case "2": formatter = new SmartNumberFormat(Locale.US); break;
        }
        // A private preference file of its own; its "speed" key holds the spinner position
        // restored below.
        prefs = getSharedPreferences("convPref", Context.MODE_PRIVATE);
        title = getString(R.string.item_speed);
        appUri = "android-app://com.bribevan.androidapp/bribevan/c/Speed";

        setContentView(R.layout.activity_unit_converter);
        // The ad view in the shared layout is set to GONE, so it takes no space.
        View v = findViewById(R.id.adView);
        v.setVisibility(View.GONE);

        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

        Spinner units = findViewById(R.id.opt_u);
        unitNames = new String[]{getString(R.string.input_speed_mps), getString(R.string.input_speed_inph), getString(R.string.input_speed_inpmin), getString(R.string.input_speed_inps), getString(R.string.input_speed_ftph), getString(R.string.input_speed_ftpmin), getString(R.string.input_speed_ftps), getString(R.string.input_speed_furpfn), getString(R.string.input_speed_kmph), getString(R.string.input_speed_kmpmin), getString(R.string.input_speed_kmps), getString(R.string.input_speed_miph), getString(R.string.input_speed_mipmin), getString(R.string.input_speed_mips), getString(R.string.input_speed_kn), getString(R.string.input_speed_light), getString(R.string.input_speed_sound)};
        ArrayAdapter adapt = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
        adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        units.setAdapter(adapt);
        units.setOnItemSelectedListener( new SpeedSpinnerListener(this));
        // Restores the saved unit before the first conversion, so the rows start from that unit.
        units.setSelection(prefs.getInt("speed", 0));
        inputField = findViewById(R.id.txt_v);
        inputField.addTextChangedListener(new SpeedTextWatcher(this));
        // Builds the initial rows from whatever text the field holds now.
        convertAll(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences sharedPreferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        // Favorites are class simple names joined by newlines. A missing key means no favorites,
        // and the icon is then left as the menu resource defines it.
        String favs = sharedPreferences.getString("fav_list_debug", null);
        String className = Speed.class.getSimpleName();
        if (favs != null) {
            String[] categories = favs.split("\n");

            boolean inList = Arrays.asList(categories).contains(className);
            if (inList) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences sharedPreferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favs = sharedPreferences.getString("fav_list_debug", null);
            String className = Speed.class.getSimpleName();

            if (favs != null) {
                String[] categories = favs.split("\n");

                boolean inList = Arrays.asList(categories).contains(className);
                if (inList) {
                    // Rebuilds the list without this class, giving each kept name a trailing
                    // newline that the trim below removes. Example: "Basic\nSpeed" becomes
                    // "Basic\n", then "Basic".
                    String newList = "";
                    for (int i = 0; i < categories.length; i++) {
                        if (!categories[i].equals(className)) {
                            newList += categories[i] + "\n";
                        }
                    }
                    favs = newList;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appends with a newline separator; for example, "Basic" becomes
                    // "Basic\nSpeed".
                    favs += "\n" + className;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
                favs = className;
            }
            // An emptied list is written as null, which the editor treats as removing the key, so
            // the next read returns null rather than an empty entry.
            if(!(favs.equals("")))
                favs = favs.trim();
            else
                favs = null;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("fav_list_debug", favs);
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
                .putContentName("speed conv"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts an app-indexing view action for this screen; onStop ends the same action before
        // calling super.onStop.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getIndexAction());
    }

    @Override
    protected void onStop() {
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getIndexAction());
        super.onStop();
    }

    /**
     * Builds a new view action on each call from the title and deep-link URI set in onCreate.
     */
    public com.google.firebase.appindexing.Action getIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(
                title,
                appUri
        );
    }
}
