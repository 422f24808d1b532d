/*
 * Computes the area of one of ten plane shapes and shows it as colored HTML text. onCreate fills
 * the spinner with shape names. On each selection it shows only that shape's input group and
 * clears the old result. calculateArea, called with a View, then reads the selected position,
 * parses that shape's fields and prints the rounded area. The spinner labels, shapeKeys and the
 * switch cases share one index order, so all three must be changed together.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.c;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class AreaCalculator extends c {

    Spinner spinner;
    TextView resultView;
    private String appValue;
    /**
     * Suffixes of the per-shape container ids: spinner position i maps to view id v_ plus
     * shapeKeys[i]. Each entry therefore needs such an id in the layout and must sit at the same
     * index as its label in onCreate.
     */
    String shapeKeys[] = {
            "triangle",
            "triangle_h",
            "square",
            "rectangle",
            "parallelogram",
            "trapezium",
            "rhombus",
            "circle",
            "sector",
            "segment"
    };
    /**
     * Scratch holder for ids looked up in onItemSelected; after the loop it holds the last id
     * handled, not necessarily the shown one.
     */
    int visibleViewId = 0;

    /**
     * Looks the views up again on each call. A shape whose fields are not all filled leaves area
     * at 0, and text that Double.parseDouble rejects is caught below and also yields 0, so both
     * cases print an area of 0.
     */
    public void calculateArea(View view) {
        spinner = (Spinner) findViewById(R.id.opt_s);
        resultView = (TextView) findViewById(R.id.tv_out);
        double baseA, baseB, baseC, area = 0, semiPerimeter;
        try {
        switch (spinner.getSelectedItemPosition()) {
            case 0: // triangle
                EditText ta = (EditText) findViewById(R.id.txt_ta);
                EditText tb = (EditText) findViewById(R.id.txt_tb);
                if (ta.getText().toString().length() > 0 && tb.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(ta.getText().toString());
                    baseB = Double.parseDouble(tb.getText().toString());
                    // Base times height halved: 6 and 4 give 12.
                    area = baseA * baseB / 2;
                }
                break;
            case 1: // triangle heron
                EditText tha = (EditText) findViewById(R.id.txt_tha);
                EditText thb = (EditText) findViewById(R.id.txt_thb);
                EditText thc = (EditText) findViewById(R.id.txt_thc);
                if (tha.getText().toString().length() > 0 && thb.getText().toString().length() > 0 && thc.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(tha.getText().toString());
                    baseB = Double.parseDouble(thb.getText().toString());
                    baseC = Double.parseDouble(thc.getText().toString());
                    // Heron's formula: sides 3, 4, 5 give s = 6 and sqrt(6*3*2*1) = 6. Sides that
                    // cannot form a triangle make the product negative, so Math.sqrt returns NaN
                    // and the rounding below turns it into 0.
                    semiPerimeter = (baseA + baseB + baseC) / 2;
                    area = Math.sqrt(semiPerimeter * (semiPerimeter - baseA) * (semiPerimeter - baseB) * (semiPerimeter - baseC));
                }
                break;
            case 2: // square
                EditText sa = (EditText) findViewById(R.id.txt_sa);
                if (sa.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(sa.getText().toString());
                    area = baseA * baseA;
                }
                break;
            case 3: // rectangle
                EditText ra = (EditText) findViewById(R.id.txt_ra);
                EditText rb = (EditText) findViewById(R.id.txt_rb);
                if (ra.getText().toString().length() > 0 && rb.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(ra.getText().toString());
                    baseB = Double.parseDouble(rb.getText().toString());
                    area = baseA * baseB;
                }
                break;
            case 4: // parallelogram
                EditText pa = (EditText) findViewById(R.id.txt_pa);
                EditText pb = (EditText) findViewById(R.id.txt_pb);
                if (pa.getText().toString().length() > 0 && pb.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(pa.getText().toString());
                    baseB = Double.parseDouble(pb.getText().toString());
                    area = baseA * baseB;
                }
                break;
            case 5: // trapezium
                EditText tra = (EditText) findViewById(R.id.txt_tra);
                EditText trb = (EditText) findViewById(R.id.txt_trb);
                EditText trc = (EditText) findViewById(R.id.txt_trc);
                if (tra.getText().toString().length() > 0 && trb.getText().toString().length() > 0 && trc.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(tra.getText().toString());
                    baseB = Double.parseDouble(trb.getText().toString());
                    baseC = Double.parseDouble(trc.getText().toString());
                    semiPerimeter = (baseA + baseB + baseC) / 2;
                    // The two parallel sides are summed, multiplied by the height and halved; 3, 5
                    // and 2 give 8.
                    area = ((baseA + baseB) * baseC) / 2;
                }
                break;
            case 6: // rhombus
                EditText rha = (EditText) findViewById(R.id.txt_rha);
                EditText rhb = (EditText) findViewById(R.id.txt_rhb);
                if (rha.getText().toString().length() > 0 && rhb.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(rha.getText().toString());
                    baseB = Double.parseDouble(rhb.getText().toString());
                    // Half the product of the diagonals: 6 and 4 give 12.
                    area = (baseA * baseB) / 2;
                }
                break;
            case 7: // circle
                EditText ca = (EditText) findViewById(R.id.txt_ca);
                if (ca.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(ca.getText().toString());
                    // Pi times radius squared: radius 2 gives 12.566..., shown as 12.57.
                    area = (baseA * (Math.PI * baseA));
                }
                break;
            case 8: // sector
                EditText seca = (EditText) findViewById(R.id.txt_seca);
                EditText secr = (EditText) findViewById(R.id.txt_secr);
                if (seca.getText().toString().length() > 0 && secr.getText().toString().length() > 0) {
                    baseA = Double.parseDouble(seca.getText().toString());
                    baseB = Double.parseDouble(secr.getText().toString());
                    // Angle in degrees over 360, times pi r squared: 90 degrees and radius 2 give
                    // pi, shown as 3.14.
                    area = baseB * ((baseA / 360) * Math.PI * baseB);
                }
                break;
            case 9: // segment
                EditText sega = (EditText) findViewById(R.id.txt_sega);
                EditText segr = (EditText) findViewById(R.id.txt_segr);
                if (segr.getText().toString().length() > 0 && sega.getText().toString().length() > 0) {
                    // Here the radius field is read into baseA and the angle into baseB, the
                    // reverse of the sector case's order.
                    baseA = Double.parseDouble(segr.getText().toString());
                    baseB = Double.parseDouble(sega.getText().toString());
                    baseC = baseA * Math.cos(Math.toRadians(baseB / 2));
                    // Sector area minus the triangle cut off by the chord, r sin(half angle) times
                    // r cos(half angle); radius 2 and 90 degrees give 3.1416 - 2 = 1.14.
                    area = ((baseB / 360) * Math.PI * baseA * baseA) - (baseA * Math.sin(Math.toRadians(baseB / 2)) * baseC);
                }
                break;
        }
        } catch (NumberFormatException e) {
            area = 0;
        }
        // Rounds to two decimals before formatting: 12.3456 becomes Math.round(1234.56) = 1235,
        // then 12.35.
        String res = "<font color=#00897b>" + getString(R.string.item_area) + ": </font>" + (NumberFormatter.format(Math.round(area * 100.0) / 100.0) + " " + getString(R.string.txt_out_area_unit));
        // The Html.fromHtml overload that takes a flag exists only from API 24 (N); older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(res, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(res));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the language
        App app = ((App) AreaCalculator.this.getApplication());
        // This runs before setContentView and before the getString calls for the spinner labels
        // below. When App returns null, the title is left unchanged.
        appValue = app.getLanguage();
        if (appValue != null) {
            app.setLanguage(appValue);
            setTitle(R.string.title_activity_area_calculator);
        }

        setContentView(R.layout.activity_area_calculator);

        spinner = (Spinner) findViewById(R.id.opt_s);

        // Labels must stay in the same order as shapeKeys and the calculateArea cases.
        String[] values = new String[]{
                getString(R.string.shape_triangle),
                getString(R.string.shape_triangle_heron),
                getString(R.string.shape_square),
                getString(R.string.shape_rectangle),
                getString(R.string.shape_parallelogram),
                getString(R.string.shape_trapezium),
                getString(R.string.shape_rhombus),
                getString(R.string.shape_circle),
                getString(R.string.shape_sector),
                getString(R.string.shape_segment)
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the container for the chosen shape, hides every other one and blanks the
                // previous result, so an old area never sits under new fields. For example,
                // position 2 shows v_square and hides the other nine.
                visibleViewId = AreaCalculator.this.getResources().getIdentifier("v_" + shapeKeys[position], "id", getPackageName());
                findViewById(visibleViewId).setVisibility(View.VISIBLE);
                for (int i = 0; i < shapeKeys.length; i++) {
                    if (i != position) {
                        visibleViewId = AreaCalculator.this.getResources().getIdentifier("v_" + shapeKeys[i], "id", getPackageName());
                        findViewById(visibleViewId).setVisibility(View.GONE);
                    }
                }
                resultView = (TextView) findViewById(R.id.tv_out);
                resultView.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


}
