/*
 * Works out a room's floor area and the length of a roll of given width needed to cover it, and
 * shows both as coloured HTML in a result view. onCreate picks the number formatter from the
 * shared "format" preference and gives all three unit spinners the same metre/foot options, so
 * position 0 means metres and position 1 means feet throughout calculateRoll. The options menu
 * adds or removes this class's simple name in a newline-separated favourites list kept in the
 * "favorites" preferences. onStart and onStop bracket an app-indexing view action built from the
 * title and URI set in onCreate.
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

public class VinylFlooring extends AppCompatActivity {

    /**
     * These view fields are looked up again on every calculateRoll call rather than once in
     * onCreate.
     */
    EditText floorLengthInput, floorWidthInput, targetWidthInput;
    Spinner floorLengthUnit, floorWidthUnit, targetWidthUnit;
    TextView resultView;

    /**
     * Chosen in onCreate from the "format" preference and used for both printed numbers.
     */
    SmartNumberFormat numberFormatter;
    private String itemTitle;
    private String appUri;

    /**
     * Converts every input to metres, computes area and roll length in metric, then converts back
     * only for display, so the spinner choices affect the output units but not the arithmetic.
     */
    public void calculateRoll(View v) {

        UiUtils.hideKeyboard(this);

        floorLengthInput = findViewById(R.id.txt_fl);
        floorWidthInput = findViewById(R.id.txt_fw);
        floorLengthUnit = findViewById(R.id.opt_fl);
        floorWidthUnit = findViewById(R.id.opt_fw);
        targetWidthInput = findViewById(R.id.txt_tw);
        targetWidthUnit = findViewById(R.id.opt_tw);
        resultView = findViewById(R.id.tv_out);

        // Besides empty fields, a lone "." is rejected because Double.parseDouble would throw on
        // it; this branch shows the invalid-input message in red and returns before any parsing.
        String result;
        //All three inputs are required
        if (floorWidthInput.getText().toString().length() <= 0
                || floorLengthInput.getText().toString().length() <= 0
                || targetWidthInput.getText().toString().length() <= 0
                || floorWidthInput.getText().toString().equals(".")
                || floorLengthInput.getText().toString().equals(".")
                || targetWidthInput.getText().toString().equals(".")) {
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            resultView.setText(UiUtils.fromHtml(result));
            return;
        }

        // Both dimensions are brought to metres before multiplying: position 1 (feet) scales by
        // 0.3048 and position 0 leaves the value as entered.
        double floorLength = Double.parseDouble(floorLengthInput.getText().toString());
        double floorWidth = Double.parseDouble(floorWidthInput.getText().toString());
        switch (floorLengthUnit.getSelectedItemPosition()) {

            case 0:
                floorLength = floorLength * (1.0);
                break;
            case 1:
                floorLength = floorLength * (0.3048);
                break;
        }

        switch (floorWidthUnit.getSelectedItemPosition()) {

            case 0:
                floorWidth = floorWidth * (1.0);
                break;
            case 1:
                floorWidth = floorWidth * (0.3048);
                break;
        }
        // For example 4 m by 3 m gives 12 m², while 10 ft by 10 ft becomes 3.048 m by 3.048 m,
        // giving 9.290304 m².
        double areaToBePaved = floorLength * floorWidth;

        double targetWidth = Double.parseDouble(targetWidthInput.getText().toString());

        switch (targetWidthUnit.getSelectedItemPosition()) {

            case 0:
                targetWidth = targetWidth * (1.0);
                break;
            case 1:
                targetWidth = targetWidth * (0.3048);
                break;
        }
        // Roll length in metres is area divided by roll width: 12 m² with a 2 m roll needs 6 m,
        // and 9.290304 m² with a 2 ft (0.6096 m) roll needs 15.24 m.
        double materialRequired = areaToBePaved / targetWidth;

        result = "<font color=#00897b>" + getString(R.string.txt_area_to_be_paved) + ": </font>";
        // Area is printed in m² only when neither dimension is in feet; if either one is, the
        // metric area is scaled by 10.76391, so the 10 ft by 10 ft case prints about 100.00 ft².
        if (floorLengthUnit.getSelectedItemPosition() != 1 &&
                floorWidthUnit.getSelectedItemPosition() != 1) {
            result += numberFormatter.formatWithDigits(areaToBePaved, 2) + " " + getString(R.string.input_area_m2).toLowerCase();
        } else {
            result += numberFormatter.formatWithDigits(areaToBePaved * 10.76391, 2) + " " + getString(R.string.input_area_ft2).toLowerCase();
        }
        result += "<br>";
        result += "<font color=#00897b>" + getString(R.string.txt_out_materials_reqd) + ": </font>";

        // The roll-length unit follows the target-width spinner alone: feet multiplies the metric
        // length by 3.28084, so 15.24 m prints as 50.00 ft.
        if (targetWidthUnit.getSelectedItemPosition() == 1) {
            result += numberFormatter.formatWithDigits(materialRequired*3.28084,2) + " " + getString(R.string.input_length_ft).toLowerCase();
        } else {
            result += numberFormatter.formatWithDigits(materialRequired,2) + " " + getString(R.string.input_length_m).toLowerCase();
        }

        // fromHtml turns the font tags into coloured labels and the br into a line break.
        resultView.setText(UiUtils.fromHtml(result));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Three values are recognised: "0" uses the formatter's no-argument constructor, "1" an
        // English-India locale, "2" the US locale.
        String format_pref = sharedPref.getString("format", "0");
        switch (format_pref) {
            case "0":
                numberFormatter = new SmartNumberFormat();
                break;
            case "1":
                numberFormatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                numberFormatter = new SmartNumberFormat(Locale.US);
                break;
        }
        itemTitle = getString(R.string.item_flooring);
        // Paired with itemTitle in getAppIndexAction for the start and end calls in onStart and
        // onStop.
        appUri = "android-app://com.bribevan.androidapp/bribevan/c/VinylFlooring";

        setContentView(R.layout.activity_vinyl_flooring);

        // The ad view in the layout is hidden as soon as the content view is set.
        View view = this.findViewById(R.id.adView);
        view.setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        //Length Unit spinners
        Spinner spinner = findViewById(R.id.opt_fl);

        // One options array backs all three adapters; its order fixes the meaning of positions 0
        // and 1 that calculateRoll switches on.
        String[] options = {getString(R.string.input_length_m), getString(R.string.input_length_ft)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner = findViewById(R.id.opt_fw);
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner = findViewById(R.id.opt_tw);
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favourites are one string under "fav_list_debug", with entries separated by newlines.
        SharedPreferences prefs = getSharedPreferences("favorites", 0);

        String fav_list = prefs.getString("fav_list_debug",null);
        String num = VinylFlooring.class.getSimpleName();
        // When no list is stored, the icon stays as inflated from the menu resource.
        if (fav_list != null) {
            List<String> items = null;
            items = Arrays.asList(fav_list.split("\n"));
            // Matching is on whole entries, so only an exact class-name line counts as a
            // favourite.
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

        // Toggles this screen in the favourites list, updating the star icon and showing a toast
        // for the new state.
        if (id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", 0);

            String text = "";
            String clsName = VinylFlooring.class.getSimpleName();
            String fav_list = prefs.getString("fav_list_debug",null);


            if (fav_list != null) {
                List<String> items = null;
                items = Arrays.asList(fav_list.split("\n"));
                if (items.contains(clsName)) {
                    String temp= "";
                    // Rebuilds the list without this class's entry; every kept entry gets a
                    // trailing newline, which the trim below removes. For example
                    // "Area\nVinylFlooring" becomes "Area\n", then "Area".
                    for (int iter = 0; iter < items.size(); iter++) {

                        if (!(items.get(iter).equals(clsName)))
                            temp += items.get(iter) + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                    text = temp;

                } else {
                    // Appends as a new line after the existing list.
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

            // An empty result, when this was the only favourite, is stored as null rather than an
            // empty string, so the list does not hold one blank entry.
            if (!text.equals(""))
                text=text.trim();
            else
                text=null;

            ///write
            SharedPreferences.Editor prefsEditor = prefs.edit();


            prefsEditor.putString("fav_list_debug",text);
            // commit writes synchronously, so onCreateOptionsMenu sees the new list the next time
            // it runs.
            prefsEditor.commit();

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Tracker: Flooring
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("flooring"));

    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        // The view action is ended before super.onStop, mirroring the start after super.onStart.
        FirebaseUserActions.getInstance().end(getAppIndexAction());

        super.onStop();
    }

    public Action getAppIndexAction() {
        return Actions.newView(itemTitle, appUri);
    }
}
