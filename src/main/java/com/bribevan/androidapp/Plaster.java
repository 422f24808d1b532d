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

/*
Plaster.java lets the user calculate amount of cement and sand required to plaster walls.
*/

public class Plaster extends AppCompatActivity {

    /**
     * These fields are looked up again on every click in calculatePlaster, not kept from onCreate.
     */
    EditText wallLengthInput;
    EditText wallWidthInput;
    Spinner wallLengthUnit;
    Spinner wallWidthUnit;
    TextView resultView;

    //This function is called when 'CALCULATE' button is clicked
    public void calculatePlaster(View view) {

        //Get input and output views and the selected units
        wallLengthInput = (EditText) findViewById(R.id.txt_wl);
        wallWidthInput = (EditText) findViewById(R.id.txt_ww);
        wallLengthUnit = (Spinner) findViewById(R.id.opt_wl);
        wallWidthUnit = (Spinner) findViewById(R.id.opt_ww);
        resultView = (TextView) findViewById(R.id.tv_out);

        double wallLength, wallWidth, wallArea, ratio, mortar;
        double cementKg, cementBags, sand;
        // Both branches build HTML for resultView, so any literal text added here must stay valid
        // markup for Html.fromHtml.
        String result = "";

        //Perform calculations only if the inputs are valid
        if (isNumber(wallWidthInput.getText().toString()) && isNumber(wallLengthInput.getText().toString())) {

            //Get the user input
            wallLength = Double.parseDouble(wallLengthInput.getText().toString());
            wallWidth = Double.parseDouble(wallWidthInput.getText().toString());

            //Convert the length to metric
            switch (wallLengthUnit.getSelectedItemPosition()) {
                // Positions follow the unit list built in onCreate: 0 is metres, 1 is feet.
                // Reordering that list changes which factor is applied.
                case 0:
                    wallLength = 1 * wallLength;
                    break;
                case 1:
                    // There are 0.3048 metres per foot, so 10 ft becomes 3.048 m and every later
                    // step works in metric units.
                    wallLength = 0.3048 * wallLength;
                    break;
            }

            //Convert the width to metric
            switch (wallWidthUnit.getSelectedItemPosition()) {
                case 0:
                    wallWidth = 1 * wallWidth;
                    break;
                case 1:
                    wallWidth = 0.3048 * wallWidth;
                    break;
            }

            //Calculate the wall area and required mortar volume
            wallArea = wallLength * wallWidth;
            // Example: a 10 m by 3 m wall gives 30 sq m of area and 0.027 * 30 = 0.81 cu m of
            // mortar.
            mortar = 0.027 * wallArea;

            //Sand volume with a 15% allowance
            sand = 1.15 * mortar;

            //The ratio of cement to sand in mortar is 1:4
            ratio = mortar / 4;
            // ratio is the cement share, a quarter of the mortar volume: 0.81 / 4 = 0.2025 cu m.
            // Multiplying cubic metres by 1000 gives litres, so 33.2 is litres per bag. 202.5 /
            // 33.2 is about 6.1, which is shown as 7 after Math.ceil.
            cementBags = ratio * 1000 / 33.2; //number of 50 kg cement bags
            // Cubic metres times 1506 kg per cubic metre: 0.2025 * 1506 is about 304.97, shown as
            // 305 after rounding up.
            cementKg = ratio * 1506; //weight of cement in kg

            //Show the calculated result to the user, cement amounts rounded up
            result =
                    "<font color=#00897b>" + getString(R.string.txt_out_wall_area) + ": " +
                            "</font>" + NumberFormatter.format(Math.round(100 * wallArea) / (double) 100) + " sq m" +
                                    " ( " + NumberFormatter.format(Math.round(wallArea * 10.7639 * 100) / (double) 100) + " sq ft)<br>" +

                            "<font color=#00897b>" + getString(R.string.txt_out_cement_kg) + ": " +
                            "</font>" + NumberFormatter.format(Math.ceil(cementKg)) + "<br>" +

                            "<font color=#00897b>" + getString(R.string.txt_out_cement_50kg) + ": " +
                            "</font>" + NumberFormatter.format(Math.ceil(cementBags)) + "<br>" +

                            "<font color=#00897b>" + getString(R.string.txt_out_sand_quantity) + ": " +
                            "</font>" + NumberFormatter.format(Math.round(100 * sand) / (double) 100) + " cu m" +
                                    " (" + NumberFormatter.format(Math.round(35.3147 * sand * 100) / (double) 100) + " cu ft)<br>";

        } else {
            //If the input is not valid, show an error message
            result = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        //Following code is needed because Html.fromHtml(String) is deprecated from API 24
        if (Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(result));
    }

    //Returns true if the text can be parsed as a number
    private boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //This function is called when Plaster Activity window is created
    //This function is called only once, when the window is created but not when it is resumed from background
    //This function is executed first and then the resume function is executed
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        //Get app's language and set it
        App objApp = (App) getApplication();
        String language = objApp.getLanguage();

        //Finally, set the screen title based on the determined language
        if(language != null) {
            objApp.setLanguage(language);
            setTitle(R.string.title_activity_plaster);
        }

        //Set the view from layout resource (xml file)
        setContentView(R.layout.activity_plaster);

        //Get spinner reference from xml layout
        Spinner spinner1 = (Spinner) findViewById(R.id.opt_wl);

        //Get the length unit names from string resources
        String[] item = new String[]{getString(R.string.input_length_m), getString(R.string.input_length_ft)};

        //Assign length unit entries to the spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both spinners use the same item array, so a given position means the same unit for
        // length and width.
        spinner1.setAdapter(adapter); //Set the entries defined above in spinner

        //Get spinner reference from xml layout
        Spinner spinner2 = (Spinner) findViewById(R.id.opt_ww);

        //Assign same entries as above to this spinner
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, item);
        // Each spinner gets its own adapter, although both hold the same entries.
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);
    }
}
