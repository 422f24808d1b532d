/*
 * Works out calories burnt from a distance, a body weight and an exercise type, then shows the
 * result as coloured HTML text. onCreate fills the three spinners, and the order of each list
 * fixes the positions that calculateCalBurnt later switches on. When it is clicked,
 * calculateCalBurnt looks up its views again, checks both text fields, converts distance to miles
 * and weight to pounds, and multiplies them by a per-activity factor. The product is rounded to
 * two decimals and formatted with NumberFormatter. If either field is not a number, an error
 * message is shown instead.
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

public class CalorieBurnt extends AppCompatActivity {

    /**
     * Assigned on every calculateCalBurnt call rather than in onCreate, so they hold the views
     * from the most recent calculation.
     */
    Spinner distanceUnitSpinner;
    Spinner activitySpinner;
    EditText distanceInput;
    Spinner weightUnitSpinner;
    EditText weightInput;
    TextView resultView;

    /**
     * The View parameter lets this serve as a click handler; it is not read.
     */
    public void calculateCalBurnt(View view) {

        double metSelected = 0;
        // Each factor is multiplied by miles and pounds, so it acts as calories per mile per
        // pound: running 2 mi at 150 lb gives 2 × 150 × 0.79 = 237.
        double walking = 0.653; //for walking
        double running = 0.79; //for running
        double cycling = 0.28; // for cycling
        double swimming = 2.93; // for swimming
        double distanceSelected;
        double weightSelected = 0;
        String outputText;

        activitySpinner = findViewById(R.id.opt_a);
        distanceUnitSpinner = findViewById(R.id.opt_d);
        weightUnitSpinner = findViewById(R.id.opt_w);

        distanceInput = findViewById(R.id.txt_d);
        weightInput = findViewById(R.id.txt_w);
        resultView = findViewById(R.id.tv_out);

        // Both fields must be non-empty numbers. Otherwise only the invalid-input message is shown.
        if ((weightInput.getText().toString().length() > 0) &&
                (distanceInput.getText().toString().length() > 0) &&
                isNumber(weightInput.getText().toString()) &&
                isNumber(distanceInput.getText().toString())) {

            // Parsing cannot throw here because isNumber has already accepted both strings.
            distanceSelected = Double.parseDouble(distanceInput.getText().toString());
            weightSelected = Double.parseDouble(weightInput.getText().toString());

            // convert the distance to miles
            switch (distanceUnitSpinner.getSelectedItemPosition()) {

                // Positions follow onCreate's unit list mi, km, m, yd; position 0 is already
                // miles, and 5 km at position 1 becomes 5 × 0.621371 = 3.106855 mi.
                case 0:
                    break;
                case 1:
                    distanceSelected = (distanceSelected * 0.621371);
                    break;
                case 2:
                    distanceSelected = (distanceSelected * 0.000621371);
                    break;
                case 3:
                    distanceSelected = (distanceSelected * 0.000568182);
                    break;
                // getSelectedItemPosition returns -1 when nothing is selected, which lands here
                // and makes the final result 0.
                default:
                    distanceSelected = 0;
                    break;

            }

            // Positions follow onCreate's activity list walking, running, cycling, swimming.
            switch (activitySpinner.getSelectedItemPosition()) {
                case 0:
                    metSelected = walking;
                    break;
                case 1:
                    metSelected = running;
                    break;
                case 2:
                    metSelected = cycling;
                    break;
                case 3:
                    metSelected = swimming;
                    break;
                default:
                    metSelected = 0;
                    break;
            }

            // convert the weight to pounds
            switch (weightUnitSpinner.getSelectedItemPosition()) {
                // Positions follow onCreate's list kg, lb; 70 kg at position 0 becomes 70 ×
                // 2.20462 = 154.3234 lb.
                case 0:
                    weightSelected = (weightSelected * 2.20462) ;
                    break;
                case 1:
                    break;
                default:
                    weightSelected = 0;
                    break;
            }

            double outputWeight = distanceSelected * weightSelected * metSelected;
            // Keeps two decimals: 313.0877 becomes 31308.77, rounds to 31309, then back to 313.09.
            outputWeight = Math.round(outputWeight * 100.0) / 100.0;

            // The font tag colours only the label; the whole string is parsed as HTML when it is
            // shown.
            outputText = "<font color=#00897b>"+getString(R.string.item_calories_burnt)+": </font>" + NumberFormatter.format(outputWeight) + " Cal (kcal)";

        } else {

            outputText = "<font color=#e53935>"+getString(R.string.txt_r_invalid_input)+"</font>";

        }

        // The flags overload of Html.fromHtml exists only from API 24, so older devices use the
        // one-argument form.
        if(Build.VERSION.SDK_INT>=24){
            resultView.setText(Html.fromHtml(outputText,Html.FROM_HTML_MODE_LEGACY));
        }else{
            resultView.setText(Html.fromHtml(outputText));
        }

    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "1e3" or a number with surrounding
     * spaces.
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

        App app = (App) getApplication();

        // Runs before setContentView and the getString calls below, so any locale change made by
        // applyLocale is in place when they read resources.
        String catCode = app.getLocaleCode();
        if (catCode != null) {
            app.applyLocale(catCode);
            this.setTitle(R.string.title_activity_calorie_burnt);
        }

        setContentView(R.layout.activity_calorie_burnt);

        // The order of this array defines the positions read by calculateCalBurnt, so reordering
        // it changes which factor each label gets.
        Spinner spinnerA = findViewById(R.id.opt_a);
        String[] arraySpinnerA = new String[]{
                getString(R.string.txt_exercise_walking), getString(R.string.txt_exercise_running), getString(R.string.txt_exercise_cycling), getString(R.string.txt_exercise_swimming)
        };
        ArrayAdapter<String> adapterA = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arraySpinnerA);
        adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerA.setAdapter(adapterA);

        Spinner spinnerD = findViewById(R.id.opt_d);
        String[] arraySpinnerD = new String[]{
                getString(R.string.input_length_mi) , getString(R.string.input_length_km) , getString(R.string.input_length_m) , getString(R.string.input_length_yd)
        };
        ArrayAdapter<String> adapterD = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arraySpinnerD);
        adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerD.setAdapter(adapterD);

        Spinner spinnerW = findViewById(R.id.opt_w);
        String[] arraySpinnerW = new String[]{
                getString(R.string.input_weight_kg) , getString(R.string.input_weight_lb)
        };
        ArrayAdapter<String> adapterW = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arraySpinnerW);
        adapterW.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerW.setAdapter(adapterW);

    }

}
