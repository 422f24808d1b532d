/*
 * Android screen that estimates how many bricks, and how much mortar, cement and sand, a wall
 * needs, then shows the result as coloured HTML text. onCreate must run first: it chooses the
 * number formatter from the "format" preference, fills the unit spinners, and keeps the radio
 * group that calculateBricks reads. calculateBricks handles the calculate button. It converts wall
 * sizes to metres and brick sizes to centimetres, uses either typed brick sizes or a per-country
 * table, and writes the figures into the output text view. The options menu toggles this screen's
 * name in a newline-separated favourites list in shared preferences, and onStart/onStop open and
 * close an app-indexing view action.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class Brick extends AppCompatActivity {

    /**
     * calculateBricks fills these view fields with findViewById on every call, so they are null
     * until the first calculation. wallHeightUnitSpinner holds the single/double brickwork choice,
     * not a height unit.
     */
    Spinner countrySpinner, wallHeightUnitSpinner;
    EditText wallLengthEditText, wallWidthEditText;
    EditText lengthEditText, widthEditText, thicknessEditText;
    Spinner wallLengthUnitSpinner, wallWidthUnitSpinner;
    Spinner lengthUnitSpinner, widthUnitSpinner, thicknessUnitSpinner;
    RadioGroup unitRadioGroup;
    TextView outputText;
    /**
     * Set only in onCreate, from the "format" preference; every number in the output goes through
     * it.
     */
    SmartNumberFormat numberFormatter;
    // Title and URL used for app indexing
    private String appIndexTitle;
    private String appIndexUrl;

    /**
     * Click handler for the calculate button. The checked radio button picks the branch: rb_c uses
     * brick sizes the user typed, and rb_s uses a country's standard brick. Both branches take the
     * same path: wall area in m², then the brick count from the face area of one brick plus its
     * joints, then the mortar volume from the area left between bricks. Cement and sand are
     * derived from that volume.
     */
    public void calculateBricks(View view) {
        //Hide the soft keyboard on clicking "Calculate"
        UiUtils.hideKeyboard(this);

        // Each branch either assigns a fresh result or appends to this empty string. If no radio
        // button is checked, the default case leaves it empty and the output view is cleared.
        String output = ""; // Initialise the output to empty string for clean start

        //Get the text fields and options choosen
        wallWidthEditText = findViewById(R.id.txt_ww);
        wallLengthEditText = findViewById(R.id.txt_wl);
        wallLengthUnitSpinner = findViewById(R.id.opt_wl);
        wallWidthUnitSpinner = findViewById(R.id.opt_ww);
        wallHeightUnitSpinner = findViewById(R.id.opt_wt);
        outputText = findViewById(R.id.tv_out);

        // l and w are the wall sides in metres, and A is the wall area in m². L, W and H are the
        // brick length, width and thickness in cm. aV is the brick face area in cm², and dV is the
        // brick width in metres. rV is the face area plus joints: in m² in the custom branch, but
        // in cm² in the suggested branch. V is the mortar volume in m³, bR the cement volume, mP
        // the cement in kg, mC the bag count.
        double l, w, L, W, H, A, V, rV, aV, dV, bR, mC, mP, number, sand;

        //Perform the correct logic based on the choosen option
        try {
        // rb_c and rb_s are the two options of opt_u, the group that onCreate stores in
        // unitRadioGroup.
        switch (unitRadioGroup.getCheckedRadioButtonId()) {

            //Calculations for the "Use Custom Values" button.
            case R.id.rb_c:

                //Get the brick dimension fields and their units
                thicknessEditText = findViewById(R.id.txt_t);
                // The brick size fields only matter in the custom branch, so they are looked up
                // only here.
                lengthEditText = findViewById(R.id.txt_l);
                widthEditText = findViewById(R.id.txt_w);
                thicknessUnitSpinner = findViewById(R.id.opt_t);
                lengthUnitSpinner = findViewById(R.id.opt_l);
                widthUnitSpinner = findViewById(R.id.opt_w);

                //Check that all fields are filled
                if (wallWidthEditText.getText().toString().length() > 0 && wallLengthEditText.getText().toString().length() > 0 && widthEditText.getText().toString().length() > 0 && lengthEditText.getText().toString().length() > 0 && thicknessEditText.getText().toString().length() > 0) {

                    // Get the user's input values and convert to metric format
                    l = Double.parseDouble(wallLengthEditText.getText().toString());
                    // A non-numeric entry throws NumberFormatException here, which the catch at
                    // the end turns into the invalid-input message.
                    w = Double.parseDouble(wallWidthEditText.getText().toString());
                    // Spinner positions follow the array built in onCreate: 0 is metres and is
                    // kept as is, 1 is feet and becomes metres at 0.3048 m per foot, so 10 ft
                    // gives 3.048 m.
                    switch (wallLengthUnitSpinner.getSelectedItemPosition()) {
                        case 0:
                            l *= 1.0;
                            break;
                        case 1:
                            l *= 0.3048;
                            break;
                        default:
                            break;
                    }
                    switch (wallWidthUnitSpinner.getSelectedItemPosition()) {
                        case 0:
                            w *= 1.0;
                            break;
                        case 1:
                            w *= 0.3048;
                            break;
                        default:
                            break;
                    }

                    //Find the area of the wall
                    A = l * w;

                    // Get dimensions of the bricks and convert to cm
                    L = Double.parseDouble(lengthEditText.getText().toString());
                    W = Double.parseDouble(widthEditText.getText().toString());
                    H = Double.parseDouble(thicknessEditText.getText().toString());

                    // Brick unit positions follow lengthUnits in onCreate: 0 is inches, converted
                    // at 2.54 cm each (9 in gives 22.86 cm), and 1 is centimetres, the default
                    // selection.
                    switch (lengthUnitSpinner.getSelectedItemPosition()) {
                        case 0:
                            L *= 2.54;
                            break;
                        case 1:
                            L *= 1.00;
                            break;
                        default:
                            break;
                    }
                    switch (widthUnitSpinner.getSelectedItemPosition()) {
                        case 0:
                            W *= 2.54;
                            break;
                        case 1:
                            W *= 1.00;
                            break;
                        default:
                            break;
                    }
                    switch (thicknessUnitSpinner.getSelectedItemPosition()) {
                        case 0:
                            H *= 2.54;
                            break;
                        case 1:
                            H *= 1.00;
                            break;
                        default:
                            break;
                    }

                    // The exposed face of one brick is length times thickness, e.g. 23 × 7.6 =
                    // 174.8 cm².
                    aV = L * H; // Area of brick
                    // The brick width becomes the wall depth in metres (11 cm gives 0.11 m), which
                    // turns mortar area into mortar volume below.
                    dV = W * 0.01; // Depth in metres of brick

                    //Number of bricks in the wall (with 1.27 cm mortar joints)
                    rV = (L + 1.27) * (H + 1.27) * 0.0001;
                    // Each brick occupies its face plus a 1.27 cm joint on one side and one end;
                    // the 0.0001 factor earlier turns cm² into m². Example: a 23 × 7.6 cm brick
                    // takes 24.27 × 8.87 = 215.2749 cm², or 0.02152749 m². A 10 × 3 m wall (30 m²)
                    // then needs floor(1393.57) = 1393 bricks.
                    number = Math.floor(A / rV);

                    //Volume of mortar required
                    V = A - aV * number * 0.0001;

                    //Scale up V for double wall
                    if (wallHeightUnitSpinner.getSelectedItemPosition() == 0) {
                        // Before scaling, V is the wall area not covered by brick faces, i.e. the
                        // joint area in m². Continuing the example: 30 − 174.8 × 1393 × 0.0001 =
                        // 5.65036 m². For a single leaf, multiplying by the 0.11 m depth gives
                        // 0.62154 m³.
                        V = V * dV;
                    } else {
                        // For double brickwork, two leaves of joints are counted, plus a 1.27 cm
                        // joint between the leaves over the whole wall area. In the example:
                        // 5.65036 × 0.11 × 2 + 0.0127 × 30 = 1.62408 m³.
                        V = V * dV * 2 + 0.0127 * A;
                        // The second leaf doubles the brick count, after the mortar was computed
                        // from the single-leaf count.
                        number *= 2;
                    }

                    //Apply the coeffecient distribution amongst cement and sand
                    bR = (V / 4); //Volume of cement
                    // bR is a quarter of the mortar volume. 1506 kg/m³ makes a 50 kg bag about
                    // 0.0332 m³ (33.2 litres), so litres of cement divided by 33.2 gives bags. In
                    // the single-leaf example, bR = 0.15538 m³, which gives 234.01 kg (shown as
                    // 235 after ceil) and 4.68 bags (shown as 5).
                    mC = (bR * 1000) / 33.2; //Number of 50 Kg cement bags
                    mP = bR * 1506; //Weight of cement in Kg
                    sand = 1.15 * V; //Sand quantity with 15% extra

                    // This assignment restarts the output string; the font tags colour each label
                    // and are parsed by UiUtils.fromHtml before display.
                    output =                    //Display the output in colour coding
                            "<font color=#00897b>" + getString(R.string.txt_out_wall_area) + ": </font>";

                    //Output area and handle metric-imperial units
                    if (wallLengthUnitSpinner.getSelectedItemPosition() != 1 && wallWidthUnitSpinner.getSelectedItemPosition() != 1
                            && widthUnitSpinner.getSelectedItemPosition() != 0 && lengthUnitSpinner.getSelectedItemPosition() != 0
                            && thicknessUnitSpinner.getSelectedItemPosition() != 0) {
                        // Metric units are shown only when both wall sides are in metres and all
                        // three brick sizes are in centimetres. Any imperial choice switches the
                        // area and both volumes to feet, at 10.76391 ft² per m² and 35.3147 ft³
                        // per m³.
                        output += numberFormatter.formatWithDigits(A, 2)+" "+getString(R.string.input_area_m2).toLowerCase();
                    } else {
                        output += numberFormatter.formatWithDigits(A*10.76391, 2)+" "+getString(R.string.input_area_ft2).toLowerCase();
                    }

                    //Output brick quantity
                    output +=
                            "<br>"+
                                    "<font color=#00897b>" + getString(R.string.txt_out_brick_quantity) + ": </font>"+
                                    numberFormatter.formatValue(Math.round(number)) + "<br>";

                    //Output mortar quantity
                    output +=
                            "<font color=#26a69a>" + getString(R.string.txt_out_mortar_quantity) + ": </font>";

                    //Output mortar volume and handle metric-imperial units
                    if (wallLengthUnitSpinner.getSelectedItemPosition() != 1 && wallWidthUnitSpinner.getSelectedItemPosition() != 1
                            && widthUnitSpinner.getSelectedItemPosition() != 0 && lengthUnitSpinner.getSelectedItemPosition() != 0
                            && thicknessUnitSpinner.getSelectedItemPosition() != 0) {
                        output += numberFormatter.formatWithDigits(V, 2)+" "+getString(R.string.input_volume_m3).toLowerCase();
                    } else {
                        output += numberFormatter.formatWithDigits(V*35.3147, 2)+" "+getString(R.string.input_volume_ft3).toLowerCase();
                    }

                    //Output cement weight
                    output +=
                            "<br>" +
                                    "<font color=#26a69a>" + getString(R.string.txt_out_cement_kg) + ": </font>"+
                                    numberFormatter.formatValue(Math.ceil(mP)) + "<br>";

                    //Output number of cement bags
                    output +=
                            "<font color=#4db6ac>" + getString(R.string.txt_out_cement_50kg) + ": </font>" +
                                    numberFormatter.formatValue(Math.ceil(mC)) + "<br>";

                    //Output sand quantity
                    output +=
                            "<font color=#4db6ac>" + getString(R.string.txt_out_sand_quantity) + ": </font>";

                    //Output sand volume and handle metric-imperial units
                    if (wallLengthUnitSpinner.getSelectedItemPosition() != 1 && wallWidthUnitSpinner.getSelectedItemPosition() != 1
                            && widthUnitSpinner.getSelectedItemPosition() != 0 && lengthUnitSpinner.getSelectedItemPosition() != 0
                            && thicknessUnitSpinner.getSelectedItemPosition() != 0) {
                        output += numberFormatter.formatWithDigits(sand, 2)+" "+getString(R.string.input_volume_m3).toLowerCase();
                    } else {
                        output += numberFormatter.formatWithDigits(sand * 35.3147, 2)+" "+getString(R.string.input_volume_ft3).toLowerCase();
                    }

                    // Line break closing the last row, matching the "<br>" after each earlier row.
                    output +=
                            "<br>";

                    //Errors while invalid inputs are specified
                } else {
                    // Any empty field gives only the red invalid-input message; output is still
                    // empty here, so appending is the same as assigning.
                    output += "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }

                break;

            //For "Using Suggested Values" area where suggested data is used.
            case R.id.rb_s:

                // The suggested branch needs only the two wall sides; the brick sizes come from
                // the country chosen here.
                countrySpinner = findViewById(R.id.opt_country);
                if (wallWidthEditText.getText().toString().length() > 0 && wallLengthEditText.getText().toString().length() > 0) {

                    //Get the user's input values convert to metric format
                    l = Double.parseDouble(wallLengthEditText.getText().toString());
                    w = Double.parseDouble(wallWidthEditText.getText().toString());
                    // Same feet-to-metres conversion as the custom branch.
                    switch (wallLengthUnitSpinner.getSelectedItemPosition()) {
                        case 0:
                            l *= 1.0;
                            break;
                        case 1:
                            l *= 0.3048;
                            break;
                        default:
                            break;
                    }
                    switch (wallWidthUnitSpinner.getSelectedItemPosition()) {
                        case 0:
                            w *= 1.0;
                            break;
                        case 1:
                            w *= 0.3048;
                            break;
                        default:
                            break;
                    }

                    //Find the area of the wall
                    A = l * w;

                    //Lists the required metrics for each country:
                    //face area of a brick (cm2), face area including mortar joints (cm2) and brick width (m)
                    switch (countrySpinner.getSelectedItemPosition()) {
                        // Positions must match the order of countryUnits in onCreate. Each row
                        // follows from its label, as in the custom branch: aV = length ×
                        // thickness, rV = (length + 1.27) × (thickness + 1.27) in cm², and dV =
                        // width in metres. For example, Aus 23.0 × 11.0 × 7.6 gives 174.8, 24.27 ×
                        // 8.87 = 215.2749 and 0.11.
                        case 0:
                            //Australian Standard
                            aV = 174.79999999999998;
                            rV = 215.27489999999997;
                            dV = 0.11;
                            break;
                        case 1:
                            //Indian Standard
                            aV = 157.32000000000002;
                            rV = 196.6519;
                            dV = 0.107;
                            break;
                        case 2:
                            //Standard in South Africa
                            aV = 162.06;
                            rV = 201.1379;
                            dV = 0.106;
                            break;
                        case 3:
                            //Standard in UK
                            aV = 139.75;
                            rV = 176.9229;
                            dV = 0.1025;
                            break;
                        case 4:
                            //US Standard
                            aV = 110.58;
                            rV = 144.0699;
                            dV = 0.092;
                            break;
                        default:
                            // Positions outside the five listed rows set all three constants to
                            // zero.
                            aV = rV = dV = 0.0;
                            break;
                    }

                    //Number of bricks in the wall
                    number = Math.floor(A / (rV * 0.0001));

                    //Volume of mortar required
                    V = A - aV * number * 0.0001;

                    //Scale up V for double wall
                    if (wallHeightUnitSpinner.getSelectedItemPosition() == 0) {
                        // Same single/double scaling as the custom branch.
                        V = V * dV;
                    } else {
                        V = V * dV * 2 + 0.0127 * A;
                        number *= 2;
                    }

                    // Sand and cement depend only on the final V, so their order here has no
                    // effect.
                    sand = 1.15 * V; //Sand quantity with 15% extra

                    //Apply the coeffecient distribution amongst cement and sand
                    bR = (V / 4); //Volume of cement
                    mC = (bR * 1000) / 33.2; //Number of 50 Kg cement bags
                    mP = bR * 1506; //Weight of cement in Kg

                    output =
                            "<font color=#00897b>" + getString(R.string.txt_out_wall_area) + ": </font>";

                    //Output area and display in metric-imperial units
                    if (wallLengthUnitSpinner.getSelectedItemPosition() != 1 && wallWidthUnitSpinner.getSelectedItemPosition() != 1) {
                        // There are no brick unit inputs in this branch, so only the two wall
                        // units decide between metric and imperial output.
                        output += numberFormatter.formatWithDigits(A, 2)+" "+getString(R.string.input_area_m2).toLowerCase();
                    } else {
                        output += numberFormatter.formatWithDigits(A*10.76391, 2)+" "+getString(R.string.input_area_ft2).toLowerCase();
                    }

                    //Output brick quantity
                    output +=
                            "<br>" +
                                    "<font color=#00897b>" + getString(R.string.txt_out_brick_quantity) + ": </font>"+
                                    numberFormatter.formatValue(Math.round(number)) + "<br>";

                    //Output mortar quantity
                    output +=
                            "<font color=#26a69a>" + getString(R.string.txt_out_mortar_quantity) + ": </font>";

                    //Output mortar volume and display in metric-imperial units
                    if (wallLengthUnitSpinner.getSelectedItemPosition() != 1 && wallWidthUnitSpinner.getSelectedItemPosition() != 1) {
                        output += numberFormatter.formatWithDigits(V, 2)+" "+getString(R.string.input_volume_m3).toLowerCase();
                    } else {
                        output += numberFormatter.formatWithDigits(V*35.3147, 2)+" "+getString(R.string.input_volume_ft3).toLowerCase();
                    }

                    //Output cement weight
                    output +=
                            "<br>" +
                                    "<font color=#26a69a>" + getString(R.string.txt_out_cement_kg) + ": </font>" +
                                    numberFormatter.formatValue(Math.ceil(mP)) + "<br>";

                    // Cement bags, rounded up as in the custom branch.
                    output +=
                            "<font color=#4db6ac>" + getString(R.string.txt_out_cement_50kg) + ": </font>" +
                                    numberFormatter.formatValue(Math.ceil(mC)) + "<br>";

                    //Output sand quantity
                    output +=
                            "<font color=#4db6ac>" + getString(R.string.txt_out_sand_quantity) + ": </font>";

                    //Output sand volume and display in metric-imperial units
                    if (wallLengthUnitSpinner.getSelectedItemPosition() != 1 && wallWidthUnitSpinner.getSelectedItemPosition() != 1) {
                        output += numberFormatter.formatWithDigits(sand, 2)+" "+getString(R.string.input_volume_m3).toLowerCase();
                    } else {
                        output += numberFormatter.formatWithDigits(sand * 35.3147, 2)+" "+getString(R.string.input_volume_ft3).toLowerCase();
                    }

                    // Line break closing the last row, matching the "<br>" after each earlier row.
                    output +=
                            "<br>";

                    //Errors if calculations are performed prior to entering correct inputs
                } else {
                    // Shown when either wall side is empty.
                    output +=
                            "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }

                break;

            // Reached when neither radio button is checked; nothing is computed.
            default:
                break;

        }
        } catch (NumberFormatException e) {
            // A failed parse in either branch discards any partly built output and shows only the
            // invalid-input message.
            output = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        // Always replaces the previous result, including with an empty string.
        outputText.setText(UiUtils.fromHtml(output)); // Display the result

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "format" preference picks the number style: "0" (also used when the key is missing)
        // is the default formatter, "1" uses the en-IN locale, and "2" uses US formatting.
        super.onCreate(savedInstanceState);

        switch (PreferenceManager.getDefaultSharedPreferences(this).getString("format", "0")) {
            case "0":
                numberFormatter = new SmartNumberFormat();
                break;
            case "1":
                numberFormatter = new SmartNumberFormat(new Locale("en","in"));
                break;
            case "2":
                numberFormatter = new SmartNumberFormat(Locale.US);
                break;
            default:
                break;
        }

        // Title and URL used for app indexing
        appIndexTitle = getString(R.string.item_brick);
        // getAppIndexAction pairs this URL with the title above.
        appIndexUrl = "android-app://com.example.calcapp/calcapp/c/Brick";

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_brick);
        // The ad view in the layout is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        /**
         * The below lines instantiate the crashlytics crash analytics service
         */
        Fabric.with(this, new Crashlytics());

        // The below lines populate the unit spinners based on values available
        Spinner wallLengthUnitSpinner = findViewById(R.id.opt_wl);
        // This local shadows the field of the same name, so the field stays null until
        // calculateBricks. The array order fixes the positions the conversions test: 0 is metres,
        // 1 is feet.
        String[] wallLengthUnits = new String[]{
                getString(R.string.input_length_m),
                getString(R.string.input_length_ft),


        };
        ArrayAdapter<String> wlAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, wallLengthUnits);
        wlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wallLengthUnitSpinner.setAdapter(wlAdapter);

        // Same metres/feet order as the wall length spinner, so position 1 again means feet.
        Spinner wallWidthUnitSpinner = findViewById(R.id.opt_ww);
        String[] wallWidthUnits = new String[]{
                getString(R.string.input_length_m),
                getString(R.string.input_length_ft),
        };
        ArrayAdapter<String> wwAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, wallWidthUnits);
        wwAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wallWidthUnitSpinner.setAdapter(wwAdapter);

        // Position 0 is single and 1 is double brickwork; calculateBricks reads this through
        // wallHeightUnitSpinner.
        String[] wtUnits = new String[]{
                getString(R.string.brick_work_single),
                getString(R.string.brick_work_double)
        };
        Spinner wtUnitSpinner = findViewById(R.id.opt_wt);
        ArrayAdapter<String> wtAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, wtUnits);
        wtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wtUnitSpinner.setAdapter(wtAdapter);

        //The below lines populate the units for the brick dimensions
        String[] lengthUnits = new String[]{
                getString(R.string.input_length_in),
                getString(R.string.input_length_cm),
        };
        // The three brick size spinners share lengthUnits, so for each of them position 0 means
        // inches and 1 means centimetres.
        Spinner lengthUnitSpinner = findViewById(R.id.opt_l);
        ArrayAdapter<String> lengthAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, lengthUnits);
        lengthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lengthUnitSpinner.setAdapter(lengthAdapter);
        // Centimetres is the default, which keeps the calculation and the output metric unless the
        // user changes it.
        lengthUnitSpinner.setSelection(1);

        Spinner widthUnitSpinner = findViewById(R.id.opt_w);
        ArrayAdapter<String> widthAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, lengthUnits);
        widthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        widthUnitSpinner.setAdapter(widthAdapter);
        // Width also defaults to centimetres.
        widthUnitSpinner.setSelection(1);

        Spinner thicknessUnitSpinner = findViewById(R.id.opt_t);
        ArrayAdapter<String> thicknessAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, lengthUnits);
        thicknessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thicknessUnitSpinner.setAdapter(thicknessAdapter);
        // Thickness also defaults to centimetres.
        thicknessUnitSpinner.setSelection(1);


        // Label order must match the cases of the country switch in calculateBricks; the sizes in
        // each label are the ones its constants are derived from.
        String[] countryUnits = new String[]{
                "Aus (23.0 x 11.0 x 7.6 cm)",
                "Ind (22.8 x 10.7 x 6.9 cm)",
                "SA (22.2 x 10.6 x 7.3 cm)",
                "UK (21.5 x 10.25 x 6.5 cm)",
                "US (19.4 x 9.2 x 5.7 cm)",
        };
        Spinner countryOptionSpinner = findViewById(R.id.opt_country);
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, countryUnits);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countryOptionSpinner.setAdapter(countryAdapter);

        //This area allows selection of suggested or selected parameters
        unitRadioGroup = findViewById(R.id.opt_u);
        // BrickCheckedListener is given this activity and receives every change of the
        // custom/suggested choice.
        unitRadioGroup.setOnCheckedChangeListener(new BrickCheckedListener(this));

    }

    /**
     * Shows a filled star when this screen's simple class name is in the favourites list, and an
     * outline star when it is not. With no stored list, the icon from the menu resource is left as
     * is.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Mode 0 is MODE_PRIVATE. The "fav_list_debug" key holds simple class names separated by
        // newlines.
        SharedPreferences favorites_pref_obj = getSharedPreferences("favorites", 0);
        String pref_string = favorites_pref_obj.getString("fav_list_debug", null);
        String class_name = Brick.class.getSimpleName();
        if (pref_string != null) {
            String[] fav_list = pref_string.split("\n");
            List<String> fav_list_array = Arrays.asList(fav_list);
            // An entry must equal "Brick" exactly; a partial match does not count.
            if (fav_list_array.contains(class_name))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Toggles this screen in the favourites list, with a toast and an icon change for each
        // outcome, then saves the list.
        if (item.getItemId() == R.id.action_fav) {

            SharedPreferences favorites_pref_obj = getSharedPreferences("favorites", 0);
            String pref_string = favorites_pref_obj.getString("fav_list_debug", null);
            String class_name = Brick.class.getSimpleName();
            // No stored list yet, so the list becomes just this class name.
            if (pref_string == null) {
                pref_string = class_name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            } else {
                String[] fav_list = pref_string.split("\n");
                List<String> fav_list_array = Arrays.asList(fav_list);
                if (fav_list_array.contains(class_name)) {
                    // Rebuilds the list without this class, adding "\n" after each kept entry. If
                    // "Brick" was the only entry, the result is an empty string.
                    String new_pref_string = "";
                    for (int i = 0; i < fav_list.length; i++) {
                        if (!fav_list[i].equals(class_name))
                            new_pref_string += fav_list[i] + "\n";
                    }
                    pref_string = new_pref_string;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appends after a newline, keeping the same separator that split uses.
                    pref_string += "\n" + class_name;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }

            // An empty list becomes null, and putString with a null value removes the key.
            // Otherwise trim drops the trailing newline left by the rebuild loop.
            if (pref_string.equals(""))
                pref_string = null;
            else
                pref_string = pref_string.trim();
            SharedPreferences.Editor favorites_pref_obj_editor = favorites_pref_obj.edit();
            favorites_pref_obj_editor.putString("fav_list_debug", pref_string);
            // commit writes synchronously, so the list is saved before the handler returns.
            favorites_pref_obj_editor.commit();
            return true;
        }

        // All other menu items, such as home navigation, are left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "brick" content view each time the screen comes to the foreground.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("brick"));
    }

    // Builds the app indexing view action for this screen
    public Action getAppIndexAction() {
        // Every call builds an equal action from the same title and URL, so the start and end
        // calls refer to the same view.
        return Actions.newView(appIndexTitle, appIndexUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The indexing action starts after the superclass onStart and is ended in onStop.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        // The action is ended before the superclass stop, the reverse of the order in onStart.
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }
}
