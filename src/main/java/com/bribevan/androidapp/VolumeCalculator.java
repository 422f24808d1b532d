/*
 * Computes the volume of one of ten shapes. onCreate fills the shape spinner, and each selection
 * shows the input group whose id is "v_" plus the matching shapeNames entry, hides every other
 * group and clears the result. calculateArea reads the fields of the selected shape by spinner
 * position, applies that shape's formula and writes the result, rounded to two decimals, into the
 * output view. Spinner labels, shapeNames and the switch cases share one order, so a new shape
 * needs an entry in all three plus a v_ group in the layout.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * To calculate volume of various shapes.
 */

public class VolumeCalculator extends AppCompatActivity {
    Spinner shapeSpinner;
    TextView resultView;
    /**
     * Keys used to build the input group ids; position i belongs to spinner position i.
     */
    String[] shapeNames;
    /**
     * Holds the looked-up group id while the selection listener works through the groups.
     */
    int selectedViewId = 0;

    /**
     * An empty field of the selected shape leaves area at 0, and unparsable text is caught and
     * also gives 0, so both show as a volume of 0 rather than an error message. Dimensions get no
     * unit conversion; the unit label comes from a string resource.
     */
    public void calculateArea(View v) {
        shapeSpinner = (Spinner) findViewById(R.id.opt_s);
        resultView = (TextView) findViewById(R.id.tv_out);
        double area = 0;

        // Find selected shape
        try {
        switch (shapeSpinner.getSelectedItemPosition()) {
            // Example: side 3 gives 27.
            case 0: { // Cube: volume = a^3
                EditText cubeInput = (EditText) findViewById(R.id.txt_ca);
                if (cubeInput.getText().toString().length() > 0) {
                    double s = Double.parseDouble(cubeInput.getText().toString());
                    area = s * s * s;
                }
                break;
            }
            case 1: { // Cuboid: volume = a*b*c
                EditText cuboidInput1 = (EditText) findViewById(R.id.txt_cba);
                EditText cuboidInput2 = (EditText) findViewById(R.id.txt_cbb);
                EditText cuboidInput3 = (EditText) findViewById(R.id.txt_cbc);
                if (cuboidInput1.getText().toString().length() > 0 && cuboidInput2.getText().toString().length() > 0 && cuboidInput3.getText().toString().length() > 0) {
                    double a = Double.parseDouble(cuboidInput1.getText().toString());
                    double b = Double.parseDouble(cuboidInput2.getText().toString());
                    double h = Double.parseDouble(cuboidInput3.getText().toString());
                    area = a * b * h;
                }
                break;
            }
            // Example: r = 3, h = 4 gives π × 9 × 4 / 3 ≈ 37.70.
            case 2: { // Cone: volume = 1/3*pi*r^2*h
                EditText coneInput1 = (EditText) findViewById(R.id.txt_coa);
                EditText coneInput2 = (EditText) findViewById(R.id.txt_cob);
                if (coneInput1.getText().toString().length() > 0 && coneInput2.getText().toString().length() > 0) {
                    double r = Double.parseDouble(coneInput1.getText().toString());
                    double h = Double.parseDouble(coneInput2.getText().toString());
                    area = (Math.PI * r * r * h) / 3.0;
                }
                break;
            }
            // Example: r = 1, h = 1 gives π ≈ 3.14.
            case 3: { // Cylinder: volume = pi*r^2*h
                EditText cylinderInput1 = (EditText) findViewById(R.id.txt_cya);
                EditText cylinderInput2 = (EditText) findViewById(R.id.txt_cyb);
                if (cylinderInput1.getText().toString().length() > 0 && cylinderInput2.getText().toString().length() > 0) {
                    double r = Double.parseDouble(cylinderInput1.getText().toString());
                    double h = Double.parseDouble(cylinderInput2.getText().toString());
                    area = Math.PI * r * r * h;
                }
                break;
            }
            case 4: { // Sphere: volume = 4/3*pi*r^3
                EditText sphereInput = (EditText) findViewById(R.id.txt_sa);
                if (sphereInput.getText().toString().length() > 0) {
                    double r = Double.parseDouble(sphereInput.getText().toString());
                    // Computes r × πr² × 4/3, the same as 4/3·πr³; r = 1 gives about 4.19.
                    area = r * (Math.PI * r * r) * 4.0 / 3.0;
                }
                break;
            }
            case 5: { // prism: volume = area_base * height
                EditText prismInputa = (EditText) findViewById(R.id.txt_pra);
                EditText prismInputb = (EditText) findViewById(R.id.txt_prb);
                EditText prismInputc = (EditText) findViewById(R.id.txt_prc);
                EditText prismInputh = (EditText) findViewById(R.id.txt_prh);
                // The base is a triangle with sides a, b and c, and h is the height it is
                // multiplied by.
                if (prismInputa.getText().toString().length() > 0 && prismInputb.getText().toString().length() > 0 && prismInputc.getText().toString().length() > 0 && prismInputh.getText().toString().length() > 0) {
                    double a = Double.parseDouble(prismInputa.getText().toString());
                    double b = Double.parseDouble(prismInputb.getText().toString());
                    double c = Double.parseDouble(prismInputc.getText().toString());
                    double h = Double.parseDouble(prismInputh.getText().toString());
                    // Heron's Formula to calculate area of triangle
                    // s = (a+b+c)/2
                    // Area = sqrt(s*(s-a)*(s-b)*(s-c))
                    double s = (a + b + c) / 2;
                    // Example: sides 3, 4, 5 give s = 6 and a base of √(6·3·2·1) = 6, so h = 10
                    // gives 60. Sides that cannot form a triangle make the product negative, and
                    // Math.sqrt then returns NaN.
                    area = (Math.sqrt(s * (s - a) * (s - b) * (s - c))) * h;
                }
                break;
            }
            case 6: { // pyramid: volume = 1/3 * area_base * height
                EditText pyramidInputa = (EditText) findViewById(R.id.txt_pyl);
                EditText pyramidInputb = (EditText) findViewById(R.id.txt_pyw);
                EditText pyramidInputh = (EditText) findViewById(R.id.txt_pyh);
                if (pyramidInputa.getText().toString().length() > 0 && pyramidInputb.getText().toString().length() > 0 && pyramidInputh.getText().toString().length() > 0) {
                    double a = Double.parseDouble(pyramidInputa.getText().toString());
                    double b = Double.parseDouble(pyramidInputb.getText().toString());
                    double h = Double.parseDouble(pyramidInputh.getText().toString());
                    // The base is a rectangle a by b; a = b = 3 with h = 4 gives 12.
                    area = (a * b * h) / 3.0;
                }
                break;
            }
            case 7: { // cone_frustum: volume = PI/3 * h * (r1^2 + r2^2 + r1*r2) where r1 and r2 are base radii
                EditText coniFrustumFr1 = (EditText) findViewById(R.id.txt_cfr1);
                EditText coniFrustumFr2 = (EditText) findViewById(R.id.txt_cfr2);
                EditText coniFrustumFh = (EditText) findViewById(R.id.txt_cfh);
                if (coniFrustumFr1.getText().toString().length() > 0 && coniFrustumFr2.getText().toString().length() > 0 && coniFrustumFh.getText().toString().length() > 0) {
                    double r1 = Double.parseDouble(coniFrustumFr1.getText().toString());
                    double r2 = Double.parseDouble(coniFrustumFr2.getText().toString());
                    double h = Double.parseDouble(coniFrustumFh.getText().toString());
                    // Equals π/3 · h · (r1² + r1·r2 + r2²); r1 = 1, r2 = 2, h = 3 gives 7π ≈
                    // 21.99. Equal radii reduce it to the cylinder volume.
                    area = (r2 * r2 + (r1 * r2 + r1 * r1)) * (h * Math.PI) / 3.0;
                }
                break;
            }
            case 8: { // pyramid_frustum
                EditText pyramidFrustumFrL = (EditText) findViewById(R.id.txt_pfl);
                EditText pyramidFrustumFrW = (EditText) findViewById(R.id.txt_pfw);
                EditText pyramidFrustumFrA = (EditText) findViewById(R.id.txt_pfa);
                EditText pyramidFrustumFrB = (EditText) findViewById(R.id.txt_pfb);
                EditText pyramidFrustumFrH = (EditText) findViewById(R.id.txt_pfh);
                if (pyramidFrustumFrL.getText().toString().length() > 0 && pyramidFrustumFrW.getText().toString().length() > 0 && pyramidFrustumFrA.getText().toString().length() > 0 && pyramidFrustumFrB.getText().toString().length() > 0 && pyramidFrustumFrH.getText().toString().length() > 0) {
                    double L = Double.parseDouble(pyramidFrustumFrL.getText().toString());
                    double W = Double.parseDouble(pyramidFrustumFrW.getText().toString());
                    double A = Double.parseDouble(pyramidFrustumFrA.getText().toString());
                    double B = Double.parseDouble(pyramidFrustumFrB.getText().toString());
                    double H = Double.parseDouble(pyramidFrustumFrH.getText().toString());
                    // Bottom rectangle L by W, top A by B, height H: (√(LW·AB) + LW + AB) · H / 3.
                    // Example: L = W = 4, A = B = 2, H = 3 gives (8 + 16 + 4) · 3 / 3 = 28.
                    area = (Math.sqrt(W * L * A * B) + L * W + B * A) * H / 3.0;
                }
                break;
            }
            case 9: { // horizontal_cylinder: volume = L*[r^2*acos((r-h)/r)-sqrt(2*r*h-h^2)*(r-h)]
                EditText horizontalCylinderR = (EditText) findViewById(R.id.txt_hcr);
                EditText horizontalCylinderL = (EditText) findViewById(R.id.txt_hcl);
                EditText horizontalCylinderH = (EditText) findViewById(R.id.txt_hch);
                if (horizontalCylinderR.getText().toString().length() > 0 && horizontalCylinderL.getText().toString().length() > 0 && horizontalCylinderH.getText().toString().length() > 0) {
                    double r = Double.parseDouble(horizontalCylinderR.getText().toString());
                    double l = Double.parseDouble(horizontalCylinderL.getText().toString());
                    double h = Double.parseDouble(horizontalCylinderH.getText().toString());
                    // h is the fill depth of a cylinder lying on its side, with radius r and
                    // length l. Example: r = 1, l = 2, h = 1 gives 2 × (π/2 − 0) = π, half of
                    // πr²l, and h = 2r gives the full πr²l. A depth outside 0 to 2r, or r = 0,
                    // makes acos or sqrt yield NaN.
                    area = l * (r * r * Math.acos((r - h) / r) - Math.sqrt(2 * r * h - h * h) * (r - h));
                }
                break;
            }
        }
        } catch (NumberFormatException e) {
            // A parse failure in any field discards what was computed and shows 0.
            area = 0;
        }

        // Rounds to two decimals with Math.round(area * 100.0) / 100.0; a NaN area shows as 0
        // because Math.round maps NaN to 0.
        String resultString = "<font color=#00897b>" + getString(R.string.item_volume) + ": </font>" + NumberFormatter.format(Math.round(area * 100.0) / 100.0) + " " + getString(R.string.txt_out_volume_unit);

        // The two-argument Html.fromHtml needs API 24 (N); older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(resultString, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        } else {
            resultView.setText(Html.fromHtml(resultString)); // or for older api
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reapplies any language App reports and sets the title before the layout is inflated and
        // the shape labels are read.
        App appLang = (App)getApplication();
        String newLang = appLang.getLanguage();
        if(newLang != null){
            appLang.setLanguage(newLang);
            setTitle(R.string.title_activity_volume_calculator);
        }

        setContentView(R.layout.activity_volume_calculator);

        // Prepare options for shape
        shapeSpinner = (Spinner) findViewById(R.id.opt_s);
        // Labels shown to the user; shapeNames below holds the matching id keys in the same order.
        final String[] shapeLabels = {getString(R.string.shape_cube), getString(R.string.shape_cuboid), getString(R.string.shape_cone),
                getString(R.string.shape_cylinder), getString(R.string.shape_sphere),
                getString(R.string.shape_prism), getString(R.string.shape_pyramid),
                getString(R.string.shape_cone_frustum), getString(R.string.shape_pyramid_frustum),
                getString(R.string.shape_horizontal_cylinder)};
        shapeNames = new String[]{"cube", "cuboid", "cone", "cylinder", "sphere", "prism", "pyramid", "cone_frustum", "pyramid_frustum", "horizontal_cylinder"};
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, shapeLabels);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shapeSpinner.setAdapter(arrayAdapter);

        shapeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Show the input group of the selected shape and hide the others
                selectedViewId = getResources().getIdentifier("v_" + shapeNames[arg2], "id", getPackageName());
                findViewById(selectedViewId).setVisibility(View.VISIBLE);
                // Every group other than the selected one is set to GONE, so only one shape's
                // fields take up space at a time.
                for (int i=0; i<shapeNames.length; i++) {
                    if (i != arg2) {
                        selectedViewId = getResources().getIdentifier("v_" + shapeNames[i], "id", getPackageName());
                        findViewById(selectedViewId).setVisibility(View.GONE);
                    }
                }
                resultView = (TextView) findViewById(R.id.tv_out);
                // Clears the previous shape's result so it is not shown next to the new shape's
                // inputs.
                resultView.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // No action
            }
        });
        // END: Prepare options for shape
    }
}
