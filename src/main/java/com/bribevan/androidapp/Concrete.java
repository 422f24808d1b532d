/*
 * Estimates the cement, sand and gravel needed for a rectangular slab. onCreate fills three unit
 * spinners and a mix-ratio spinner. calculateConcrete then reads those spinners and the three
 * dimension fields, converts the dimensions to metres and scales their product by a per-mix
 * coefficient. It splits that volume by the mix ratio and shows the totals as coloured HTML. The
 * spinner positions read in calculateConcrete depend on the label order set in onCreate, so the
 * two must change together.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class Concrete extends android.support.v7.app.c {
    /**
     * Assigned by the findViewById calls at the start of each calculateConcrete run, not in
     * onCreate, so they are null before the first calculation.
     */
    EditText lengthInput, widthInput, thicknessInput;
    Spinner lengthUnit, widthUnit, thicknessUnit, mixOption;
    TextView resultView;

    /**
     * True exactly when Double.parseDouble accepts the string, which includes forms such as "1e3",
     * "NaN" and "Infinity".
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The View argument is not read. A result is computed only when all three fields are non-empty
     * and numeric; otherwise the invalid-input message is shown in red.
     */
    public void calculateConcrete(View view) {
        thicknessUnit = (Spinner) findViewById(R.id.opt_t);
        lengthUnit = (Spinner) findViewById(R.id.opt_l);
        widthUnit = (Spinner) findViewById(R.id.opt_w);
        mixOption = (Spinner) findViewById(R.id.opt_mix);
        lengthInput = (EditText) findViewById(R.id.txt_l);
        widthInput = (EditText) findViewById(R.id.txt_w);
        thicknessInput = (EditText) findViewById(R.id.txt_t);
        resultView = (TextView) findViewById(R.id.tv_out);

        // The coefficient and the three ratio factors stay zero unless the mix spinner position
        // matches one of the cases below.
        double dry_vol_coef = 0;
        double m1 = 0;
        double m2 = 0;
        double m3 = 0;
        double l, w, t;
        String content;
        if (widthInput.getText().toString().length() > 0 && lengthInput.getText().toString().length() > 0 && thicknessInput.getText().toString().length() > 0
                && isNumber(widthInput.getText().toString()) && isNumber(lengthInput.getText().toString()) && isNumber(thicknessInput.getText().toString())) {
            l = Double.parseDouble(lengthInput.getText().toString());
            w = Double.parseDouble(widthInput.getText().toString());
            t = Double.parseDouble(thicknessInput.getText().toString());
            // In every case m1 is the sum of m2 and m3, the second and third ratio parts, and it
            // is the divisor for all three material volumes below. Case order follows the mix
            // labels built in onCreate.
            switch (mixOption.getSelectedItemPosition()) {
                case 0:
                    //1:1.5:3
                    dry_vol_coef = 1.2;
                    m1 = 4.5;
                    m2 = 1.5;
                    m3 = 3;
                    break;
                case 1:
                    //1:2:4
                    dry_vol_coef = 1.25;
                    m1 = 6;
                    m2 = 2;
                    m3 = 4;
                    break;
                case 2:
                    //1:3:6
                    dry_vol_coef = 1.3;
                    m1 = 9;
                    m2 = 3;
                    m3 = 6;
                    break;
                case 3:
                    //1:4:8
                    dry_vol_coef = 1.35;
                    m1 = 12;
                    m2 = 4;
                    m3 = 8;
                    break;
                case 4:
                    //1:5:10
                    dry_vol_coef = 1.35;
                    m1 = 15;
                    m2 = 5;
                    m3 = 10;
                    break;
                default:
                    break;
            }

            //Convert input to fundamental units
            switch (lengthUnit.getSelectedItemPosition()) {
                // Positions follow the unit labels from onCreate (metres, feet, inches,
                // centimetres), so each factor turns the value into metres; 2 ft becomes 0.6096 m.
                // An unmatched position leaves the value as typed.
                case 0:
                    l *= 1;
                    break;
                case 1:
                    l *= 0.3048;
                    break;
                case 2:
                    l *= 0.0254;
                    break;
                case 3:
                    l *= 0.01;
                    break;
                default:
                    break;
            }

            // Width and thickness use the same factors as length, because their spinners show the
            // same label array.
            switch (widthUnit.getSelectedItemPosition()) {
                case 0:
                    w *= 1;
                    break;
                case 1:
                    w *= 0.3048;
                    break;
                case 2:
                    w *= 0.0254;
                    break;
                case 3:
                    w *= 0.01;
                    break;
                default:
                    break;
            }

            switch (thicknessUnit.getSelectedItemPosition()) {
                case 0:
                    t *= 1;
                    break;
                case 1:
                    t *= 0.3048;
                    break;
                case 2:
                    t *= 0.0254;
                    break;
                case 3:
                    t *= 0.01;
                    break;
                default:
                    break;
            }

            // Converted volume in cubic metres times the mix coefficient: with 1:2:4, 10 m by 10 m
            // by 10 cm gives 1.25 x 10 = 12.5.
            double vol = dry_vol_coef*(l*w*t);
            // Each material takes its ratio part of vol over m1. Continuing the example, sand is 2
            // x 12.5 / 6 = 4.17 and gravel 8.33, and cement is 12.5 / 6 = 2.08 cubic metres.
            double sand_cu_m = (m2*vol)/m1;
            double gravel_cu_m = (m3*vol)/m1;
            double cem_cu_m = vol/m1;

            // Both cement figures derive from the cement volume and are rounded up for display. In
            // the example, 1000 x 2.083 / 33.2 = 62.75 shows as 63, and 2.083 x 1506 = 3137.5
            // shows as 3138.
            double cement_50_kg = 1000*cem_cu_m/33.2;
            double cement_kg = cem_cu_m*1506;
            content = getString(R.string.txt_out_materials_reqd) + ":<br>";
            content += "<font color=#00897b>" + getString(R.string.txt_out_cement_kg) + ": </font>" + NumberFormatter.format(Math.ceil(cement_kg)) + "<br>";
            content += "<font color=#00897b>" + getString(R.string.txt_out_cement_50kg) + ": </font>" + NumberFormatter.format(Math.ceil(cement_50_kg)) + "<br>";
            // Rounding value x 100 and dividing by 100d keeps two decimals. 35.3147 converts cubic
            // metres to the cubic feet in brackets, so 4.1667 reads 4.17 cu m (147.14 cu ft).
            content += "<font color=#26a69a>" + getString(R.string.txt_out_sand_quantity) + ": </font>" + NumberFormatter.format(Math.round(sand_cu_m*100)/100d) + " cu m (" + NumberFormatter.format(Math.round(sand_cu_m*35.3147*100)/100d) + " cu ft)<br>";
            content += "<font color=#26a69a>" + getString(R.string.txt_out_gravel_quantity) + ": </font>" + NumberFormatter.format(Math.round(gravel_cu_m*100)/100d) + " cu m (" + NumberFormatter.format(Math.round(gravel_cu_m*35.3147*100)/100d) + " cu ft)<br>";
        } else {
            content = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        // The two-argument Html.fromHtml exists only from API level 24, so older devices take the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            resultView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(content));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView and the getString calls below; the
        // title is reset only when a code exists.
        App ad = (App)getApplication();
        String lang_code = ad.getLanguageCode();
        if (lang_code != null) {
            ad.applyLanguage(lang_code);
            setTitle(R.string.title_activity_concrete);
        }
        setContentView(R.layout.activity_concrete);

        // Length spinners
        Spinner sp1 = (Spinner) findViewById(R.id.opt_l);
        // This order fixes the spinner positions that calculateConcrete maps to metre factors.
        String[] spinnerArray1 = {getString(R.string.input_length_m), getString(R.string.input_length_ft), getString(R.string.input_length_in), getString(R.string.input_length_cm)};
        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray1);
        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(spinnerArrayAdapter1);

        Spinner sp2 = (Spinner) findViewById(R.id.opt_w);
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray1);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(spinnerArrayAdapter2);

        Spinner sp3 = (Spinner) findViewById(R.id.opt_t);
        ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray1);
        spinnerArrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp3.setAdapter(spinnerArrayAdapter3);

        // Mix ratio spinner
        String[] spinnerArrayMix = {"1:1.5:3", "1:2:4", "1:3:6", "1:4:8", "1:5:10"};

        // Position i here must match case i of the mix switch in calculateConcrete.
        Spinner sp4 = (Spinner) findViewById(R.id.opt_mix);
        ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArrayMix);
        spinnerArrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp4.setAdapter(spinnerArrayAdapter4);
    }
}
