/*
 * Activity that converts one number across nine units. The spinner picks the input unit, the text
 * field gives the value, and updateResults rewrites one row per unit. onCreate fills the spinner,
 * restores its last position from the "convPref" preferences, attaches a spinner listener and a
 * text watcher, then draws the rows once. The action-bar star toggles this page's name in a
 * newline-separated favorites list, and onStart/onStop open and close a Firebase App Indexing view
 * action.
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

public class NumberConverter extends AppCompatActivity {

    /**
     * Holds the "convPref" store; the local prefs in onCreate shadows it and reads the separate
     * default preferences.
     */
    SharedPreferences prefs;
    String[] unitNames;

    /**
     * Boxed value shared with the text watcher; updateResults unboxes it, so it must already be
     * set before any call with a source other than 1.
     */
    Double inputValue;
    Spinner unitSpinner;
    EditText valueInput;
    TextView resultView;
    SmartNumberFormat numberFormatter;

    private String itemTitle;
    private String analyticsUri;

    /**
     * source 1 rereads and parses the text field first; any other source reuses the current
     * inputValue.
     */
    public void updateResults(int source) {

        // Entry k is the factor of spinner unit k against a common base; positions 5 and 6 share
        // 1e6, so their rows show equal values.
        double[] numberMultiplier = {1e3, 1e-1, 1, 1e2, 1e4, 1e6, 1e6, 1e8, 1e9};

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

        // create result views
        LinearLayout resultLayout = findViewById(R.id.linearLayout);
        for (int i = 0; i < unitNames.length; i++) {
            // Scales into the base and back out: input 5 on unit 0 gives 5 × 1e3 / 1e-1 = 50000 in
            // row 1 and 5 × 1e3 / 1e9 = 5e-6 in row 8.
            convertResult = inputValue * numberMultiplier[inputUnitId] / numberMultiplier[i];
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

        // Converter state lives in "convPref", from which the spinner position is read under
        // "number".
        this.prefs = this.getSharedPreferences("convPref", Context.MODE_PRIVATE);

        itemTitle = getString(R.string.item_number);
        analyticsUri = "android-app://app.example/exampleapp/c/NumberConverter";

        setContentView(R.layout.activity_unit_converter);
        // The shared converter layout carries an ad view, which this screen hides.
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        Spinner unitSpinner = findViewById(R.id.opt_u);
        // Order must match numberMultiplier index for index, since the spinner position indexes
        // both arrays.
        unitNames = new String[]{getString(R.string.input_number_106), getString(R.string.input_number_102),
                getString(R.string.input_number_103), getString(R.string.input_number_105), getString(R.string.input_number_107),
                getString(R.string.input_number_109), getString(R.string.input_number_109a),
                getString(R.string.input_number_1011), getString(R.string.input_number_1012)};
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new ConverterSpinnerListener(this));
        // Falls back to the first unit when no position is stored.
        unitSpinner.setSelection(this.prefs.getInt("number", 0));

        valueInput = findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new NumberTextWatcher(this));

        // Draws the rows once with source 1, so they exist before any edit.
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
        // The favorites list holds simple class names, one per line, under "fav_list_debug"; only
        // an exact line match fills the star, and with no list stored the icon stays as the menu
        // resource defines it.
        String page_name = NumberConverter.class.getSimpleName();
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

        // Toggles this page in the favorites list: a present name is removed by rebuilding the
        // list, an absent one is appended, and a missing list is started with just this name.
        if (id == R.id.action_fav) {
            SharedPreferences prefs = this.getSharedPreferences("favorites", MODE_PRIVATE);
            //Retrieve the values
            String set = prefs.getString("fav_list_debug", null);
            String page_name = NumberConverter.class.getSimpleName();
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
                            // Each kept entry gets a trailing newline that the trim below strips;
                            // "Pace\nNumberConverter" becomes "Pace\n", then "Pace".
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

            // An emptied list becomes null, and putString with null removes the key, so
            // onCreateOptionsMenu later finds no list.
            if (!set.equals("")){
                set = set.trim();
            } else set = null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", set);
            // commit() writes synchronously, so the list is saved before the menu event returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Logs a content view to Answers each time the screen resumes.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("number"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the App Indexing view action; onStop ends an action built from the same title and
        // URI.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Builds a fresh view action from itemTitle and analyticsUri, which onCreate sets before
     * onStart can run.
     */
    public Action getAppIndexAction() {
        return Actions.newView(itemTitle, analyticsUri);
    }

}
