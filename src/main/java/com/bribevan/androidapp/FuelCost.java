package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Activity that works out the fuel used for a trip and its total cost, converting every unit to
 * kilometres and litres first.
 */
public class FuelCost extends AppCompatActivity {

    TextView resultView;
    Spinner distanceUnitSpinner, mileageUnitSpinner, priceUnitSpinner;
    EditText distanceInput, priceInput, mileageInput;

    public void calculateFuel(View view) {
        mileageUnitSpinner = (Spinner) findViewById(R.id.opt_m);
        distanceUnitSpinner = (Spinner) findViewById(R.id.opt_d);
        priceUnitSpinner = (Spinner) findViewById(R.id.opt_p);
        distanceInput = (EditText) findViewById(R.id.txt_d);
        priceInput = (EditText) findViewById(R.id.txt_p);
        mileageInput = (EditText) findViewById(R.id.txt_m);
        resultView = (TextView) findViewById(R.id.tv_out);

        double fcost, fvol, mconv, dconv;
        String fhtml = "";
        fvol = 0.0; fcost = 0.0;

        // The indexes follow mileageList in onCreate. Example for index 2: 100 km at 10 km per
        // litre is 100 / (10 / 1) = 10 litres.
        double[] mileageConversion = new double[] {2.352145833333333, 2.824809363318222, 1, 100, 42.51437074302721};
        /* divisors converting each mileage unit to km per litre (index 0 to 2)
           or to litres per km (index 3 and 4) */
        if ((distanceInput.getText().toString().length() > 0 && priceInput.getText().toString().length() > 0) && mileageInput.getText().toString().length() > 0) {
            dconv = Double.parseDouble(distanceInput.getText().toString());
            switch (distanceUnitSpinner.getSelectedItemPosition()) { //convert distance to km
                // Index 0 is miles in distanceList, at 1.609344 km per mile.
                case 0: dconv = dconv * 1.609344; break;
                case 1: dconv = dconv * 1; break;
            }
            mconv = Double.parseDouble(mileageInput.getText().toString());
            switch (mileageUnitSpinner.getSelectedItemPosition()) { //calculate fuel consumed in litres
                // Distance-per-fuel units: litres = km / (km per litre).
                case 0: case 1: case 2: fvol = dconv / (mconv / mileageConversion[mileageUnitSpinner.getSelectedItemPosition()]); break;
                // Fuel-per-distance units: litres = km * (litres per km). Example for index 3: 250
                // km at 8 per 100 gives 250 * 8 / 100 = 20 litres.
                case 3: case 4: fvol = dconv * mconv / mileageConversion[mileageUnitSpinner.getSelectedItemPosition()]; break;
            }
            fcost = Double.parseDouble(priceInput.getText().toString());
            switch (priceUnitSpinner.getSelectedItemPosition()) { //calculate total cost from the price per unit
                // Price per US gallon divided by 3.785411784 litres per gallon gives the price per
                // litre. 4.54609 below is the same for the UK gallon.
                case 0: fcost = (fcost * fvol)/3.785411784; break;
                case 1: fcost = (fcost * fvol)/4.54609; break;
                case 2: fcost = (fcost * fvol); break;
                default: fcost = 0.0; break;
            }
            //format output and input strings
            fhtml = "<font color=#00897b>" + getString(R.string.txt_out_fuel_cost) + ": </font>" + NumberFormatter.format((double) Math.round(fcost * 100) / 100) + "<br>";
            // The same volume is shown in litres, US gallons and UK gallons.
            fhtml = fhtml + "<font color=#26a69a>" + getString(R.string.hint_fuel_consumed) + ": </font>"
                    + NumberFormatter.format((double) Math.round(fvol * 100) / 100) + " " + getString(R.string.input_volume_l) + " <font color=#26a69a>=</font> "
                    + NumberFormatter.format((double) Math.round(fvol * 100 / 3.785411784) / 100) + " " + getString(R.string.input_volume_gus) + " <font color=#26a69a>=</font> "
                    + NumberFormatter.format((double) Math.round(fvol * 100 / 4.54609) / 100) + " " + getString(R.string.input_volume_guk);
        } else {
            fhtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(fhtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(fhtml));
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String lang = ((App)getApplication()).getLanguage(); //get language
        // if lang is not null, set new locale and update the title of current activity
        if (lang != null) {
            ((App)getApplication()).applyLanguage(lang);
            this.setTitle(R.string.title_activity_fuel_cost);
        }
        setContentView(R.layout.activity_fuel_cost);

        Spinner distanceSpinner = (Spinner) findViewById(R.id.opt_d); //get distanceSpinner
        String[] distanceList = new String[] {getString(R.string.input_length_mi), getString(R.string.input_length_km)}; //get String array of distance units
        ArrayAdapter<String> distanceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, distanceList); //create array adapter using the distanceList string
        distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //apply simple dropdown layout from android library
        distanceSpinner.setAdapter(distanceAdapter); //bind distanceSpinner to distanceAdapter

        Spinner mileageSpinner = (Spinner) findViewById(R.id.opt_m); //get mileageSpinner
        String[] mileageList = new String[] {getString(R.string.input_mileage_mpgus), getString(R.string.input_mileage_mpguk), getString(R.string.input_mileage_kpl), getString(R.string.input_mileage_lp100km), getString(R.string.input_mileage_gp100m)}; //get String array of mileage units
        ArrayAdapter<String> mileageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mileageList); //create array adapter using the mileageList string
        mileageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //apply simple dropdown layout from android library
        mileageSpinner.setAdapter(mileageAdapter); //bind mileageSpinner to mileageAdapter

        Spinner priceSpinner = (Spinner) findViewById(R.id.opt_p); //get priceSpinner
        String[] priceList = new String[] {getString(R.string.input_priceper_gus), getString(R.string.input_priceper_guk), getString(R.string.input_priceper_l)}; //get String array of price categories
        ArrayAdapter<String> priceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, priceList); //create array adapter using the priceList string
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //apply simple dropdown layout from android library
        priceSpinner.setAdapter(priceAdapter); //bind priceSpinner to priceAdapter
    }
}
