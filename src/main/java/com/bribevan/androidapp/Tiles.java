/*
 * Estimates how many tiles cover a rectangular floor and shows the floor area. When calculateTiles
 * runs it reads four dimensions and their unit spinners, brings floor sides to meters and tile
 * sides to centimeters, divides floor area by tile area and writes a colored HTML summary into
 * tv_out. onCreate fills the four spinners, and the order of their items fixes the positions
 * calculateTiles switches on. isNumber gates all parsing, so text that does not parse yields a red
 * invalid-input message instead of a result.
 */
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

public class Tiles extends AppCompatActivity {
    EditText floorLengthInput, floorWidthInput, tileWidthInput, tileLengthInput;
    Spinner floorLengthUnit, floorWidthUnit, tileWidthUnit, tileLengthUnit;
    TextView resultView;

    /**
     * All four fields must hold numbers, or an invalid-input message is shown instead.
     */
    public void calculateTiles(View view) {
        // Every view is looked up again on each call and kept in the fields; the View argument
        // itself is not read.
        floorLengthInput = (EditText) findViewById(R.id.txt_fl);
        floorWidthInput = (EditText) findViewById(R.id.txt_fw);
        floorLengthUnit = (Spinner) findViewById(R.id.opt_fl);
        floorWidthUnit = (Spinner) findViewById(R.id.opt_fw);
        tileLengthInput = (EditText) findViewById(R.id.txt_tl);
        tileWidthInput = (EditText) findViewById(R.id.txt_tw);
        tileLengthUnit = (Spinner) findViewById(R.id.opt_tl);
        tileWidthUnit = (Spinner) findViewById(R.id.opt_tw);
        resultView = (TextView) findViewById(R.id.tv_out);

        double fl, fw, f_area, tl, tw, req_tiles;
        String result;

        // isNumber fails on empty text because Double.parseDouble rejects it, so a blank field
        // also produces the error message.
        if (isNumber(floorWidthInput.getText().toString()) &&
                isNumber(floorLengthInput.getText().toString()) &&
                isNumber(tileWidthInput.getText().toString()) &&
                isNumber(tileLengthInput.getText().toString())
                ) {
            fl = Double.parseDouble(floorLengthInput.getText().toString());
            fw = Double.parseDouble(floorWidthInput.getText().toString());
            // Position 0 is meters (factor 1) and position 1 is feet at 0.3048 m each, e.g. 10 ft
            // becomes 3.048 m; any other position leaves the number as typed.
            switch (floorLengthUnit.getSelectedItemPosition()) {
                case 0:
                    //meters
                    fl = fl * 1;
                    break;
                case 1:
                    //feet
                    fl = fl * 0.3048;
                    break;
            }
            switch (floorWidthUnit.getSelectedItemPosition()) {
                case 0:
                    //meters
                    fw = fw * 1;
                    break;
                case 1:
                    //feet
                    fw = fw * 0.3048;
                    break;
            }
            // Floor area in square meters, e.g. 4 m by 3 m gives 12.
            f_area = fl * fw;

            tl=Double.parseDouble(tileLengthInput.getText().toString());
            tw=Double.parseDouble(tileWidthInput.getText().toString());
            // Position 0 is inches at 2.54 cm each, e.g. 12 in becomes 30.48 cm, and position 1 is
            // centimeters; other positions leave the number as typed.
            switch (tileLengthUnit.getSelectedItemPosition()) {
                case 0:
                    //inch
                    tl=tl*2.54;
                    break;
                case 1:
                    //cm
                    tl=tl*1;
                    break;
            }
            // Example of the count below: a 12 sq m floor with 30 cm by 30 cm tiles has tile area
            // 900 * 0.0001 = 0.09 sq m, and 12 / 0.09 = 133.33 rounds to 133 tiles.
            switch (tileWidthUnit.getSelectedItemPosition()) {
                case 0:
                    //inch
                    tw = tw * 2.54;
                    break;
                case 1:
                    //cm
                    tw = tw * 1;
                    break;
            }

            // tile area is in sq cm, floor area in sq m
            req_tiles=Math.round(f_area/(tl*tw*0.0001));

            // Area is shown to two decimals in square meters and again in square feet using
            // 10.7639 sq ft per sq m, e.g. 12 sq m shows as 129.17 sq ft.
            result="<font color=#00897b>" +
                    getString(R.string.item_area) +
                    ": </font>" +
                    NumberFormatter.format(Math.round(f_area*100.0)/100.0) +
                    " sq m (" +
                    NumberFormatter.format(Math.round(f_area*10.7639*100.0)/100.0) +
                    " sq ft)<br>";
            result=result+"<font color=#00897b>" +
                    getString(R.string.txt_out_tiles_reqd) +
                    ": </font>" +
                    NumberFormatter.format(req_tiles);
        } else {
            // The error text replaces the whole result, so no partial figures are shown.
            result = "<font color=#e53935>" +
                    getString(R.string.txt_r_invalid_input) +
                    "</font>";
        }
        // From API 24 (N) on, Html.fromHtml takes a mode flag and the one-argument form is
        // deprecated; older devices only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(result));
        }

    }

    /**
     * Returns true exactly when Double.parseDouble accepts the text; only NumberFormatException is
     * caught.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = ((App) getApplication());
        String SES_THEME = app.getSessionTheme();
        if (SES_THEME != null) {
            app.applySessionTheme(SES_THEME);
            setTitle(R.string.title_activity_tiles);
        }
        setContentView(R.layout.activity_tiles);

        // Both floor spinners show the same meters and feet array, each through its own adapter.
        Spinner s = (Spinner) findViewById(R.id.opt_fl);
        String[] inputUnits = new String[]{
                getString(R.string.input_length_m),
                getString(R.string.input_length_ft),
        };
        ArrayAdapter adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, inputUnits);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter1);

        s = (Spinner) findViewById(R.id.opt_fw);
        ArrayAdapter adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, inputUnits);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter2);

        // Tile units are listed inches first, then centimeters, matching positions 0 and 1 in
        // calculateTiles.
        String[] tileUnits = new String[]{
                getString(R.string.input_length_in),
                getString(R.string.input_length_cm),
        };
        s = (Spinner) findViewById(R.id.opt_tl);
        ArrayAdapter adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tileUnits);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter3);

        s = (Spinner) findViewById(R.id.opt_tw);
        ArrayAdapter adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tileUnits);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter4);
    }
}
