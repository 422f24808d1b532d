/*
 * Converts one volume, entered in a unit picked from a spinner, into every listed unit, showing
 * one row per unit inside a linear layout. onCreate picks the number formatter from the "format"
 * preference, builds the unit names, restores the spinner position from the "convPref"
 * preferences, attaches a unit-selection listener and a text watcher that receive this activity,
 * and then calls updateConversions(1) for the first fill. updateConversions holds the shared
 * volume field between calls: argument 1 re-reads the text field, and other values reuse the
 * stored volume. The favourites menu and the app-indexing start/end work the same way as in the
 * other converter screens.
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

public class Volume extends AppCompatActivity {

    TextView outputView;
    EditText volumeInput;

    /**
     * Read here only for the initial spinner position under the key "volume".
     */
    SharedPreferences prefs;
    Spinner unitSpinner;
    String[] unitNames;
    private String itemTitle;
    private String appUri;
    /**
     * Boxed last parsed input, kept between calls so that a call with an argument other than 1 can
     * recompute without re-reading the field.
     */
    Double volume;

    SmartNumberFormat numberFormatter;

    /**
     * Each unit's factor is its size in cubic metres, so a value converts through cubic metres:
     * result = volume × factor of the selected unit ÷ factor of the target unit. Unlike
     * calculateRoll, this runs on every edit or unit change.
     */
    public void updateConversions(int sel) {

        // Cubic metres per unit, in the order of unitNames
        double in[] = {
                0.028316846592, //ft3
                0.001,          //l
                1233.48183754752, //acft
                102.79015312896, //acin
                0.16365924,     //buk
                0.119240471196, //bus
                1.0e-6,          // cm3
                0.000016387064, //in3
                1.0,   //m3
                0.764554857984, //yd3
                0.00025, //cp
                0.0002365882365, //cpus
                0.00454609, //guk
                0.003785411784, //gus
                1.0e-6, //ml
                0.0000284130625, //ozuk
                0.0000295735295625, //ozus
                0.00056826125, //ptuk
                0.000473176473, //ptus
                0.00113652250, //qtuk
                0.000946352946,  //qtus
                0.000015, //tbsp
                0.0000177581640625, //tbspuk
                0.0000147867647825, //tbspus
                0.000005,        //tsp
                0.00000591938802, //tspuk
                0.000004928921595, //tspus
        };

        // Only an argument of 1 re-reads the field; empty or unparsable text such as "-" yields
        // 0.0 instead of an exception, so every row shows zero.
        if (sel == 1) {
            volumeInput = findViewById(R.id.txt_v);
            if (volumeInput.getText().toString().length() > 0) {
                try {
                    volume = Double.parseDouble(volumeInput.getText().toString());
                } catch (NumberFormatException e) {
                    volume = 0.0;
                }
            } else {
                volume = 0.0;
            }
        }


        unitSpinner = findViewById(R.id.opt_u);
        int sel_opt = unitSpinner.getSelectedItemPosition();

        LinearLayout lr = findViewById(R.id.linearLayout);

        // The loop is bounded by unitNames.length while indexing in[], so both must keep the same
        // length and order (27 entries each). Example: 1 in ft3 (position 0) gives 0.028316846592
        // ÷ 0.001 ≈ 28.3168 in litres, and 1 ÷ 1e-6 in both the cm3 and ml rows, which share a
        // factor.
        for (int i = 0; i < unitNames.length; ++i) {

            double result = (volume * in[sel_opt]) / in[i];
            // The row for unit i is looked up by the id i+1; when none exists, a new row built
            // from index i, its name and the formatted value is appended to the layout, otherwise
            // only its text is updated.
            outputView = findViewById(i+1);
            if (outputView != null)
                outputView.setText(numberFormatter.formatValue(result));
            else
                lr.addView(RowViewFactory.createRow(getApplicationContext(),i,unitNames[i],numberFormatter.formatValue(result)));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Same three recognised formats as the flooring screen: "0" default, "1" English-India
        // locale, "2" US locale.
        String format_pref = sharedPref.getString("format","0");
        switch (format_pref) {
            case "0":
                numberFormatter = new SmartNumberFormat();
                break;
            case "1": numberFormatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":  numberFormatter = new SmartNumberFormat(Locale.US);
                break;
        }
        prefs = getSharedPreferences("convPref", 0);

        itemTitle = getString(R.string.item_volume);
        appUri = "android-app://com.bribevan.androidapp/bribevan/c/Volume";

        setContentView(R.layout.activity_unit_converter);

        View view = this.findViewById(R.id.adView);
        view.setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner spinner = findViewById(R.id.opt_u);
        // This order must match the factor table in updateConversions, since the spinner position
        // and the row index both index that table.
        unitNames = new String[]{
                getString(R.string.input_volume_ft3),
                getString(R.string.input_volume_l),
                getString(R.string.input_volume_acft),
                getString(R.string.input_volume_acin),
                getString(R.string.input_volume_buk),
                getString(R.string.input_volume_bus),
                getString(R.string.input_volume_cm3),
                getString(R.string.input_volume_in3),
                getString(R.string.input_volume_m3),
                getString(R.string.input_volume_yd3),
                getString(R.string.input_volume_cp),
                getString(R.string.input_volume_cpus),
                getString(R.string.input_volume_guk),
                getString(R.string.input_volume_gus),
                getString(R.string.input_volume_ml),
                getString(R.string.input_volume_ozuk),
                getString(R.string.input_volume_ozus),
                getString(R.string.input_volume_ptuk),
                getString(R.string.input_volume_ptus),
                getString(R.string.input_volume_qtuk),
                getString(R.string.input_volume_qtus),
                getString(R.string.input_volume_tbsp),
                getString(R.string.input_volume_tbspuk),
                getString(R.string.input_volume_tbspus),
                getString(R.string.input_volume_tsp),
                getString(R.string.input_volume_tspuk),
                getString(R.string.input_volume_tspus)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The listener is attached before the saved position is applied.
        spinner.setOnItemSelectedListener(new VolumeUnitSelectedListener(this));
        spinner.setSelection(prefs.getInt("volume", 0));

        volumeInput = findViewById(R.id.txt_v);
        volumeInput.addTextChangedListener(new VolumeValueWatcher(this));

        // Parses whatever the field holds and fills or creates all unit rows for the first time.
        updateConversions(1);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Same newline-separated "fav_list_debug" list as the other screens, matched against this
        // class's simple name.
        SharedPreferences prefs = getSharedPreferences("favorites", 0);

        String fav_list = prefs.getString("fav_list_debug",null);
        String num = Volume.class.getSimpleName();
        // With no stored list the inflated default icon is kept.
        if (fav_list != null) {
            List<String> items = null;
            items = Arrays.asList(fav_list.split("\n"));
            if (items.contains(num)) {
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

        // Removes this screen from the favourites list if present, otherwise appends it or starts
        // a new list; the result is trimmed, stored as null if empty, and committed synchronously.
        if (id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", 0);

            String text = "";
            String clsName = Volume.class.getSimpleName();
            String fav_list = prefs.getString("fav_list_debug",null);


            if (fav_list != null) {
                List<String> items = null;
                items = Arrays.asList(fav_list.split("\n"));
                if (items.contains(clsName)) {
                    String temp= "";
                    // Kept entries each gain a trailing newline, which the trim below strips from
                    // the last one.
                    for (int iter = 0; iter < items.size(); iter++) {

                        if (!(items.get(iter).equals(clsName)))
                            temp += items.get(iter) + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                    text = temp;

                } else {
                    text = fav_list + "\n" + clsName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {

                ///create new
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
                text = clsName;
            }

            if (!text.equals(""))
                text=text.trim();
            else
                text=null;

            ///write
            SharedPreferences.Editor prefsEditor = prefs.edit();


            prefsEditor.putString("fav_list_debug",text);
            prefsEditor.commit();

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Tracker: Volume conv
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("volume conv"));

    }


    @Override
    protected void onStart() {
        super.onStart();

        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        // Ends the view action begun in onStart before calling super.onStop.
        FirebaseUserActions.getInstance().end(getAppIndexAction());

        super.onStop();
    }

    public Action getAppIndexAction() {
        return Actions.newView(itemTitle, appUri);
    }
}
