/*
 * Pressure converter screen: the typed number is taken in the unit chosen on the spinner and
 * converted into every listed unit, one row per unit. Conversions go through pascals using a
 * factor table indexed in the same order as unitNames, so the two arrays must stay aligned. Result
 * rows are created the first time they are needed and updated in place after that. The spinner
 * starts at the position saved under "pressure" in convPref. The star menu item toggles this
 * screen in a newline-separated favorites list, and start/stop report an app-indexing view.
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

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Pressure extends AppCompatActivity {

    EditText valueInput;
    Spinner unitSpinner;
    TextView resultView;
    /**
     * Last parsed input value. It is kept between calls so that a call with refresh other than 1
     * converts it again without re-reading the field.
     */
    Double amount;

    /**
     * Display names in spinner and row order. Index i here matches factors[i] and the result row
     * with id i + 1.
     */
    String[] unitNames;

    SmartNumberFormat formatter;
    /**
     * The convPref store, which holds the saved spinner position under "pressure". The local prefs
     * in onCreate shadows this field and reads a different store.
     */
    SharedPreferences prefs;

    private String title;
    private String url;

    /**
     * Converts amount from the selected unit into every unit. Passing 1 re-reads the input field
     * first; any other value reuses the previous amount, so the first call must pass 1 or amount
     * is still null.
     */
    public void updateConversions(int refresh) {
        // Size of one unit in pascals, in unitNames order (the Pa entry is 1). Result = amount ×
        // source factor ÷ target factor; e.g. 1 atm to bar is 1 × 101325 / 100000 = 1.01325.
        double factors[] = {101325, 100000, 1, 6894.757, 133.3224};

        if(refresh == 1) {
            valueInput = findViewById(R.id.txt_v);
            // Empty text and unparseable text such as "." or "-" both become 0, so every row then
            // shows a converted zero.
            if (valueInput.getText().toString().length() > 0) {
                try {
                    amount = Double.parseDouble(valueInput.getText().toString());
                } catch (NumberFormatException ex) {
                    amount = 0.0;
                }
            } else {
                amount = 0.0;
            }
        }

        unitSpinner = findViewById(R.id.opt_u);
        int inputPosition = unitSpinner.getSelectedItemPosition();

        LinearLayout stage = findViewById(R.id.linearLayout);
        // Rows are looked up by id, so a row created on an earlier pass is updated rather than
        // added a second time.
        for(int i=0;i<unitNames.length;i++) {
            double result = amount * factors[inputPosition] / factors[i];
            // Result rows use the view id i + 1; missing rows are created on first use
            resultView = findViewById(i + 1);
            if (resultView != null) {
                resultView.setText(formatter.formatValue(result));
            } else {
                LinearLayout layout = RowViewFactory.createRow(getApplicationContext(), i, unitNames[i],
                        formatter.formatValue(result));
                stage.addView(layout);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Number format
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored number-format choice, read from the default shared preferences: "0" uses the
        // default SmartNumberFormat, "1" the en/IN locale and "2" the US locale.
        String option = prefs.getString("format", "0");

        switch (option) {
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

        // Separate store for the saved unit position; it is read a few lines below to restore the
        // spinner.
        this.prefs = getSharedPreferences("convPref", Context.MODE_PRIVATE);

        this.title = getString(R.string.item_pressure);
        this.url = "android-app://com.bribevan.androidapp/bribevan/c/Pressure";

        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_unit_converter);
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());


        Spinner unitSpinner = findViewById(R.id.opt_u);

        // This order fixes both the spinner positions and the factors index: atm, bar, Pa, psi,
        // torr.
        unitNames = new String[]{
                getString(R.string.input_pressure_atm),
                getString(R.string.input_pressure_bar),
                getString(R.string.input_pressure_pas),
                getString(R.string.input_pressure_psi),
                getString(R.string.input_pressure_tor)
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(adapter);
        unitSpinner.setOnItemSelectedListener(new PressureUnitListener(this));

        // Restores the saved unit position, defaulting to 2, the pascal entry.
        unitSpinner.setSelection(this.prefs.getInt("pressure", 2));

        valueInput = findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new PressureTextWatcher(this));

        // The first conversion reads the field (refresh 1), which sets amount before any later
        // call reuses it.
        updateConversions(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are one string under "fav_list_debug" made of activity simple names separated
        // by newlines.
        SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String favList = prefs.getString("fav_list_debug", null);  //second parameter is the default value.
        String activityName = Pressure.class.getSimpleName();

        // When no list is saved, the icon is left as the menu resource defines it.
        if(favList!=null) {
            List<String> list = Arrays.asList(favList.split("\n"));
            // Matches whole lines only, so a name that is merely contained in another entry does
            // not count.
            if (list.contains(activityName)) {
                MenuItem item = menu.getItem(0);
                item.setIcon(R.drawable.baseline_star_white_24);
            } else {
                MenuItem item = menu.getItem(0);
                item.setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles this screen in the favorites list and saves the list; every other item goes to
        // the superclass.
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favList = prefs.getString("fav_list_debug", null);  //second parameter is the default value.
            String activityName = Pressure.class.getSimpleName();
            if(favList!=null) {
                String[] list = favList.split("\n");
                List<String> alist = Arrays.asList(list);
                if (alist.contains(activityName)) {
                    // Rebuilds the list without this name, with a newline after each kept entry;
                    // e.g. "Pressure\nProfitMargin" becomes "ProfitMargin\n", which is trimmed
                    // below to "ProfitMargin".
                    String newFavList = "";
                    for (int i = 0; i < list.length; i++) {
                        String a = list[i];
                        if(!a.equals(activityName)) {
                            newFavList += a + "\n";
                        }
                    }
                    favList = newFavList;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appends this name on a new line after the existing entries.
                    favList = favList + "\n" + activityName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                favList = activityName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // Removing the only entry leaves "", which is stored as null; putString with null
            // removes the key, so the next read sees no list.
            if(!favList.equals("")) {
                favList = favList.trim();
            } else {
                favList = null;
            }

            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("fav_list_debug", favList);  // Saving string

            // commit writes synchronously, so the stored list is already current when the handler
            // returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a content view named "pressure" on every resume, so each return to the screen is
     * counted again.
     */
    @Override
    public void onResume(){
        super.onResume();

        //Answers
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("pressure"));
    }

    //App Indexing
    @Override
    protected void onStart() {
        super.onStart();

        // Starts the app-indexing view using the title and url set in onCreate, which runs before
        // onStart.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {

        // Ends the view; getAppIndexAction builds a fresh Action from the same title and url on
        // each call.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    public com.google.firebase.appindexing.Action getAppIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(title, url);
    }
}
