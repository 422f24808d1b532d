/*
 * A plaster material estimator. The user enters a wall's length and width, each in meters or feet.
 * `calculatePlaster` then works out the wall area, cement weight, cement sack count and sand
 * volume, and writes them as HTML into an output view. Inputs are converted to meters first, and
 * every quantity is derived from the area in square meters. Area and sand volume are converted to
 * square and cubic feet for display when either side was given in feet. `onCreate` fills both unit
 * spinners with the same two options, and the conversion switches depend on their order.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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

public class Plaster extends android.support.v7.app.AppCompatActivity {

    private String title;
    private String appUrl;
    EditText wallLengthField, wallWidthField;
    Spinner lengthUnitSpinner, widthUnitSpinner;
    TextView outputView;
    SmartNumberFormat formatter;

    /**
     * This returns whether `Double.parseDouble` accepts the text, so strings such as "-3", "1e2"
     * or a number with surrounding spaces pass. The text is parsed again after the check.
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The views are looked up again on every call. The keyboard is hidden first, and all output is
     * built in `out` and set once at the end. Because of this, an invalid input replaces any
     * earlier result.
     */
    public void calculatePlaster(View view) {
        UiUtils.hideKeyboard(this);
        wallLengthField = findViewById(R.id.txt_wl);
        wallWidthField = findViewById(R.id.txt_ww);
        lengthUnitSpinner = findViewById(R.id.opt_wl);
        widthUnitSpinner = findViewById(R.id.opt_ww);
        outputView = findViewById(R.id.tv_out);
        String out = "";

        // Empty fields and text that Double.parseDouble cannot read, such as ".", are rejected
        // here.
        if (isNumber(wallWidthField.getText().toString()) && isNumber(wallLengthField.getText().toString())) {
            double wl = Double.parseDouble(wallLengthField.getText().toString());
            double ww = Double.parseDouble(wallWidthField.getText().toString());

            // The positions follow the option order set in `onCreate`. Position 0 is meters and is
            // kept as is. Position 1 is feet, multiplied by 0.3048 to get meters, so 10 ft becomes
            // 3.048 m.
            switch (lengthUnitSpinner.getSelectedItemPosition()) {
                case 0: wl *= 1; break;
                case 1: wl *= 0.3048; break;
            }
            switch (widthUnitSpinner.getSelectedItemPosition()) {
                case 0: ww *= 1; break;
                case 1: ww *= 0.3048; break;
            }

            // The example of a 10 m by 3 m wall is traced through the lines below. The area is 30,
            // `wallM3` is 30*0.027 = 0.81, and the sand dry volume is 0.81*1.15 = 0.9315.
            double wallArea = wl*ww;
            double plasterLength = 0.027;
            double wallM3 = wallArea*plasterLength;
            double dryVolumeFactor = 1.15;
            double sandDryVolume = wallM3*dryVolumeFactor;
            double cementRatio = 1;
            // Here 1/4 gives 0.25.
            double cementSacksRatio = cementRatio/4;
            double cementDensity = 1506;
            double cementBulkDensity = 1000;
            double sackWeight = 33.2;
            // For the example, `cementM3` is 0.25*0.81 = 0.2025. The cement weight is 0.2025*1506
            // = 304.965, and the sack count is 0.2025*1000/33.2, about 6.10.
            double cementM3 = cementSacksRatio*wallM3;
            double cementKG = cementM3*cementDensity;
            double cementSacksCount = cementM3*cementBulkDensity/sackWeight;

            // Each label is wrapped in a font tag and each value line ends with `<br>`, and
            // `fromHtml` later renders both.
            out += "<font color=#00897b>" + getString(R.string.txt_out_wall_area) + ": </font>";
            if (lengthUnitSpinner.getSelectedItemPosition() == 1 || widthUnitSpinner.getSelectedItemPosition() == 1) { // any side in feet: show results in ft2
                // The square-meter area times 10.76391 gives square feet. A 10 ft by 10 ft wall is
                // 9.290304 m², shown as 100.00 ft2.
                out += formatter.formatWithDigits(wallArea*10.76391, 2) + " " + getString(R.string.input_area_ft2).toLowerCase();
            } else {
                out += formatter.formatWithDigits(wallArea, 2) + " " + getString(R.string.input_area_m2).toLowerCase();
            }
            out += "<br>";
            out += "<font color=#00897b>" + getString(R.string.txt_out_cement_kg) + ": </font>";
            // `Math.ceil` rounds up to whole units, so 304.965 shows as 305 and 6.10 sacks as 7.
            out += formatter.formatValue(Math.ceil(cementKG)) + "<br>";
            out += "<font color=#00897b>" + getString(R.string.txt_out_cement_50kg) + ": </font>";
            out += formatter.formatValue(Math.ceil(cementSacksCount)) + "<br>";
            out += "<font color=#00897b>" + getString(R.string.txt_out_sand_quantity) + ": </font>";
            // The same rule as for the area applies here: either side in feet switches the display
            // to feet.
            if (lengthUnitSpinner.getSelectedItemPosition() == 1 || widthUnitSpinner.getSelectedItemPosition() == 1) {
                // Cubic meters times 35.3147 gives cubic feet, so a dry volume of 0.9315 would
                // show as 32.90 ft3.
                out += formatter.formatWithDigits(sandDryVolume*35.3147, 2) + " " + getString(R.string.input_volume_ft3).toLowerCase();
            } else {
                out += formatter.formatWithDigits(sandDryVolume, 2) + " " + getString(R.string.input_volume_m3).toLowerCase();
            }
            out += "<br>";

        } else {
            // Only the error message is shown when either field fails the number check.
            out += "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        // `UiUtils.fromHtml` turns the built markup into styled text before it is set.
        outputView.setText(UiUtils.fromHtml(out));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String numberingSystem = prefs.getString("format", "0");
        switch (numberingSystem) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en","in"));
                break;
            case "2":
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }
        title = getString(R.string.item_plaster);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/Plaster";
        setContentView(R.layout.activity_plaster);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());
        // Each spinner gets its own adapter over the same options array. Meters comes first and
        // feet second, which the switches in `calculatePlaster` read as positions 0 and 1.
        // Position 0 is selected initially.
        Spinner spinner = findViewById(R.id.opt_wl);
        String[] spinner_options = new String[]{getString(R.string.input_length_m), getString(R.string.input_length_ft)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinner_options);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner = findViewById(R.id.opt_ww);
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinner_options);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        SharedPreferences prefs = getSharedPreferences("favorites",0);
        String fav_list = prefs.getString("fav_list_debug", null);
        // This screen is stored in the favorites list as "Plaster".
        String calss_name = Plaster.class.getSimpleName();
        if(fav_list != null) {
            String[] fav_item_list = fav_list.split("\n");
            if (Arrays.asList(fav_item_list).contains(calss_name)) {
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
        // The star toggles this screen in the favorites list, and other items go to the
        // superclass.
        if (id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String new_fav_list = prefs.getString("fav_list_debug", null);
            String calss_name = Plaster.class.getSimpleName();
            if (new_fav_list != null) {
                String[] fav_item_list = new_fav_list.split("\n");
                if (Arrays.asList(fav_item_list).contains(calss_name)) {
                    // Every entry except this name is kept. The trailing newline is trimmed below,
                    // and an emptied list becomes null, which removes the key.
                    new_fav_list = "";
                    for (int i = 0; i < fav_item_list.length; i++) {
                        if (!fav_item_list[i].equals(calss_name)) {
                            new_fav_list += fav_item_list[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    new_fav_list += "\n" + calss_name;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                new_fav_list = calss_name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            if (!new_fav_list.equals("")) {
                new_fav_list = new_fav_list.trim();
            } else {
                new_fav_list = null;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", new_fav_list);
            // `commit` writes synchronously before the method returns true.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A content view named "plastering" is logged on every resume.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("plastering"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with the end call in `onStop`. Each call builds a new action from the
        // title and app URL set in `onCreate`.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public Action buildAction() {
        return Actions.newView(title, appUrl);
    }
}
