/*
 * Converts a distance and a fuel volume, each entered in a unit picked from a spinner, into a
 * fuel-mileage figure in a third chosen unit, and lets the user mark this screen as a favorite.
 * onCreate picks the number formatter from the "format" preference and fills the three spinners.
 * calculateMileage then reads the fields, normalises to kilometres and litres, divides, and scales
 * the km/L result into the output unit before showing it as coloured HTML. The favorite star reads
 * and rewrites a newline-separated list of class names kept in the "favorites" preferences.
 * onStart and onStop bracket an app-indexing view action built from two fields that onCreate sets.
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

@SuppressWarnings("deprecation")
public class Mileage extends AppCompatActivity {
    /**
     * These view fields are looked up again on every calculateMileage call; onCreate fills the
     * spinners through local variables of the same names, not through these fields.
     */
    Spinner mileageUnitSpinner;
    Spinner distanceUnitSpinner;
    EditText distanceInput;
    Spinner volumeUnitSpinner;
    EditText volumeInput;
    TextView resultView;
    private String itemTitle;
    private String analyticsUrl;
    /**
     * Assigned only in onCreate, from the "format" preference; calculateMileage relies on it being
     * set before any calculation runs.
     */
    SmartNumberFormat formatter;

    /**
     * Takes a View, as a click handler does, and recomputes the whole result from the current
     * inputs each time, replacing the result text rather than appending to it. Worked example: 100
     * miles on 4 US gallons gives 160.9344 km over 15.1416 L, about 10.63 km/L, and output index 0
     * turns that into 25.00.
     */
    public void calculateMileage(View v){
        UiUtils.hideKeyboard(this);

        // look up the input and output views

        mileageUnitSpinner = findViewById(R.id.opt_u);
        distanceUnitSpinner = findViewById(R.id.opt_d);
        distanceInput = findViewById(R.id.txt_d);
        volumeUnitSpinner = findViewById(R.id.opt_f);
        volumeInput = findViewById(R.id.txt_f);
        resultView = findViewById(R.id.tv_out);

        //conversion to FUEL_MILEAGE
        //mileage is calculated in km/L as base unit; factors convert it into each selectable unit
        double fuelMileageUnits[] = {2.352145833333333, 2.824809363318222, 1, 100, 42.51437074302721};
        // Factors turn the entered volume into litres, indexed by the volume spinner's position.
        double volumeUnits[] = {3.785411784, 4.54609, 1};  // US Gallon, UK Gallon, Liter
        // Factors turn the entered distance into kilometres, indexed by the distance spinner's
        // position.
        double distanceUnits[] = {1.609344, 1};  // Mile, Kilometer

        // Accumulates HTML; exactly one branch below adds either the result or the red
        // invalid-input message.
        String prettyOutput = "";
        // Empty fields are rejected here; anything else goes to parsing, which rejects malformed numbers.
        if (distanceInput.getText().toString().length() <= 0 || volumeInput.getText().toString().length() <= 0) {
            // Warn the user for mal-formed input
            prettyOutput += "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        } else try {
            //parse inputs into double variables
            double distance = Double.parseDouble(distanceInput.getText().toString());
            // Positions must match the option order set up in onCreate (mile, then kilometre). Any
            // other position, such as no selection, zeroes the distance.
            switch (distanceUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    // case MILE
                    distance *= distanceUnits[0];  // multiply by conversion factor
                    break;
                case 1:
                    // case KILOMETER
                    distance *= distanceUnits[1];  // multiply by conversion factor
                    break;
                default:
                    distance = 0;
                    break;
            }
            // Text that is not blank but is malformed, such as "1.2.3", makes parseDouble throw
            // NumberFormatException, caught below.
            double volume = Double.parseDouble(volumeInput.getText().toString());
            switch (volumeUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    // case US_GALLON
                    volume *= volumeUnits[0];
                    break;
                case 1:
                    // case UK_GALLON
                    volume *= volumeUnits[1];
                    break;
                case 2:
                    // case LITER
                    volume *= volumeUnits[2];
                    break;
                default:
                    volume = 0;
                    break;
            }

            // Double division never throws: a zero volume yields Infinity, or NaN for 0/0, and
            // that value goes on to the formatter.
            double mileage = distance/volume;
            // Cases 0–2 are rates of distance per fuel and scale the mileage directly. Cases 3–4
            // are consumption and invert it first. For the 10.63 km/L example, case 3 gives
            // 100/10.63 ≈ 9.41 L/100 km.
            switch (mileageUnitSpinner.getSelectedItemPosition()) {
                case 0:
                    // case MPGUS: miles per US gallon
                    prettyOutput += "<font color=#00897b>" + getString(R.string.hint_fuel_mileage) + ": </font>" + formatter.formatWithDigits(mileage*fuelMileageUnits[0], 2) + " " + mileageUnitSpinner.getSelectedItem().toString().toLowerCase();
                    break;
                case 1:
                    // case MPGUK: miles per UK gallon
                    prettyOutput += "<font color=#00897b>" + getString(R.string.hint_fuel_mileage) + ": </font>" + formatter.formatWithDigits(mileage*fuelMileageUnits[1], 2) + " " + mileageUnitSpinner.getSelectedItem().toString().toLowerCase();
                    break;
                case 2:
                    // case KPL: kilometers per liter
                    prettyOutput += "<font color=#00897b>" + getString(R.string.hint_fuel_mileage) + ": </font>" + formatter.formatWithDigits(mileage*fuelMileageUnits[2], 2) + " " + mileageUnitSpinner.getSelectedItem().toString().toLowerCase();
                    break;
                case 3:
                    // case L100KM: liters per 100km
                    prettyOutput += "<font color=#00897b>" + getString(R.string.hint_fuel_mileage) + ": </font>" + formatter.formatWithDigits((1/mileage)*fuelMileageUnits[3], 2) + " " + mileageUnitSpinner.getSelectedItem().toString().toLowerCase();
                    break;
                case 4:
                    // case GALAM: gallons per 100 miles
                    prettyOutput += "<font color=#00897b>" + getString(R.string.hint_fuel_mileage) + ": </font>" + formatter.formatWithDigits((1/mileage)*fuelMileageUnits[4], 2) + " " + mileageUnitSpinner.getSelectedItem().toString().toLowerCase();
                    break;
            }
        } catch (NumberFormatException e) {
            // Warn the user for mal-formed input
            prettyOutput += "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        // The font-tagged string goes through UiUtils.fromHtml so the colours render in the
        // TextView.
        resultView.setText(UiUtils.fromHtml(prettyOutput));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing preference defaults to "0", the formatter built with no arguments.
        String format = sharedPreferences.getString("format", "0");
        switch (format) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                // Chooses an English formatter for the India region.
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }

        itemTitle = getString(R.string.item_fuel_mileage);
        analyticsUrl = "android-app://com.bribevan.androidapp/bribevan/c/Mileage";
        setContentView(R.layout.activity_mileage);
        // Hides the ad view from the layout.
        findViewById(R.id.adView).setVisibility(View.GONE);
        // Starts Crashlytics reporting through Fabric on each creation of this activity.
        Fabric.with(this, new Crashlytics());

        Spinner mileageUnitSpinner = findViewById(R.id.opt_u);
        // This order defines the positions that calculateMileage switches on and the indices into
        // fuelMileageUnits; reordering it changes which factor each unit gets.
        String[] spinnerOptions = new String[]{getString(R.string.input_mileage_mpgus), getString(R.string.input_mileage_mpguk), getString(R.string.input_mileage_kpl), getString(R.string.input_mileage_lp100km), getString(R.string.input_mileage_gp100m)};
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerOptions);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mileageUnitSpinner.setAdapter(spinnerArrayAdapter);

        Spinner distanceUnitSpinner = findViewById(R.id.opt_d);
        // Order must stay mile, kilometre to match distanceUnits.
        String[] spinnerOptions1 = new String[]{getString(R.string.input_length_mi), getString(R.string.input_length_km)};
        ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerOptions1);
        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        distanceUnitSpinner.setAdapter(spinnerArrayAdapter1);

        Spinner volumeUnitSpinner = findViewById(R.id.opt_f);
        // Order must stay US gallon, UK gallon, litre to match volumeUnits.
        String[] spinnerOptions2 = new String[]{getString(R.string.input_volume_gus), getString(R.string.input_volume_guk), getString(R.string.input_volume_l)};
        ArrayAdapter spinnerArrayAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerOptions2);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        volumeUnitSpinner.setAdapter(spinnerArrayAdapter2);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Switch the favorite star icon
        SharedPreferences sharedPref = getSharedPreferences("favorites", 0);
        // Null means no favorites have been saved; the star then keeps whatever icon the menu
        // resource gives it.
        String fav_list = sharedPref.getString("fav_list_debug",null);
        // The stored entry for this screen is the simple class name, "Mileage".
        String favValue = Mileage.class.getSimpleName();
        if(fav_list!=null) {
            String[] str_arr = fav_list.split("\n");
            // Membership is an exact match against whole lines of the list.
            if (Arrays.asList(str_arr).contains(favValue)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_fav) {
            SharedPreferences sharedPref = getSharedPreferences("favorites", 0);
            String favorite = sharedPref.getString("fav_list_debug",null);
            String newList = null;
            String favValue = Mileage.class.getSimpleName();
            if(favorite!=null) {
                String[] fav_list = favorite.split("\n");
                // Removal rebuilds the list from every other entry, each followed by a newline;
                // the trailing newline is trimmed further down.
                if (Arrays.asList(fav_list).contains(favValue)) { // need to remove
                    newList = "";
                    for(int i=0;i<fav_list.length;i++){
                        if(!fav_list[i].equals(favValue)) {
                            newList += fav_list[i]+"\n";
                        }
                    }
                    Context context = getApplicationContext();
                    Toast toast = Toast.makeText(context, getString(R.string.remove_fav), Toast.LENGTH_SHORT);
                    toast.show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else { // need to add
                    // Adding joins the new entry to the existing text with a newline separator.
                    newList = favorite+"\n"+favValue;
                    Context context = getApplicationContext();
                    Toast toast = Toast.makeText(context, getString(R.string.add_fav), Toast.LENGTH_SHORT);
                    toast.show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                // First favorite ever saved: the list becomes just this entry.
                newList = favValue;
                Context context = getApplicationContext();
                Toast toast = Toast.makeText(context, getString(R.string.add_fav), Toast.LENGTH_SHORT);
                toast.show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // An emptied list is stored as null, which for SharedPreferences.Editor.putString
            // removes the key. Otherwise trim strips the trailing newline. For example, removing
            // Mileage from "Area\nMileage\nSpeed" builds "Area\nSpeed\n" and stores "Area\nSpeed".
            if(newList.equals("")){
                newList = null;
            } else if(!newList.equals(null)){
                newList = newList.trim();
            }

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("fav_list_debug", newList);
            // commit writes synchronously, so the next menu creation reads the updated list.
            editor.commit();
            return true;
        } else {
            // Every item other than the favorite star goes to the default handling.
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content-view event on every resume, not only on first launch.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("mileage calc"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already set itemTitle and analyticsUrl by now, so the action carries real
        // values.
        FirebaseUserActions.getInstance().start(buildAppIndexAction());
    }

    @Override
    protected void onStop() {
        // Ends the view with an action rebuilt from the same two fields, matching the one started
        // in onStart.
        FirebaseUserActions.getInstance().end(buildAppIndexAction());
        super.onStop();
    }

    /**
     * Builds a new view action on each call from the title and URL fields.
     */
    public Action buildAppIndexAction() {
        return Actions.newView(itemTitle, analyticsUrl);
    }
}
