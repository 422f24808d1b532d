/*
 * Computes the fuel a trip uses and what that fuel costs, from a distance, a fuel-economy figure
 * and a fuel price, each with a unit picked in a spinner. onCreate fills the three spinners and
 * chooses a number formatter from the format preference. calculateFuel converts the distance to
 * kilometres, derives the fuel amount from the economy unit, prices it by the price unit, and
 * shows both values as HTML. A favorites toggle keeps this class's simple name in a
 * newline-separated list in shared preferences, and App Indexing and Answers events are reported
 * around the lifecycle.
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

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FuelCost extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the App Indexing view using the title and URL set in onCreate; onStop ends an
        // action built from the same fields.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    /**
     * Builds the App Indexing view action for this screen.
     */
    public Action getAppIndexAction() {
        // Builds a new Action on each call from the two fields, which must already be set when
        // onStart runs.
        Action action = Actions.newView(
                appIndexTitle,
                appIndexUrl
        );
        return action;
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    private String appIndexUrl;
    private String appIndexTitle;
    Spinner mileageUnitSpinner;
    Spinner distanceUnitSpinner;
    Spinner priceUnitSpinner;
    TextView outputView;
    EditText distanceField;
    EditText priceField;
    EditText mileageField;
    /**
     * Set in onCreate from the "format" preference; used to print both results with two digits.
     */
    SmartNumberFormat numberFormatter;

    /**
     * Handler for the calculate button. All three fields must be non-empty and parse as doubles;
     * otherwise the red invalid-input message replaces the result.
     */
    public void calculateFuel(View v) {
        UiUtils.hideKeyboard(this);
        mileageUnitSpinner = findViewById(R.id.opt_m);
        distanceUnitSpinner = findViewById(R.id.opt_d);
        priceUnitSpinner = findViewById(R.id.opt_p);

        distanceField = findViewById(R.id.txt_d);
        priceField = findViewById(R.id.txt_p);
        mileageField = findViewById(R.id.txt_m);

        outputView = findViewById(R.id.tv_out);

        // Divisors indexed by the mileage spinner position, in the order onCreate lists the units.
        // km/L has divisor 1 and position 3 has divisor 100.
        double[] mileageUnitFactors = new double[] { 2.352145833333333, 2.824809363318222, 1, 100, 42.51437074302721 };
        double fuelConsumed = 0;
        double totalCost = 0;
        String result = null;

        // A NumberFormatException from any of the three parses reaches the catch below and shows
        // the same message as an empty field.
        try {
        if (distanceField.getText().toString().length() > 0 && priceField.getText().toString().length() > 0 &&
                mileageField.getText().toString().length() > 0)
        {
            double distance = Double.parseDouble(distanceField.getText().toString());
            // Distance is converted to kilometres; the mile case multiplies by 1.609344, so 10 mi
            // becomes 16.09344 km.
            switch (distanceUnitSpinner.getSelectedItemPosition())
            {
                case 0: //mile
                    distance = distance * 1.609344;
                    break;
                case 1: //km
                    distance = distance * 1;
            }

            double mileage = Double.parseDouble(mileageField.getText().toString());
            // The first three units give distance per volume, so fuel = distance ÷ (mileage ÷
            // factor); 300 km at 15 km/L (factor 1) needs 20. The last two give volume per
            // distance, so fuel = distance × mileage ÷ factor; 250 km at 8 L/100 km gives 250 × 8
            // ÷ 100 = 20.
            switch (mileageUnitSpinner.getSelectedItemPosition())
            {
                case 0: //mpg (US)
                case 1: //mpg (UK)
                case 2: // km/L
                    // A mileage of 0 here divides by zero in double arithmetic, which yields
                    // infinity rather than an exception.
                    fuelConsumed = distance / (mileage / mileageUnitFactors[mileageUnitSpinner.getSelectedItemPosition()]);
                break;
                case 3: //l/100km
                case 4: //g/100m
                    fuelConsumed = (distance * mileage) / mileageUnitFactors[mileageUnitSpinner.getSelectedItemPosition()];
                    break;
            }

            double price = Double.parseDouble(priceField.getText().toString());
            // The litre case multiplies directly, so 20 at 1.50 per litre costs 30. The two gallon
            // cases divide the same product by their per-gallon constant.
            switch (priceUnitSpinner.getSelectedItemPosition())
            {
                case 0: //US gal
                    totalCost = (price * fuelConsumed) / 3.785411784;
                    break;
                case 1: //UK gal
                    totalCost = (price * fuelConsumed) / 4.54609;
                    break;
                case 2: // L
                    totalCost = price * fuelConsumed;
                    break;
            }

            // Both values are printed with two digits by numberFormatter, and the fuel amount is
            // labelled with the lowercased input_volume_l string.
            String resultPart1 = "<font color=#00897b>" + getString(R.string.txt_out_fuel_cost) + ": </font>" + numberFormatter.formatWithDigits(totalCost, 2) + "<br>";
            String resultPart2 = "<font color=#26a69a>" + getString(R.string.hint_fuel_consumed) + ": </font>" + numberFormatter.formatWithDigits(fuelConsumed, 2) + " " + getString(R.string.input_volume_l).toLowerCase();

            result = resultPart1 + resultPart2;
        }
        else
        {
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        } catch (NumberFormatException e) {
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        // The result contains font tags, so it goes through UiUtils.fromHtml before display.
        outputView.setText(UiUtils.fromHtml(result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" uses SmartNumberFormat's no-argument constructor, "1" an English India locale, and
        // "2" the US locale.
        String numberFormat = preferences.getString("format", "0");
        switch (numberFormat) {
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

        appIndexTitle = getString(R.string.item_fuel_cost);
        // Set here so that onStart, which runs after onCreate, can build the App Indexing action.
        appIndexUrl = "android-app://com.example.app/example/c/FuelCost";
        setContentView(R.layout.activity_fuel_cost);

        // The layout's ad view is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner dropdown = findViewById(R.id.opt_d);

        // This order fixes the distance positions calculateFuel switches on: 0 miles, 1
        // kilometres.
        String items[] = new String[] { getString(R.string.input_length_mi), getString(R.string.input_length_km) };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(adapter);

        Spinner dropdownM = findViewById(R.id.opt_m);

        // This order must match mileageUnitFactors and the cases in calculateFuel: mpg US, mpg UK,
        // km/L, L/100 km, then the last per-100 unit.
        String itemsM[] = new String[] { getString(R.string.input_mileage_mpgus), getString(R.string.input_mileage_mpguk),
                getString(R.string.input_mileage_kpl), getString(R.string.input_mileage_lp100km), getString(R.string.input_mileage_gp100m) };

        ArrayAdapter<String> adapterM = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, itemsM);

        adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdownM.setAdapter(adapterM);

        Spinner dropdownP = findViewById(R.id.opt_p);

        // Price positions 0 per US gallon, 1 per UK gallon and 2 per litre, as calculateFuel's
        // price switch expects.
        String itemsP[] = new String[] { getString(R.string.input_priceper_gus), getString(R.string.input_priceper_guk),
                getString(R.string.input_priceper_l) };

        ArrayAdapter<String> adapterP = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, itemsP);

        adapterP.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdownP.setAdapter(adapterP);
    }

    /**
     * Shows a filled star when this class's simple name is in the newline-separated favorites list
     * and an outline star otherwise. With no stored list, the inflated icon is left as it is.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        //setting fav menu item status
        SharedPreferences prefs = FuelCost.this.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String favListDebug = prefs.getString("fav_list_debug",null);
        String className = FuelCost.class.getSimpleName();
        if (favListDebug != null)
        {
            List<String> favoriteAppNames =  Arrays.asList(favListDebug.split("\n"));
            if (favoriteAppNames.contains(className))
            {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            }
            else
            {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toggles this screen in the list under fav_list_debug, reusing className to hold the new
        // list text.
        if (id == R.id.action_fav) {
            //toggle favorite
            SharedPreferences prefs = FuelCost.this.getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favListDebug = prefs.getString("fav_list_debug",null);
            String className = FuelCost.class.getSimpleName();
            if (favListDebug != null)
            {
                List<String> favoriteAppNames =  Arrays.asList(favListDebug.split("\n"));
                if (favoriteAppNames.contains(className))
                {
                    // Removal rebuilds the list without this name, adding a newline after each
                    // kept entry; the trim below drops the final newline.
                    String result = "";
                    for (int i = 0; i < favoriteAppNames.size(); i++)
                    {
                        if (!favoriteAppNames.get(i).equals(className))
                        {
                            result = result + favoriteAppNames.get(i) + "\n";
                        }
                    }
                    className = result;
                    Toast.makeText(getApplicationContext(),getString(R.string.remove_fav),Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                }
                else
                {
                    // Adding appends this name on a new line after the existing entries.
                    className = favListDebug + "\n" + className;
                    Toast.makeText(getApplicationContext(),getString(R.string.add_fav),Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }
            else
            {
                // With no stored list, className still holds only this name, so it becomes the
                // first entry.
                Toast.makeText(getApplicationContext(),getString(R.string.add_fav),Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // An empty list is stored as null, which removes the key, so later reads see no list.
            if (!className.equals("")) className = className.trim();
            else className = null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug",className);
            // commit writes synchronously, so a menu built right afterwards reads the updated
            // list.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view every time the screen resumes.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("trip fuel"));
    }
}
