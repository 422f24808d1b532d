/*
 * Works out, from a price paid for some amount of goods, either how much a given sum buys or what
 * a given amount costs, in weight, volume, length, area or count units. The category spinner's
 * position picks both the unit labels in loadUnits and the ratio table in calculatePQ, so those
 * lists must keep the same order and length. onCreate picks the number formatter from a
 * preference, builds the spinners and attaches listeners, while calculatePQ looks up every view
 * again on each run. The favorites menu item toggles this screen's class name in a
 * newline-separated list kept in shared preferences, and onStart and onStop report a matching view
 * action to Firebase App Indexing.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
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

public class Shopping extends AppCompatActivity {
    /**
     * Set once in onCreate and read by buildAction, so onStart and onStop describe the same
     * screen.
     */
    private String screenTitle, screenUrl;
    Spinner unitTypeSpinner, sourceUnitSpinner, priceUnitSpinner;
    EditText sourceAmount, sourceQuantity, quantityField, priceField;
    TextView resultView;
    /**
     * Chosen in onCreate from the stored format preference and used by calculatePQ to format
     * results.
     */
    SmartNumberFormat formatter;

    /**
     * Turns HTML markup into styled text so unit labels can show raised exponents; API level N and
     * later need the flags overload of Html.fromHtml.
     */
    public Spanned toSpanned(String spanStr) {
        Spanned spanStructure;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            spanStructure = Html.fromHtml(spanStr, Html.FROM_HTML_MODE_LEGACY);
        else
            spanStructure = Html.fromHtml(spanStr);
        return spanStructure;
    }

    /**
     * position is the category index, 0 to 4; weight units are the default for 0 and for any
     * unmatched value.
     */
    public void loadUnits(int position){
        CharSequence[] units = new String[] {
                getString(R.string.input_weight_kg), getString(R.string.input_weight_g),
                getString(R.string.input_weight_tonne), getString(R.string.input_weight_oz),
                getString(R.string.input_weight_lb), getString(R.string.input_weight_tonus),
                getString(R.string.input_weight_tonuk)};

        // Each list must line up entry for entry with the ratio array of the same case in
        // calculatePQ, e.g. volume index 3 is m³, whose ratio is 1.
        switch (position) {
            case 1:
                units = new CharSequence[]{ getString(R.string.input_volume_l),
                        getString(R.string.input_volume_ml),
                        toSpanned("cm<sup><small>3</small></sup>"),
                        toSpanned("m<sup><small>3</small></sup>"),
                        getString(R.string.input_volume_ozus),
                        getString(R.string.input_volume_ptus),
                        getString(R.string.input_volume_qtus),
                        getString(R.string.input_volume_gus),
                        "pint (US dry)", "quart (US dry)", "peck (US dry)", "bushel (US dry)",
                        toSpanned("in<sup><small>3</small></sup>"),
                        toSpanned("ft<sup><small>3</small></sup>"),
                        toSpanned("yd<sup><small>3</small></sup>")};
                break;
            case 2:
                units = new String[]{getString(R.string.input_length_m),
                        getString(R.string.input_length_cm), getString(R.string.input_length_km),
                        getString(R.string.input_length_in), getString(R.string.input_length_ft),
                        getString(R.string.input_length_yd), getString(R.string.input_length_mi)};
                break;
            case 3:
                units = new CharSequence[]{
                       toSpanned("m<sup><small>2</small></sup>"),
                       toSpanned("cm<sup><small>2</small></sup>"),
                       getString(R.string.input_area_ha),
                       toSpanned("km<sup><small>2</small></sup>"),
                       toSpanned("in<sup><small>2</small></sup>"),
                       toSpanned("ft<sup><small>2</small></sup>"),
                       toSpanned("yd<sup><small>2</small></sup>"),
                       getString(R.string.input_area_acre),
                       toSpanned("mi<sup><small>2</small></sup>")};
                break;
            case 4:
                units = new String[]{"piece", "pair", "dozen"};
        }
        Spinner units_key =  findViewById(R.id.opt_s);
        ArrayAdapter<CharSequence> unitadapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,units);
        unitadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        units_key.setAdapter(unitadapter);
        // Both unit spinners share one adapter, so they offer identical entries and their
        // positions index the same ratio array.
        Spinner units_price =  findViewById(R.id.opt_p);
        units_price.setAdapter(unitadapter);
    }

    public void calculatePQ(View v) {
        UiUtils.hideKeyboard(this);
        unitTypeSpinner =   findViewById(R.id.opt_u);
        sourceUnitSpinner =  findViewById(R.id.opt_s);
        priceUnitSpinner =  findViewById(R.id.opt_p);
        sourceAmount =  findViewById(R.id.txt_sp);
        sourceQuantity =  findViewById(R.id.txt_sq);
        quantityField =   findViewById(R.id.txt_pp);
        priceField =   findViewById(R.id.txt_pq);
        resultView =  findViewById(R.id.tv_out);
        String resultText, resultValue;
        // Each ratio gives one unit in the category's base unit (kg, m³, metre, m², piece); the
        // category position must pick the same list as loadUnits.
        double[] unitRatiosKey = new double[]{ 1, 0.001, 1000, 0.028349523125, 0.45359237, 907.18474,
                1016.0469088}; //kg
        switch (unitTypeSpinner.getSelectedItemPosition()) {
            case 1:
                unitRatiosKey = new double[]{0.001, 0.000001, 0.000001, 1, 2.95735295625e-5, 0.000473176473, 0.000946352946,
                        0.003785411784, 0.0005506104713575, 0.001101220942715, 0.00880976754172, 0.03523907016688, 0.000016387064, 0.028316846592, 0.764554857984 }; //m3
                break;
            case 2:
                unitRatiosKey = new double[]{ 1, 0.01, 1000, 0.0254,
                        0.3048, 0.9144, 1609.344}; //metre
                break;
            case 3:
                unitRatiosKey = new double[]{1, 0.0001, 10000, 1000000, 0.00064516, 0.09290304,
                        0.83612736, 4046.856422400, 2589988.110336}; //m2
                break;
            case 4:
                unitRatiosKey = new double[]{1, 2, 12}; //piece
        }
        double entriesValue, quantityValue, unitPrice,
                priceConvRatio ;
        // Converts between the two chosen units. With the source in kg (ratio 1) and the price
        // unit in g (ratio 0.001), the ratio is 0.001, so a per-kg price becomes a per-gram price.
        priceConvRatio = unitRatiosKey[priceUnitSpinner.getSelectedItemPosition()]
                / unitRatiosKey[sourceUnitSpinner.getSelectedItemPosition()];

        // An empty price field counts as 100 and an empty quantity field counts as 1. Non-empty
        // text that does not parse as a double shows the invalid-input message.
        try {
        entriesValue = 100;
        if ( sourceAmount.getText().toString().length() > 0 ) {
            entriesValue = Double.parseDouble(sourceAmount.getText().toString());
        }
        // Scales the paid amount to the price unit before dividing by the quantity.
        entriesValue = entriesValue * priceConvRatio;
        quantityValue = 1;
        if ( sourceQuantity.getText().toString().length() > 0 ) {
            quantityValue = Double.parseDouble(sourceQuantity.getText().toString());
        }
        // unitPrice is the cost of one price unit. Example: 100 paid for 2 kg, price unit g, gives
        // 100 × 0.001 / 2 = 0.05 per gram. A zero quantity gives an infinite or NaN result under
        // double arithmetic rather than an exception.
        unitPrice = entriesValue/quantityValue;

        // quantityField holds a sum of money, and dividing it by unitPrice gives how much it buys
        // in price units (10 / 0.05 = 200 g). When both fields are filled, this branch wins.
        if (quantityField.getText().toString().length() > 0) {
            quantityValue = Double.parseDouble(quantityField.getText().toString());
            // Results below 1 are rounded to five decimals and the rest to two, so 0.1234567
            // becomes 0.12346 and 200.004 becomes 200.0.
            resultValue = "<font color=#00897b>" +
                    getString( R.string.txt_quantity ) + ": </font>" + formatter.formatValue((quantityValue/unitPrice<1) ?
                    Math.round((quantityValue/unitPrice)*100000)/100000.0 :
                    Math.round((quantityValue/unitPrice)*100)/100.0
            )+ " " + priceUnitSpinner.getSelectedItem().toString();
        }else if (priceField.getText().toString().length() > 0) {
            // Here priceField holds an amount in price units, and the result is its cost, e.g. 300
            // g × 0.05 = 15.
            entriesValue = Double.parseDouble(priceField.getText().toString());
            resultValue = "<font color=#00897b>" +
                    getString( R.string.txt_price ) + ": </font>" + formatter.formatValue((unitPrice * entriesValue<1) ?
                    Math.round((unitPrice * entriesValue)*100000)/100000.0 :
                    Math.round((unitPrice * entriesValue)*100)/100.0
            );
        }else {
            // Reached when neither target field has text, so there is nothing to solve for.
            resultValue = "<font color=#e53935>"+ getString(R.string.txt_r_invalid_input)+"</font>";
        }
        } catch (NumberFormatException e) {
            resultValue = "<font color=#e53935>"+ getString(R.string.txt_r_invalid_input)+"</font>";
        }
        resultText = resultValue ;

        // The same API level split as in toSpanned, applied to the coloured result markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(resultText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(resultText));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        int f = -1;
        // The preference is stored as a string. Its values "0", "1" and "2" select the default
        // locale, Indian English and US formatting, in that order.
        switch (sharedPref.getString("format", "0")) {
            case "0":
                f = 0;
                break;
            case "1":
                f = 1;
                break;
            case "2":
                f = 2;
                break;
        }
        switch(f)
        {
            case 0:
                formatter = new SmartNumberFormat();
                break;
            case 1:
                formatter = new SmartNumberFormat(new  Locale("en", "in"));
                break;
            case 2:
                formatter = new SmartNumberFormat(Locale.US);
        }

        screenTitle = getString( R.string.item_shopping );
        // Deep link that buildAction passes to App Indexing along with the title.
        screenUrl = "android-app://com.bribevan.androidapp/bribevan/c/Shopping";
        setContentView(R.layout.activity_shopping);
         // The ad view in the shared layout is hidden on this screen.
         findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

         Spinner dropdown =  findViewById(R.id.opt_u);
        // The order of these items sets positions 0 to 4, which loadUnits and calculatePQ read as
        // weight, volume, length, area and count.
        String[] items = {getString( R.string.hint_weight) , getString( R.string.item_volume),
                getString( R.string.item_length ), getString( R.string.item_area), getString( R.string.txt_count )};
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemSelectedListener(new ShoppingItemListener(this));
        // Fills both unit spinners with weight units so they match the initial category selection.
        loadUnits(0);
        quantityField = findViewById(R.id.txt_pp);
        quantityField.addTextChangedListener(new ShoppingTextWatcher(this));
        priceField = findViewById(R.id.txt_pq);
        priceField.addTextChangedListener(new ShoppingSearchWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Favorites are class simple names separated by newlines, stored under this key.
        String fav = getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("fav_list_debug", null);
        String screenName  = Shopping.class.getSimpleName();
        // With no stored list, the icon keeps whatever the inflated menu defines.
        if (fav != null) {
            if (Arrays.asList(fav.split("\n")).contains(screenName))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String toFavList = null;
        int id = item.getItemId();
        if (id == R.id.action_fav) {
            SharedPreferences fav = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String fav_list = fav.getString("fav_list_debug", null);
            String screenName  = Shopping.class.getSimpleName();
            if (fav_list != null) {
                String[] fav_array = fav_list.split("\n");
                if ( Arrays.asList(fav_array).contains(screenName) ) {
                    // Removal rebuilds the list without this screen, ending each kept name with a
                    // newline that the trim below strips.
                    toFavList = "";
                    for (int i = 0; i < fav_array.length; i++) {
                        if (!fav_array[i].equals(screenName))
                            toFavList += fav_array[i] + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                }else {
                    // Adds this screen after the existing entries, using the newline separator.
                    toFavList = fav_list + "\n" + screenName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }else {
                toFavList = screenName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // An emptied list becomes null, and putString with null removes the key, so the next
            // menu build sees no list.
            toFavList = (toFavList != null && !toFavList.equals("")) ? toFavList.trim() : null;
            SharedPreferences.Editor favEdit = fav.edit();
            favEdit.putString("fav_list_debug", toFavList);
            // commit writes synchronously, so the stored list is updated before this method
            // returns.
            favEdit.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view on every resume, including returns from other screens.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("shopping calc"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start and end are paired with actions built from the same title and URL so the indexing
        // session matches.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public Action buildAction() {
        return Actions.newView(screenTitle, screenUrl);
    }
}
