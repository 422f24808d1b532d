/*
 * Converts a length entered in one of eleven units into all eleven at once and shows each result
 * in a list of rows. The unit names built in onCreate and the factor table in updateResults share
 * one index order, and each factor is the size of that unit in meters. Text watchers parse the
 * input fields into baseValue as the user types, then call updateResults(0). The spinner and
 * start-up call updateResults(1), which reads the fields again for the chosen unit.
 * Feet-and-inches, as input or output, is handled as feet plus inches divided by 12 and is shown
 * with quarter-inch fractions.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class Length extends AppCompatActivity {

    /**
     * The entered amount in the selected unit, or in feet for feet-and-inches; the watchers write
     * it, and so does updateResults when callBy is 1.
     */
    double baseValue;
    TextView resultView;
    EditText valueInput, feetInput, inchesInput;
    Spinner unitSpinner;
    /**
     * Display names in the same order as the factor table in updateResults; its length sets how
     * many results are produced.
     */
    String[] unitNames;

    //method to update the output based on valueInput and unit option
    public void updateResults(int callBy){

        //every unit is converted to the same base (meter) and conversions are carried out

        double[] multiple={1,0.3048,0.3048,0.001,0.01,0.0254,0.9144,201.168,1000,1609.344,1852.0};

        int id;

        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        // The selected position indexes both the factor table and unitNames.
        id = unitSpinner.getSelectedItemPosition();

        //reads the entered value in the selected unit
        if (callBy==1){
            // Position 1 is feet-and-inches: feet plus inches/12, so 5 ft 6 in gives 5.5, which
            // the 0.3048 factor treats as feet.
            if (id==1){
                feetInput = (EditText) findViewById(R.id.txt_v1);
                if (feetInput.getText().toString().length()>0) {
                    baseValue = Double.parseDouble(feetInput.getText().toString());
                } else {baseValue=0;}

                inchesInput = (EditText) findViewById(R.id.txt_v2);
                if (inchesInput.getText().toString().length()>0) {
                    baseValue+= (Double.parseDouble(inchesInput.getText().toString()))/12;
                } else {baseValue+=0;}
            } else {
                valueInput = (EditText) findViewById(R.id.txt_v);
                // A lone "." is skipped because Double.parseDouble rejects it; empty or "." gives
                // 0.
                if (valueInput.getText().toString().length()>0 && !valueInput.getText().toString().equals(".")) {
                    baseValue = Double.parseDouble(valueInput.getText().toString());
                } else {baseValue=0;}
            }
        }

        // Container that gets a new row whenever a result view does not exist yet.
        LinearLayout scheduleContainer = (LinearLayout) findViewById(R.id.linearLayout);

        // Each result goes through meters, as baseValue * multiple[id] / multiple[i], so 2 ft in
        // millimeters is 2 * 0.3048 / 0.001 = 609.6.
        for (int i=0; i<unitNames.length; i++){
            //carries out conversions. For feet and inches from valueInput, one additional step is required
            double value = baseValue * multiple[id] / multiple[i];

            // Result views are looked up by id i+1; when none is found a row is added to the
            // container, otherwise the view is updated in place.
            resultView = (TextView) findViewById(i+1);
            // Index 1 splits the value into whole feet, whole inches and the rest of an inch times
            // 100.
            if (i==1) {
                String result="";
                double feetPart = Math.floor(value);
                // For example, 5.3 ft gives 5 feet and 0.3 * 12 = 3.6 inches, so 3 inches with a
                // fraction part of about 60.
                double inchPart = Math.floor((value-Math.floor(value))*12);
                double fractionPart = ((value-Math.floor(value))*12-
                        Math.floor((value-Math.floor(value))*12))*100;
                // 75 or more rounds up to the next inch and carries into feet when the inches
                // reach 12; 50 up to 75 shows 3/4, 25 up to 50 shows 2/4, and anything above 0.01
                // shows 1/4, so 5.3 ft reads 5 - 3 3/4.
                if (fractionPart>=75) {
                    inchPart+=1;
                    if (inchPart>=12){
                        feetPart+=1;
                        inchPart=0;
                    }
                } else if (fractionPart>=50){
                    result=" <sup>3</sup>/<sub>4</sub>";
                } else if (fractionPart>=25){
                    result = " <sup>2</sup>/<sub>4</sub>";
                } else if (fractionPart>0.01){
                    result = " <sup>1</sup>/<sub>4</sub>";
                }
                // Feet and inches are printed with no decimals, followed by the fraction markup.
                result = NumberFormatter.format(feetPart,0)+" - "+NumberFormatter.format(inchPart,0)+result;

                // The fraction uses sup and sub tags, so the text goes through Html.fromHtml.
                if (resultView!=null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        resultView.setText(Html.fromHtml(result));
                    }
                }
                else scheduleContainer.addView(ResultRow.create(getApplicationContext(),i,unitNames[i],result));
            }
            else {
                // All other units show five decimal places.
                if (resultView!=null) resultView.setText(NumberFormatter.format(value,5));
                else scheduleContainer.addView(ResultRow.create(getApplicationContext(),i,unitNames[i],NumberFormatter.format(value,5)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Checking language setting and setting app locale accordingly
        App global = (App)getApplication();
        String lang = global.getLanguage();
        if (lang!=null){
            global.setLocale(lang);
            setTitle(R.string.title_activity_length);
        }
        // The layout is inflated after the locale is set so its strings match the chosen language.
        setContentView(R.layout.activity_unit_converter);

        //update unit names with language appropriate texts in array
        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        // The order must match the indices of the factor table in updateResults, with the
        // feet-and-inches label at index 1.
        unitNames = new String[] {getString(R.string.input_length_m),
                getString(R.string.input_length_ft)+" - "+getString(R.string.input_length_in),
                getString(R.string.input_length_ft),getString(R.string.input_length_mm),
                getString(R.string.input_length_cm),getString(R.string.input_length_in),
                getString(R.string.input_length_yd), getString(R.string.input_length_fur),
                getString(R.string.input_length_km), getString(R.string.input_length_mi),
                getString(R.string.input_length_kn)};

        //spinner containing unit names
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitNames);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);

        //Listener that triggers recalculation when a unit is selected
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Feet-and-inches swaps the single value field for the pair of feet and inches
                // fields.
                if (position==1) {findViewById(R.id.unit_single).setVisibility(View.GONE);
                    findViewById(R.id.unit_double).setVisibility(View.VISIBLE);
                }
                else {
                    findViewById(R.id.unit_double).setVisibility(View.GONE);
                    findViewById(R.id.unit_single).setVisibility(View.VISIBLE);
                }
                // Reads the fields of the newly selected unit again, since baseValue may still
                // hold the reading of the unit chosen before.
                updateResults(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //add listener to data field for value
        valueInput = (EditText) findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //trigger recalculation when text changes
            @Override
            public void afterTextChanged(Editable s) {
                // Reset first so that clearing the field shows zeros.
                baseValue=0.0;
                // Skipping a lone "." avoids the NumberFormatException that Double.parseDouble
                // throws for it.
                if (s.toString().length()>0 && !s.toString().equals(".")) {
                    baseValue= Double.parseDouble(valueInput.getText().toString());
                }
                // callBy 0 keeps the baseValue just parsed here instead of reading the fields
                // again.
                updateResults(0);
            }
        });

        //add listener to data field for feet
        feetInput = (EditText) findViewById(R.id.txt_v1);
        //add listener to data field for inches
        inchesInput = (EditText) findViewById(R.id.txt_v2);
        feetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //trigger recalculation when text changes
            @Override
            public void afterTextChanged(Editable s) {
                baseValue=0.0;
                if (s.toString().length()>0 && !s.toString().equals(".")) {
                    // Feet are parsed first, then the inches field, when filled, is added as
                    // inches/12.
                    baseValue= Double.parseDouble(feetInput.getText().toString());
                }
                if (inchesInput.getText().toString().length()>0 && !inchesInput.getText().toString().equals(".")) {
                    baseValue+= (Double.parseDouble(inchesInput.getText().toString()))/12;
                }
                updateResults(0);
            }
        });

        inchesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //trigger recalculation when text changes
            @Override
            public void afterTextChanged(Editable s) {
                baseValue=0.0;
                if (s.toString().length()>0 && !s.toString().equals(".")) {
                    // This watcher starts from inches/12 and adds the feet, giving the same total
                    // as the feet watcher.
                    baseValue= (Double.parseDouble(inchesInput.getText().toString()))/12;
                }
                if (feetInput.getText().toString().length()>0 && !feetInput.getText().toString().equals(".")) {
                    baseValue+= Double.parseDouble(feetInput.getText().toString());
                }
                // Recalculates with the combined feet value without reading the fields again.
                updateResults(0);
            }
        });

        // First fill from the fields as they stand; when no result views exist yet, this call adds
        // the rows.
        updateResults(1);
    }
}
