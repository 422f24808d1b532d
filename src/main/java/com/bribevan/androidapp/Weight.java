/*
 * Converts a weight into every unit of a fixed list, where one unit, position 2, is entered and
 * shown as a stones-and-pounds pair instead of a single number. onCreate fills the unit names,
 * binds the spinner, and watches three fields: a single-value field, plus separate stones and
 * pounds fields that are swapped in when position 2 is selected. Each watcher folds its text into
 * the shared weightValue, counting pounds as fourteenths of a stone, then calls
 * refreshConversions(0). Spinner changes and the last call in onCreate use refreshConversions(1),
 * which re-reads the fields that match the selection. refreshConversions converts through a
 * kilogram table and updates or creates one result row per unit.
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

public class Weight extends AppCompatActivity {

    /**
     * Order matters: position 2 is the stones-and-pounds pair and must line up with unitKg[2], and
     * each position i is also the row looked up by id i + 1.
     */
    String[] unitNames;

    EditText singleInput;
    EditText stonesInput;
    EditText poundsInput;
    Spinner unitSpinner;
    TextView resultView;

    /**
     * Current input in the selected unit; for position 2 it is stones as a decimal, so 10 st 7 lb
     * is held as 10.5.
     */
    Double weightValue;

    /**
     * With wChange 1 the input fields are parsed here; with 0 the caller must already have stored
     * weightValue.
     */
    public void refreshConversions(int wChange) {

        // conversion factors in kilograms
        double[] unitKg = new double[]{
                1.0, 0.45359237, 6.35029318, 1e-09, 1e-06, 0.0002,
                6.479891e-05, 0.001, 0.028349523125, 6.35029318, 14.5939029,
                907.18474, 1000.0, 1016.0469088};

        unitSpinner = (Spinner) findViewById(R.id.opt_u);
        int sel = unitSpinner.getSelectedItemPosition();

        if (wChange == 1) {
            // Stones-and-pounds mode adds pounds / 14 to the stones; either field being empty or
            // "." counts as 0.
            if (sel == 2){
                stonesInput = (EditText) findViewById(R.id.txt_v1);
                if (stonesInput.getText().toString().length() > 0 && !stonesInput.getText().toString().equals("."))
                    weightValue = Double.parseDouble(stonesInput.getText().toString());
                else
                    weightValue = 0.0;

                poundsInput = (EditText) findViewById(R.id.txt_v2);
                if (poundsInput.getText().toString().length() > 0 && !poundsInput.getText().toString().equals("."))
                    weightValue += Double.parseDouble(poundsInput.getText().toString()) / 14.0;
                else
                    weightValue += 0.0;
            }
            else {
                singleInput = (EditText) findViewById(R.id.txt_v);
                if (singleInput.getText().toString().length() > 0 && !singleInput.getText().toString().equals("."))
                    weightValue = Double.parseDouble(singleInput.getText().toString());
                else
                    weightValue = 0.0;
            }
        }

        double conv;
        LinearLayout llayout = (LinearLayout) findViewById(R.id.linearLayout);

        for(int i=0; i < unitNames.length; i++){
            // Both factors are kilograms per unit, so the ratio maps the selected unit to the
            // row's unit; e.g. 10 with sel 1 gives 10 × 0.45359237 / 1.0 ≈ 4.53592 for row 0.
            conv = weightValue * unitKg[sel] / unitKg[i];

            resultView = (TextView) findViewById(i + 1);
            // Row 2 shows conv, which is in stones, as "stones - pounds" text instead of as a
            // decimal.
            if (i == 2){
                // split into whole stones and rounded pounds (14 lb per stone)
                double convSt = StrictMath.floor(conv);
                // Pounds are the fractional stone times 14, cut down to a whole number; what is
                // left of that is scaled to 0–100 to decide rounding.
                double convLb = StrictMath.floor(14.0 * (conv - StrictMath.floor(conv)));
                double decimals = 14.0 * (conv - StrictMath.floor(conv));
                decimals = (decimals - StrictMath.floor(decimals)) * 100.0;
                // Half a pound or more rounds up, and 14 lb carries into a whole stone; e.g. conv
                // 10.5 gives 10 st, 7 lb, decimals 0, "10 - 7", while conv 10.99 gives 13.86 lb,
                // 13 rounded up to 14, shown as "11 - 0".
                if (decimals >= 50.0){
                    convLb += 1.0;
                    if (convLb >= 14.0){
                        convSt += 1.0;
                        convLb = 0.0;
                    }
                }
                String outText = NumberFormatter.format(convSt, 0) + " - " + NumberFormatter.format(convLb, 0);

                if (resultView != null) {
                    // The fromHtml form with a mode flag needs API 24 (N); older versions use the
                    // one-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                        resultView.setText(Html.fromHtml(outText, Html.FROM_HTML_MODE_LEGACY));
                    else
                        resultView.setText(Html.fromHtml(outText));
                } else {
                    llayout.addView(ResultRow.createRow(getApplicationContext(), i, unitNames[i], outText));
                }
            } else {
                // Other rows use the same pattern: update the view with id i + 1 if present,
                // otherwise append a new row.
                if (resultView != null) {
                    resultView.setText(NumberFormatter.format(conv, 5));
                } else {
                    llayout.addView(ResultRow.createRow(getApplicationContext(), i, unitNames[i], NumberFormatter.format(conv, 5)));
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App app = (App)getApplication();
        String lang = app.getLanguage();

        if (lang != null){
            app.setLanguage(lang);
            setTitle(R.string.title_activity_weight);
        }

        setContentView(R.layout.activity_unit_converter);

        Spinner unitSpinner = (Spinner) findViewById(R.id.opt_u);

        unitNames = new String[]{
                getString(R.string.input_weight_kg),
                getString(R.string.input_weight_lb),
                getString(R.string.input_weight_st) + " - " + getString(R.string.input_weight_lb),
                getString(R.string.input_weight_mig),
                getString(R.string.input_weight_mg),
                getString(R.string.input_weight_c),
                getString(R.string.input_weight_gr),
                getString(R.string.input_weight_g),
                getString(R.string.input_weight_oz),
                getString(R.string.input_weight_st),
                getString(R.string.input_weight_s),
                getString(R.string.input_weight_tonus),
                getString(R.string.input_weight_tonne),
                getString(R.string.input_weight_tonuk)
        };

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);

        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 2 hides the single-value container and shows the two-field
                // stones/pounds one; the conversion that follows then reads the fields matching
                // the new selection.
                if (pos == 2){
                    findViewById(R.id.unit_single).setVisibility(View.GONE);
                    findViewById(R.id.unit_double).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.unit_double).setVisibility(View.GONE);
                    findViewById(R.id.unit_single).setVisibility(View.VISIBLE);
                }

                refreshConversions(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        singleInput = (EditText) findViewById(R.id.txt_v);
        singleInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable mEdit) {

                // Single-field path: empty or "." gives 0, and refreshConversions(0) then uses the
                // stored value without re-reading.
                weightValue = 0.0;
                if (mEdit.toString().length() > 0){

                    if (!mEdit.toString().equals(".")){
                        weightValue = Double.parseDouble(singleInput.getText().toString());
                    }

                }

                refreshConversions(0);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        stonesInput = (EditText) findViewById(R.id.txt_v1);
        poundsInput = (EditText) findViewById(R.id.txt_v2);

        stonesInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable mEdit) {

                // When stones change, the value becomes stones plus the pounds field / 14, so 3 in
                // stones and 7 in pounds give 3.5.
                weightValue = 0.0;
                if (mEdit.toString().length() > 0){

                    if (!mEdit.toString().equals(".")){
                        weightValue = Double.parseDouble(stonesInput.getText().toString());
                    }

                }

                if (poundsInput.getText().toString().length() > 0 && !poundsInput.getText().toString().equals(".")){
                    weightValue += Double.parseDouble(poundsInput.getText().toString()) / 14.0;
                }

                refreshConversions(0);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        poundsInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable mEdit) {

                // When pounds change, the same sum is built from the other side, pounds / 14 plus
                // stones, so editing either field gives the same total.
                weightValue = 0.0;
                if (mEdit.toString().length() > 0){

                    if (!mEdit.toString().equals(".")){
                        weightValue = Double.parseDouble(poundsInput.getText().toString()) / 14.0;
                    }

                }

                if (stonesInput.getText().toString().length() > 0 && !stonesInput.getText().toString().equals(".")){
                    weightValue += Double.parseDouble(stonesInput.getText().toString());
                }

                refreshConversions(0);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // First pass reads the fields so the result rows are shown before any input is typed.
        refreshConversions(1);

    }

}
