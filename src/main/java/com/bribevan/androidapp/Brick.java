/*
 * Estimates bricks, mortar, cement and sand for a rectangular wall in an Android activity.
 * onCreate fills the unit, wall-type and country spinners and wires a radio group that shows
 * either the standard (country size) panel or the custom brick panel. calculateBricks must run
 * after onCreate because it reads that radio group. It converts the wall to square metres and
 * takes brick face areas, with and without 1.27 cm added to length and thickness, from the country
 * table or the custom fields. From these it derives counts and volumes, then writes labeled
 * figures as colored HTML into one text view, or an invalid-input line when its checks fail.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public class Brick extends AppCompatActivity {

    /**
     * Set once in onCreate; calculateBricks switches on its checked id, so it needs onCreate to
     * have run first.
     */
    RadioGroup shapeGroup;
    /**
     * Looked up again on every calculateBricks call. onCreate fills the same spinners through
     * locals with matching names, which leave these fields untouched.
     */
    Spinner wallLengthUnit, wallWidthUnit, wallTypeSpinner, countrySpinner;
    /**
     * The wall inputs are read on every call, while the three brick inputs are assigned only when
     * the custom shape is checked.
     */
    EditText wallLengthInput, wallWidthInput, lengthInput, widthInput, thicknessInput;
    Spinner lengthUnit, widthUnit, thicknessUnit;
    /**
     * Receives the whole result as one HTML string, either the figures or the invalid-input line.
     */
    TextView resultView;

    /**
     * Reads the wall size, converts it to square metres and picks brick face areas for the checked
     * shape, then derives bricks, mortar, cement and sand and shows them. The view argument is not
     * read. If no radio button is checked, getCheckedRadioButtonId returns -1, no case matches,
     * and the result view is set to an empty text.
     */
    public void calculateBricks(View view) {

        /* Inputs */
        wallLengthInput = (EditText) findViewById(R.id.txt_wl);
        wallWidthInput = (EditText) findViewById(R.id.txt_ww);
        /* Units */
        wallLengthUnit = (Spinner) findViewById(R.id.opt_wl);
        wallWidthUnit = (Spinner) findViewById(R.id.opt_ww);
        wallTypeSpinner = (Spinner) findViewById(R.id.opt_wt);
        /* Inflate the result view */
        resultView = (TextView) findViewById(R.id.tv_out);
        /* Define variables */
        String resultText = "";

        /* Calculate Based on Shape Choice */
        switch (shapeGroup.getCheckedRadioButtonId()){
            // Standard bricks: both wall fields must pass isNumber, and the brick size comes from
            // the country spinner instead of the custom fields.
            case R.id.rb_s:
                /* Standard Brick Choice */

                /* Country Spinner */
                countrySpinner = (Spinner) findViewById(R.id.opt_country);

                /* Valid input */
                if (isNumber(wallWidthInput.getText().toString()) && isNumber(wallLengthInput.getText().toString())) {

                    /* Parse inputs */
                    double wallLength = Double.parseDouble(wallLengthInput.getText().toString());
                    double wallWidth = Double.parseDouble(wallWidthInput.getText().toString());

                    /* Convert All Units into Meter */
                    /* Firstly length */
                    switch (wallLengthUnit.getSelectedItemPosition()) {
                        // Positions follow the m, ft option order from onCreate. Feet are scaled
                        // by 0.3048, so 10 ft becomes 3.048 m; any other position leaves the
                        // number as typed.
                        case 0:
                            /* For Meter */
                            wallLength *= 1.000;
                            break;
                        case 1:
                            /* For Feet */
                            wallLength *= 0.3048;
                            break;
                    }
                    /* Secondly width */
                    switch (wallWidthUnit.getSelectedItemPosition()) {
                        case 0:
                            /* For Meter */
                            wallWidth *= 1.000;
                            break;
                        case 1:
                            /* For Feet */
                            wallWidth *= 0.3048;
                            break;
                    }

                    /* Calculate area of the wall */
                    double wallArea = wallLength * wallWidth;
                    /* Calculate bricks and mortar */
                    /* Define Variables */
                    double unitArea, quantityOfMortar, unitEffectiveArea;
                    /* Choose Based on Country */
                    switch (countrySpinner.getSelectedItemPosition()) {
                        // Each row follows from the dimensions in the matching country label
                        // (length x width x thickness in cm). unitArea is (length + 1.27) ×
                        // (thickness + 1.27), unitEffectiveArea is length × thickness, and
                        // quantityOfMortar is 0.01 × width. For Aus: 24.27 × 8.87 = 215.2749, 23.0
                        // × 7.6 = 174.8 and 0.01 × 11.0 = 0.11. The UK row gives 22.77 × 7.77 =
                        // 176.9229 and 21.5 × 6.5 = 139.75.
                        case 0:
                            /* Aus */
                            unitArea = 215.27489999999997;
                            quantityOfMortar = 0.11; /* m3/m2 */
                            unitEffectiveArea = 174.79999999999998; /* cm2 */
                            break;
                        case 1:
                            /* Ind */
                            unitArea = 196.6519;
                            quantityOfMortar = 0.107; /* m3/m2 */
                            unitEffectiveArea = 157.32000000000002; /* cm2 */
                            break;
                        case 2:
                            /* SA */
                            unitArea = 201.1379;
                            quantityOfMortar = 0.106; /* m3/m2 */
                            unitEffectiveArea = 162.06; /* cm2 */
                            break;
                        case 3:
                            /* UK */
                            unitArea = 176.9229;
                            quantityOfMortar = 0.1025; /* m3/m2 */
                            unitEffectiveArea = 139.75; /* cm2 */
                            break;
                        case 4:
                            /* US */
                            unitArea = 144.0699;
                            quantityOfMortar = 0.092; /* m3/m2 */
                            unitEffectiveArea = 110.58; /* cm2 */
                            break;
                        // Reached only for a position outside 0 to 4; the country adapter built in
                        // onCreate has exactly five entries, in the order of these cases.
                        default:
                            unitArea = 0;
                            quantityOfMortar = 0;
                            unitEffectiveArea = 0;
                            break;
                    }
                    /* Convert cm2 to m2 by multiplying 1/100^2 */
                    unitArea *= 0.0001;
                    // Counts whole bricks by dividing the wall by the larger, padded face: a 10 m
                    // × 3 m wall with Aus bricks gives floor(30 / 0.02152749) = 1393.
                    double quantityOfBricks = Math.floor(wallArea / unitArea);
                    /* Wall area left for mortar */
                    double requiredQuantity = wallArea - (quantityOfBricks * unitEffectiveArea * 0.0001);
                    /* Multiplies for double brick */
                    if (wallTypeSpinner.getSelectedItemPosition() == 0) {
                        /* Single Brick Work */
                        quantityOfMortar = quantityOfMortar * requiredQuantity;
                    } else {
                        /* Double Brick Work */
                        quantityOfMortar = quantityOfMortar * requiredQuantity * 2.0;
                        /* Extra mortar for double brick work */
                        quantityOfMortar += 0.0127 * wallArea;
                        /* Double bricks */
                        quantityOfBricks *= 2.0;
                    }
                    /* Calculate Cement and Sand Required */
                    double quantityOfSand = quantityOfMortar * 1.15;
                    // Continuing the example, requiredQuantity is 30 − 1393 × 0.01748 = 5.65036
                    // m². Single work gives mortar 0.11 × 5.65036 ≈ 0.6215 m³ and sand ≈ 0.7148
                    // m³. This line gives 0.6215 / 4 × 1000 / 33.2 ≈ 4.68, shown as 5 after
                    // Math.ceil.
                    double quantityOfCement50Kg = (quantityOfMortar / 4.0) * 1000.0 / 33.2;
                    // The example gives ≈ 234.01 here, shown as 235. With double work, mortar is
                    // doubled and 0.0127 × wallArea is added before these lines, so the same wall
                    // needs 1.2431 + 0.381 ≈ 1.6241 m³ and 2786 bricks.
                    double quantityOfCementKg = (quantityOfMortar / 4.0) * 1506.0;

                    /* Convert unit systems */
                    double wallAreaSqFt = Math.round(wallArea * 10.7639 * 100.0) / 100.0; /* 1 square meter = 10.7639 square foot */
                    // The imperial figures are taken from the unrounded metric values before those
                    // are rounded below, so each shown number is rounded only once: 30 m² gives
                    // 322.917 sq ft, stored as 322.92.
                    double quantityOfMortarCuFt = Math.round(quantityOfMortar * 35.3147 * 100.0) / 100.0; /* 1 cubic meter = 35.3147 cubic foot */
                    double quantityOfSandCuFt = Math.round(quantityOfSand * 35.3147 * 100.0) / 100.0;

                    /* Rounding to two decimal digits */
                    /* For Square Meter */
                    wallArea = Math.round(wallArea * 100.0) / 100.0;
                    /* For Cubic Meter */
                    quantityOfMortar = Math.round(quantityOfMortar * 100.0) / 100.0;
                    /* For Sand */
                    quantityOfSand = Math.round(quantityOfSand * 100.0) / 100.0;

                    /* Build Result text */
                    /* For Wall */
                    resultText = "<font color=#00897b>" + getString(R.string.txt_out_wall_area) + ": </font>" + NumberFormatter.format(wallArea) + " sq m (" + NumberFormatter.format(wallAreaSqFt) + " sq ft)<br>";
                    // The brick count is shown as a whole number, the cement figures are rounded
                    // up with Math.ceil, and the areas and volumes keep two decimals.
                    resultText += "<font color=#00897b>" + getString(R.string.txt_out_brick_quantity) + ": </font>" + NumberFormatter.format(Math.round(quantityOfBricks)) + "<br>";
                    resultText += "<font color=#26a69a>" + getString(R.string.txt_out_mortar_quantity) + ": </font>" + NumberFormatter.format(quantityOfMortar) + " cu m (" + NumberFormatter.format(quantityOfMortarCuFt) + " cu ft)<br>";
                    /* For Mortar */
                    resultText += "<font color=#26a69a>" + getString(R.string.txt_out_cement_kg) + ": </font>" + NumberFormatter.format(Math.ceil(quantityOfCementKg)) + "<br>";
                    resultText += "<font color=#4db6ac>" + getString(R.string.txt_out_cement_50kg) + ": </font>" + NumberFormatter.format(Math.ceil(quantityOfCement50Kg)) + "<br>";
                    resultText += "<font color=#4db6ac>" + getString(R.string.txt_out_sand_quantity) + ": </font>" + NumberFormatter.format(quantityOfSand) + " cu m (" + NumberFormatter.format(quantityOfSandCuFt) + " cu ft)<br>";

                } else {
                    /* Show invalid values */
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                break;

            // Custom bricks: all five fields, the wall length and width plus the brick length,
            // width and thickness, must be non-empty before any of them is parsed.
            case R.id.rb_c:
                /* Custom Brick Size Choice */
                /* Inputs */
                lengthInput = (EditText) findViewById(R.id.txt_l);
                widthInput = (EditText) findViewById(R.id.txt_w);
                thicknessInput = (EditText) findViewById(R.id.txt_t);
                /* Units */
                thicknessUnit = (Spinner) findViewById(R.id.opt_t);
                lengthUnit = (Spinner) findViewById(R.id.opt_l);
                widthUnit = (Spinner) findViewById(R.id.opt_w);

                /* Valid input */
                if (wallWidthInput.getText().toString().length() > 0 && wallLengthInput.getText().toString().length() > 0 && widthInput.getText().toString().length() > 0 && lengthInput.getText().toString().length() > 0 && thicknessInput.getText().toString().length() > 0) {

                    /* Parse inputs */
                    double wallLength = Double.parseDouble(wallLengthInput.getText().toString());
                    double wallWidth = Double.parseDouble(wallWidthInput.getText().toString());
                    /* Convert All Units into Meter */
                    /* Firstly length */
                    switch (wallLengthUnit.getSelectedItemPosition()) {
                        // Same metre conversion as the standard branch, using the same m, ft
                        // positions.
                        case 0:
                            /* For Meter */
                            wallLength *= 1.000;
                            break;
                        case 1:
                            /* For Feet */
                            wallLength *= 0.3048;
                            break;
                    }
                    /* Secondly width */
                    switch (wallWidthUnit.getSelectedItemPosition()) {
                        case 0:
                            /* For Meter */
                            wallWidth *= 1.000;
                            break;
                        case 1:
                            /* For Feet */
                            wallWidth *= 0.3048;
                            break;
                    }

                    /* Calculate area of the wall */
                    double wallArea = wallLength * wallWidth;

                    /* Get Brick Dimensions */
                    double brickLength = Double.parseDouble(lengthInput.getText().toString());
                    double brickWidth = Double.parseDouble(widthInput.getText().toString());
                    double brickThickness = Double.parseDouble(thicknessInput.getText().toString());

                    /* Convert all unit systems to Centimeter */
                    switch (lengthUnit.getSelectedItemPosition()) {
                        // Brick sizes are converted to centimetres. Positions follow the in, cm
                        // option order, so 9 in becomes 22.86 cm; other positions leave the number
                        // as typed.
                        case 0:
                            /* For Inches */
                            brickLength *= 2.54;
                            break;
                        case 1:
                            /* For Centimeter */
                            brickLength *= 1.00;
                            break;
                    }
                    /* Secondly width */
                    switch (widthUnit.getSelectedItemPosition()) {
                        case 0:
                            /* For Inches */
                            brickWidth *= 2.54;
                            break;
                        case 1:
                            /* For Centimeter */
                            brickWidth *= 1.00;
                            break;
                    }
                    /* Thirdly thickness */
                    switch (thicknessUnit.getSelectedItemPosition()) {
                        case 0:
                            /* For Inches */
                            brickThickness *= 2.54;
                            break;
                        case 1:
                            /* For Centimeter */
                            brickThickness *= 1;
                            break;
                    }

                    /* Bricks */
                    double unitArea = brickLength * brickThickness; /* cm.2 */
                    // Here unitArea is the bare face and unitEffectiveArea is the face with 1.27
                    // cm added to length and thickness. This is the reverse of the standard
                    // branch's naming, so the brick count uses unitEffectiveArea and the
                    // remaining-area step uses unitArea. A 23.0 × 11.0 × 7.6 cm brick reproduces
                    // the Aus row: 174.8, 215.2749 and a mortar factor of 0.11.
                    double unitEffectiveArea = (brickLength + 1.27) * (brickThickness + 1.27); /* cm.2 */
                    /* Mortar per m2 of wall, brick width in m */
                    double quantityOfMortar = 0.01 * brickWidth;

                    /* Convert cm2 to m2 by multiplying 1/100^2 */
                    double quantityOfBricks = Math.floor(wallArea / (unitEffectiveArea * 0.0001));

                    /* Wall area left for mortar */
                    double requiredQuantity = wallArea - (quantityOfBricks * unitArea * 0.0001);
                    /* Multiplies for double brick */
                    if (wallTypeSpinner.getSelectedItemPosition() == 0) {
                        /* Single Brick Work */
                        quantityOfMortar = quantityOfMortar * requiredQuantity;
                    } else {
                        /* Double Brick Work */
                        quantityOfMortar = quantityOfMortar * requiredQuantity * 2.0;
                        /* Extra mortar for double brick work */
                        quantityOfMortar += 0.0127 * wallArea;
                        /* Double bricks */
                        quantityOfBricks *= 2.0;
                    }
                    /* Calculate Cement and Sand Required */
                    double quantityOfSand = quantityOfMortar * 1.15;
                    // From here the formulas match the standard branch, so the same brick and wall
                    // give the same bricks, mortar, cement and sand in both branches.
                    double quantityOfCement50Kg = (quantityOfMortar / 4.0) * 1000 / 33.2;
                    double quantityOfCementKg = (quantityOfMortar / 4.0) * 1506;

                    /* Convert unit systems */
                    double wallAreaSqFt = Math.round(wallArea * 10.7639 * 100.0) / 100.0; /* 1 square meter = 10.7639 square foot */
                    double quantityOfMortarCuFt = Math.round(quantityOfMortar * 35.3147 * 100.0) / 100.0; /* 1 cubic meter = 35.3147 cubic foot */
                    double quantityOfSandCuFt = Math.round(quantityOfSand * 35.3147 * 100.0) / 100.0;

                    /* Rounding to two decimal digits */
                    /* For Square Meter */
                    wallArea = Math.round(wallArea * 100.0) / 100.0;
                    /* For Cubic Meter */
                    quantityOfMortar = Math.round(quantityOfMortar * 100.0) / 100.0;
                    /* For Sand */
                    quantityOfSand = Math.round(quantityOfSand * 100.0) / 100.0;

                    /* Build Result text */
                    /* For Wall */
                    resultText = "<font color=#00897b>" + getString(R.string.txt_out_wall_area) + ": </font>" + NumberFormatter.format(wallArea) + " sq m (" + NumberFormatter.format(wallAreaSqFt) + " sq ft)<br>";
                    resultText += "<font color=#00897b>" + getString(R.string.txt_out_brick_quantity) + ": </font>" + NumberFormatter.format(Math.round(quantityOfBricks)) + "<br>";
                    resultText += "<font color=#26a69a>" + getString(R.string.txt_out_mortar_quantity) + ": </font>" + NumberFormatter.format(quantityOfMortar) + " cu m (" + NumberFormatter.format(quantityOfMortarCuFt) + " cu ft)<br>";
                    /* For Mortar */
                    resultText += "<font color=#26a69a>" + getString(R.string.txt_out_cement_kg) + ": </font>" + NumberFormatter.format(Math.ceil(quantityOfCementKg)) + "<br>";
                    resultText += "<font color=#4db6ac>" + getString(R.string.txt_out_cement_50kg) + ": </font>" + NumberFormatter.format(Math.ceil(quantityOfCement50Kg)) + "<br>";
                    resultText += "<font color=#4db6ac>" + getString(R.string.txt_out_sand_quantity) + ": </font>" + NumberFormatter.format(quantityOfSand) + " cu m (" + NumberFormatter.format(quantityOfSandCuFt) + " cu ft)<br>";

                } else {
                    /* For invalid input values */
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                break;
        }

        /* Display Result to View */
        if (Build.VERSION.SDK_INT >= 24) {
            // The flags overload of Html.fromHtml exists from API 24 on, and 0 selects legacy
            // mode; older versions use the one-argument form. The font color tags render each
            // label in its color.
            resultView.setText(Html.fromHtml(resultText, 0));
        } else {
            resultView.setText(Html.fromHtml(resultText));
        }
    }

    /**
     * True when Double.parseDouble accepts the text, which includes forms such as "1e3", "NaN" and
     * numbers with surrounding spaces. An empty field throws and gives false.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Fills every spinner with its options and wires the shape radio group; nothing is calculated
     * here. The order of each option array sets the positions that the switches in calculateBricks
     * test.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Pick data from App */
        App globalVariables = (App) getApplication();
        /* Get stored value from App */
        String storedText = globalVariables.getStoredText();
        // The title is set only when the App returns non-null text; otherwise the activity keeps
        // the title it already has.
        if (null != storedText) {
            /* Apply stored value and set activity title */
            globalVariables.applyStoredText(storedText);
            setTitle(R.string.title_activity_brick);
        }

        /* Inflate View */
        setContentView(R.layout.activity_brick);

        /* Wall Length Unit */
        /* Define spinner */
        Spinner wallLengthUnit = (Spinner) findViewById(R.id.opt_wl);
        /* Option values */
        String[] lengthUnitOptions = {getString(R.string.input_length_m), getString(R.string.input_length_ft)};
        /* Define an array adapter */
        ArrayAdapter lengthUnitArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lengthUnitOptions);
        lengthUnitArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wallLengthUnit.setAdapter(lengthUnitArray);

        /* Wall Width Units */
        /* Define spinner */
        Spinner wallWidthUnit = (Spinner) findViewById(R.id.opt_ww);
        // The width spinner gets its own adapter over the same m, ft array, so positions 0 and 1
        // mean metres and feet for both wall dimensions.
        ArrayAdapter widthUnitArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lengthUnitOptions);
        widthUnitArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wallWidthUnit.setAdapter(widthUnitArray);

        /* Define string array for the wall types */
        String[] wallTypeOptions = {getString(R.string.brick_work_single), getString(R.string.brick_work_double)};
        /* Define spinner for the wall type selection */
        final Spinner wallTypeSpinner = (Spinner) findViewById(R.id.opt_wt);
        /* Define the ArrayAdapter */
        ArrayAdapter wallOptionsSpinnerArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, wallTypeOptions);
        // Position 0 is single work; calculateBricks treats every other position as double work.
        wallOptionsSpinnerArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wallTypeSpinner.setAdapter(wallOptionsSpinnerArray);

        /* Brick length, width & thickness */
        /* Define Length Options */
        String[] lUnitOptions = {getString(R.string.input_length_in), getString(R.string.input_length_cm)};
        /* Define and Adapter and set data */
        Spinner LUnit = (Spinner) findViewById(R.id.opt_l);
        // The brick length, width and thickness spinners share the in, cm array, so position 0 is
        // inches and position 1 is centimetres for all three.
        ArrayAdapter LUnitArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lUnitOptions);
        LUnitArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        LUnit.setAdapter(LUnitArray);
        /* Width */
        /* Define and Adapter and set data */
        Spinner WUnit = (Spinner) findViewById(R.id.opt_w);
        ArrayAdapter WUnitArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lUnitOptions);
        WUnitArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        WUnit.setAdapter(WUnitArray);
        /* Thickness */
        /* Define and Adapter and set data */
        Spinner TUnit = (Spinner) findViewById(R.id.opt_t);
        ArrayAdapter TUnitArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lUnitOptions);
        TUnitArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TUnit.setAdapter(TUnitArray);

        /* Define string array */
        String[] country = {"Aus (23.0 x 11.0 x 7.6 cm)", "Ind (22.8 x 10.7 x 6.9 cm)",
                "SA (22.2 x 10.6 x 7.3 cm)", "UK (21.5 x 10.25 x 6.5 cm)",
                "US (19.4 x 9.2 x 5.7 cm)"};

        /* Define spinner and set data by defining array adapter */
        Spinner countrySpinner = (Spinner) findViewById(R.id.opt_country);
        /* Define the ArrayAdapter */
        ArrayAdapter countrySpinnerArray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, country);
        // The labels carry the brick dimensions from which each row of the country table in
        // calculateBricks follows, and their order must match its cases 0 to 4.
        countrySpinnerArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countrySpinnerArray);

        /* Changes in brick shapes */
        shapeGroup = (RadioGroup) findViewById(R.id.opt_u);
        // Shows the panel for the checked shape and hides the other one; any other id leaves both
        // as they are. Switching shape does not recalculate, so the result view keeps its text
        // until calculateBricks runs again.
        shapeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_s){
                    /* Show standard Brick Views */
                    findViewById(R.id.v_standard).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_custom).setVisibility(View.GONE);
                }else if(i == R.id.rb_c){
                    /* Show custom Brick Views */
                    findViewById(R.id.v_custom).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_standard).setVisibility(View.GONE);
                }
            }
        });

    }
}
