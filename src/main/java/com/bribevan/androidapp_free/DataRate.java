/*
 * Converts one data-rate value into each of eighteen units and lists the results, one row per
 * unit. onCreate picks a number formatter and fills the unit spinner. It then restores the last
 * saved unit from the convPref preferences, attaches the selection and text listeners, and calls
 * updateResults(1) to build the rows. updateResults scales the input through a table of unit
 * sizes; with recalc 1 it re-reads the text field, and otherwise it reuses the stored inputValue.
 * The favorite toggle in the options menu and the Firebase view action follow the same pattern as
 * Concrete.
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

public class DataRate extends android.support.v7.app.AppCompatActivity {

    private String pageTitle;
    private String appUrl;

    TextView resultView;
    EditText valueText;
    /**
     * Last parsed input. As a boxed Double it is null until updateResults(1) first sets it; calls
     * with another recalc value reuse it.
     */
    Double inputValue;
    /**
     * Unit labels in the same order as the size table in updateResults; the array length sets how
     * many rows are computed.
     */
    String[] unitNames;
    Spinner unitSpinner;
    /**
     * Private convPref preferences, from which onCreate restores the selected unit under the
     * datarate key.
     */
    SharedPreferences prefs;

    SmartNumberFormat formatter;


    /**
     * Each result is the input times the selected unit's size over the target unit's size, so
     * every row is derived from one common base.
     */
    public void updateResults(int recalc)
    {
        // Each entry is the size of the unit at the same index in unitNames, measured in the first
        // unit: 8 for the second, 1000 and 1024 for the decimal and binary kilo forms, then 8000
        // and 8192 for their byte forms. The same pattern repeats for mega, giga and tera.
        final double [ ] values = new double [18];
        values[0] = 1;
        values[1] = 8;
        values[2] = 1000;
        values[3] = 1024;
        values[4] = 8000;
        values[5] = 8192;
        values[6] = 1000000;
        values[7] = Math.pow(2,20);
        values [8] = 8000000;
        values [9] = Math.pow(2,23);
        values [10] = 1000000000;
        values [11] = Math.pow(2,30);
        values [12] = 8000000000.0;
        values [13] = Math.pow(2,33);
        values [14] = 1000000000000.0;
        values [15] = Math.pow(2,40);
        values [16] = 8000000000000.0;
        values [17] = Math.pow(2,43);
			
			// Any value other than 1 skips reading the field and keeps the previous inputValue.
			if (recalc == 1)
        {
            // read input
            
		    valueText  =  findViewById(R.id.txt_v);

            // Empty text and text that does not parse, such as "-" or ".", both count as 0, so
            // every row then shows zero.
            if (valueText.getText().toString().length() > 0) {

                try  {
                    inputValue = Double.parseDouble(valueText.getText().toString());
                }

                catch (NumberFormatException e)  {
                    inputValue = 0.0;
                }
            }
            else {
                inputValue = 0.0;
            }

        }

        unitSpinner = findViewById(R.id.opt_u);

        //calculate conversion
        int inputUnit = unitSpinner.getSelectedItemPosition();


        LinearLayout mainLayout = findViewById(R.id.linearLayout);

        for (int i=0; i<unitNames.length; i++) {
            // Example: an input of 1 in unit 8 (size 8,000,000) gives 8 in unit 6 (size 1,000,000)
            // and about 7.63 in unit 7 (size 2^20).
            double result =  inputValue * values[inputUnit] /values[i] ;
            // Rows are looked up by id i + 1. When none is found, a new row for unit i is built
            // and appended; otherwise only its text is replaced.
            resultView  =  findViewById(i + 1);
            if ( resultView  !=  null)
            {
                resultView.setText( formatter.formatValue(result));
            }
            else
            {
                LinearLayout tempLayout = RowViewFactory.createRow(getApplicationContext(),i,unitNames[i],
                        formatter.formatValue(result));
                mainLayout.addView(tempLayout);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
		
        super.onCreate(savedInstanceState);


        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String format = defaultPrefs.getString("format", "0");

        // The format value "0" uses the formatter's default, "1" an English-India locale and "2"
        // the US locale.
        switch (format)
        {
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

        // Private preferences file holding the last chosen unit.
        prefs = getSharedPreferences("convPref",MODE_PRIVATE);

        pageTitle = getString(R.string.item_data_rate);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/DataRate";
        // The layout must be inflated before the findViewById calls below, including the
        // linearLayout that updateResults fills with rows.
        setContentView(R.layout.activity_unit_converter);

        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

		
        Spinner spinner = findViewById(R.id.opt_u);
        // The order must match the values table in updateResults entry by entry, since both are
        // indexed by the same spinner position.
        unitNames =  new String[]{  getString(R.string.input_datarate_bps),
                getString(R.string.input_datarate_byps),
                getString(R.string.input_datarate_kbps),
                getString(R.string.input_datarate_kibps),
                getString(R.string.input_datarate_kbyps),
                getString(R.string.input_datarate_kibyps),
                getString(R.string.input_datarate_mbps),
                getString(R.string.input_datarate_mibps),
                getString(R.string.input_datarate_mbyps),
                getString(R.string.input_datarate_mibyps),
                getString(R.string.input_datarate_gbps),
                getString(R.string.input_datarate_gibps),
                getString(R.string.input_datarate_gbyps),
                getString(R.string.input_datarate_gibyps),
                getString(R.string.input_datarate_tbps),
                getString(R.string.input_datarate_tibps),
                getString(R.string.input_datarate_tbyps),
                getString(R.string.input_datarate_tibyps)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);


        // add OnitemSelectedListener
        spinner.setOnItemSelectedListener(new DataRateSelectionListener(this));
        // Restores the last unit, defaulting to the first; the stored position must fall within
        // the eighteen entries.
        spinner.setSelection(prefs.getInt("datarate", 0));

        valueText  =  findViewById(R.id.txt_v);

        // Each edit of the field is handed to DataRateWatcher, which holds this activity.
        valueText.addTextChangedListener(new DataRateWatcher(this));



        // Runs only after unitNames and formatter are set, and reads the field so that inputValue
        // is non-null before any result is computed.
        updateResults(1);

    }

    /**
     * Sets the star icon from the stored favorites and leaves the inflated icon when no list is
     * stored; item 0 is taken to be the favorite item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences settings = this.getSharedPreferences("favorites",0);
        String fa_saved = settings.getString("fav_list_debug", null);
        String class_name = DataRate.class.getSimpleName();

        if (fa_saved != null){
            List<String> favs = Arrays.asList(fa_saved.split("\n"));
            if (favs.contains(class_name))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_fav){

            SharedPreferences settings = this.getSharedPreferences("favorites",0);
            String fa_saved = settings.getString("fav_list_debug", null);
            String fa_new = null;
            String class_name = DataRate.class.getSimpleName();

            // When a list exists, this class name is either removed by rebuilding the list without
            // it or appended after a newline.
            if (fa_saved != null){
                String[] allFavorites = fa_saved.split("\n");
                List<String> favs = Arrays.asList(allFavorites);
                if (favs.contains(class_name))
                {
                    // remove favorite
                    fa_new = "";
                    // For example, "Concrete\nDataRate" becomes "Concrete\n" here, and trim then
                    // drops the trailing newline.
                    for (int i = 0; i < allFavorites.length; i++){
                        if (!allFavorites[i].equals(class_name))
                            fa_new += allFavorites[i] + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                }
                else
                {
                    // Add to favorite
                    fa_new = fa_saved + "\n" + class_name;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }
            else
            {
                // Add to favorite
                fa_new = class_name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // An empty list, left when this was the only favorite, becomes null, which makes
            // putString remove the key.
            if (!fa_new.equals(""))
                fa_new = fa_new.trim();
            else fa_new = null;
            SharedPreferences.Editor ed = settings.edit();
            ed.putString("fav_list_debug", fa_new);
            // commit writes synchronously, so the next onCreateOptionsMenu sees the change.
            ed.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a content view named data rate each time the screen comes to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Log a content view for this screen
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("data rate"));
    }


    /**
     * start and end each get a separately built action with the same title and URL set in
     * onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public Action buildAction() {
        return Actions.newView(pageTitle, appUrl);
    }
}
