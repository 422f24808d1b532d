/*
 * Activity that converts between six pace-type units and three speed-type units chosen from one
 * spinner. updateResults scales values within a group through the matching multiplier array and
 * inverts them across groups. onCreate fills the spinner, restores its position from "convPref"
 * under "pace", attaches a spinner listener and a text watcher, and draws the rows once. Favorites
 * toggling, Answers logging and the App Indexing start/end pair work as on the other converter
 * screens.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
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
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class Pace extends AppCompatActivity {

    SharedPreferences prefs;
    String[] unitNames;

    /**
     * Boxed value; with a source other than 1, updateResults unboxes whatever the text watcher
     * last stored, so it must already be set.
     */
    Double inputValue;
    Spinner unitSpinner;
    EditText valueInput;
    TextView resultView;
    SmartNumberFormat numberFormatter;

    private String itemTitle;
    private String analyticsUri;

    /**
     * source 1 rereads the text field; any other value reuses inputValue.
     */
    public void updateResults(int source) {

        // Factors for spinner positions 0 to 5; a value times its factor lands on a common base
        // for this group.
        double[] timeSpacePaceMultiplier = {0.03728227153424003, 1.0, 1.0936132983377078, 0.01, 0.010936132983377079, 0.06};
        // Factors for spinner positions 6 to 8, indexed after subtracting spacePaceIndexCount.
        double[] distanceSpeedMultiplier = {1, 5d/18, 0.44704};

        if (source == 1) {
            valueInput = findViewById(R.id.txt_v);
            if (valueInput.getText().toString().length() > 0) {
                try {
                    // Text that fails to parse, such as ".", falls back to 0.
                    inputValue = Double.parseDouble(valueInput.getText().toString());
                } catch (NumberFormatException nfe) {
                    inputValue = 0d;
                }
            } else {
                inputValue = 0d;
            }
        }

        unitSpinner = findViewById(R.id.opt_u);
        int inputUnitId = unitSpinner.getSelectedItemPosition();
        double convertResult;
        int resultViewId;
        // The two lengths split the spinner into positions 0–5 and 6–8; unitNames must hold
        // exactly their sum, nine entries, or an index runs past an array.
        int spacePaceIndexCount = timeSpacePaceMultiplier.length;
        int distanceSpeedIndexCount = distanceSpeedMultiplier.length;

        // create result views
        LinearLayout resultLayout = findViewById(R.id.linearLayout);
        for (int i = 0; i < unitNames.length; i++) {
            // pace and speed are reciprocal, so converting between them inverts the value
            if (inputUnitId < spacePaceIndexCount) {
                if (i < spacePaceIndexCount) {
                    // Same-group case: input 2 at position 1 (factor 1.0) gives 2 × 1.0 / 0.01 =
                    // 200 in row 3.
                    convertResult = inputValue * timeSpacePaceMultiplier[inputUnitId] / timeSpacePaceMultiplier[i];
                } else {
                    if (inputValue != 0) {
                        // Cross-group case: the base value is inverted and divided by the speed
                        // factor; input 2 at position 1 gives 1 / 1 × 1 / (2 × 1.0) = 0.5 in row
                        // 6.
                        convertResult = 1
                                / distanceSpeedMultiplier[i - spacePaceIndexCount]
                                * (1 / (inputValue * timeSpacePaceMultiplier[inputUnitId]));
                    } else {
                        // A zero input would make the reciprocal infinite, so the row shows 0
                        // instead.
                        convertResult = 0;
                    }
                }
            } else {
                if (i >= spacePaceIndexCount) {
                    // Both indices shift down by spacePaceIndexCount: input 10 at position 7 gives
                    // 10 × 5/18 / 1 ≈ 2.778 in row 6.
                    convertResult = inputValue * distanceSpeedMultiplier[inputUnitId - spacePaceIndexCount] / distanceSpeedMultiplier[i - spacePaceIndexCount];
                } else {
                    if (inputValue != 0) {
                        // Speed back to pace: input 10 at position 6 gives (1 / 1.0) / (10 × 1) =
                        // 0.1 in row 1, and (1 / 0.01) / 10 = 10 in row 3.
                        convertResult = (1 / timeSpacePaceMultiplier[i])
                                / (inputValue * distanceSpeedMultiplier[inputUnitId - spacePaceIndexCount]);
                    } else {
                        // A zero speed likewise shows 0 rather than an infinite pace.
                        convertResult = 0;
                    }
                }
            }
            // Rows are looked up by id i + 1; a missing row is built by RowViewFactory and
            // appended to the layout.
            resultViewId = i + 1;
            resultView = findViewById(resultViewId);
            if (resultView != null) {
                resultView.setText(numberFormatter.formatValue(convertResult));
            } else {
                View resultViewLayout = RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], numberFormatter.formatValue(convertResult));
                resultLayout.addView(resultViewLayout);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String formatting = prefs.getString("format", "0");
        switch (formatting) {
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
        // The stored spinner position is read from "convPref" under "pace".
        this.prefs = this.getSharedPreferences("convPref", Context.MODE_PRIVATE);

        itemTitle = getString(R.string.item_pace);
        analyticsUri = "android-app://app.example/exampleapp/c/Pace";

        setContentView(R.layout.activity_unit_converter);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        Spinner unitSpinner = findViewById(R.id.opt_u);
        // Order must line up with the multiplier arrays: the first six names pair with
        // timeSpacePaceMultiplier and the last three with distanceSpeedMultiplier.
        unitNames = new String[]{getString(R.string.input_pace_minpmi), getString(R.string.input_pace_spm),
                getString(R.string.input_pace_spyd), getString(R.string.input_pace_sp100m), getString(R.string.input_pace_sp100yd),
                getString(R.string.input_pace_minpkm), getString(R.string.input_pace_mps),
                getString(R.string.input_pace_kmph), getString(R.string.input_pace_miph)};
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new PaceSpinnerListener(this));
        unitSpinner.setSelection(this.prefs.getInt("pace", 0));

        valueInput = findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new PaceTextWatcher(this));

        // The initial draw with source 1 parses the field and builds the result rows.
        updateResults(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // check if page activity is included in favorite list (from preference) -- Begin
        SharedPreferences prefs = this.getSharedPreferences("favorites", MODE_PRIVATE);
        //Retrieve the values
        String set = prefs.getString("fav_list_debug", null);
        // The star shows whether "Pace" is a whole line of the stored favorites; with no list, the
        // menu's own icon stays.
        String page_name = Pace.class.getSimpleName();
        // Check if the list exist on not, if it exist then show fav star filled
        if (set != null) {
            // separate the string of list into array
            String[] arr = set.split("\n");
            // Check if the page name is on the list
            if (Arrays.asList(arr).contains(page_name)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        // check if page activity is included in favorite list (from preference) -- End
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Toggles "Pace" in the list: removal rebuilds the list without it; otherwise it is
        // appended, or it starts a new list.
        if (id == R.id.action_fav) {
            SharedPreferences prefs = this.getSharedPreferences("favorites", MODE_PRIVATE);
            //Retrieve the values
            String set = prefs.getString("fav_list_debug", null);
            String page_name = Pace.class.getSimpleName();
            // Check if the list already exist on not and then update the according star icon
            if (set != null) {

                // separate the string of list into array
                String[] arr = set.split("\n");
                // Check if the page name is on the list
                if (Arrays.asList(arr).contains(page_name)) {
                    // rebuild the list without this page
                    String new_list = "";
                    for (int i=0;i<arr.length;i++){
                        if(!arr[i].equals(page_name)){
                            // Kept entries get trailing newlines that the trim below strips;
                            // "Pace\nNumberConverter" becomes "NumberConverter".
                            new_list = new_list + (arr[i]+"\n");
                        }
                    }
                    Toast.makeText(getApplicationContext(),(getString(R.string.remove_fav)),Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                    set = new_list;
                } else {
                    set = set + "\n" + page_name;
                    Toast.makeText(getApplicationContext(),(getString(R.string.add_fav)),Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                set = page_name;
                Toast.makeText(getApplicationContext(),(getString(R.string.add_fav)),Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An emptied list turns into null, so putString removes the key instead of storing an
            // empty string.
            if (!set.equals("")){
                set = set.trim();
            } else set = null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", set);
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("pace conv"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the App Indexing view that onStop ends, using an action built from the same
        // fields.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Makes a new action on each call from itemTitle and analyticsUri, both set in onCreate before
     * onStart runs.
     */
    public Action getAppIndexAction() {
        return Actions.newView(itemTitle, analyticsUri);
    }

}
