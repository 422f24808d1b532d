/*
 * Estimates daily calorie needs from age, sex, height, weight and lifestyle, using metric or
 * imperial inputs chosen by a radio group. onCreate fills the sex and lifestyle spinners and
 * registers a listener that shows only the input block for the checked unit system.
 * calculateCalIntake branches on the checked radio button, computes a basal rate, scales it by a
 * lifestyle multiplier, rounds it to two decimals and shows it as coloured HTML. unitRadioGroup is
 * stored only by onCreate, so calculateCalIntake depends on onCreate having run first.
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

public class CalorieIntake extends AppCompatActivity {

    /**
     * The only field assigned in onCreate; calculateCalIntake uses it without looking it up again.
     */
    RadioGroup unitRadioGroup;
    EditText ageInput;
    Spinner sexSpinner;
    Spinner activitySpinner;
    EditText heightCmInput;
    EditText weightKgInput;
    EditText heightFeetInput;
    EditText heightInchesInput;
    EditText weightLbInput;
    TextView resultView;

    public void calculateCalIntake(View view) {

        // Stays empty when no radio button is checked, because the id is then -1 and matches no
        // case, so the result view is cleared.
        String outputText = "";
        double outputWeight = 0;

        ageInput = findViewById(R.id.txt_a);
        sexSpinner = findViewById(R.id.opt_s);

        activitySpinner = findViewById(R.id.opt_a);
        resultView = findViewById(R.id.tv_out);

        // Position 1 is male, because onCreate lists female then male.
        int sexInt = sexSpinner.getSelectedItemPosition();
        int unitRbId = unitRadioGroup.getCheckedRadioButtonId();

        switch (unitRbId){

            case R.id.rb_m:

                heightCmInput = findViewById(R.id.txt_h);
                weightKgInput = findViewById(R.id.txt_w);

                if ((ageInput.getText().toString().length() > 0) &&
                        (heightCmInput.getText().toString().length() > 0) &&
                        (weightKgInput.getText().toString().length() > 0))
                {

                    double cmInput;
                    double kgInput;
                    double calBmr;
                    // Catches bad height or weight, and also an age such as "30.5", which
                    // Integer.parseInt rejects.
                    try {
                        cmInput = Double.parseDouble(heightCmInput.getText().toString());
                        kgInput = Double.parseDouble(weightKgInput.getText().toString());

                        // Mifflin-St Jeor BMR: +5 for male, -161 for female
                        calBmr = ((kgInput * 10) + (cmInput * 6.25) - (Integer.parseInt(ageInput.getText().toString())) * 5) + ((sexInt == 1) ? 5 : -161);
                    } catch (NumberFormatException e) {
                        outputText = "<font color=#e53935>"+getString(R.string.txt_r_invalid_input)+"</font>";
                        // Leaves the outer unit switch, skipping the lifestyle step and keeping
                        // the invalid-input message.
                        break;
                    }

                    // Multipliers follow the lifestyle order sedentary, active, very active: 70
                    // kg, 175 cm, age 30, male gives 700 + 1093.75 − 150 + 5 = 1648.75, and
                    // sedentary gives 1648.75 × 1.4 = 2308.25.
                    switch (activitySpinner.getSelectedItemPosition()) {

                        case 0:
                            calBmr = (calBmr * 1.4);
                            break;
                        case 1:
                            calBmr = (calBmr * 1.7);
                            break;
                        case 2:
                            calBmr = (calBmr * 2.0);
                            break;
                        // Reached when no lifestyle is selected (position -1), which makes the
                        // result 0.
                        default:
                            calBmr = 0;
                            break;

                    }

                    outputWeight = calBmr;
                    // Rounds to two decimals, e.g. 2308.2549 becomes 2308.25.
                    outputWeight = Math.round(outputWeight * 100.0) / 100.0;

                    outputText = "<font color=#00897b>"+getString(R.string.txt_out_calorie_intake)+": </font>" + NumberFormatter.format(outputWeight) + " " + getString(R.string.txt_out_calories_per_day);

                }else {

                    outputText = "<font color=#e53935>"+getString(R.string.txt_r_invalid_input)+"</font>";

                }

                break;

            case R.id.rb_i:

                heightFeetInput = findViewById(R.id.txt_hft);
                heightInchesInput = findViewById(R.id.txt_hin);

                weightLbInput = findViewById(R.id.txt_wlb);

                // The inches field is left out of this check because an empty inches value counts
                // as 0 below.
                if ((ageInput.getText().toString().length() > 0) &&
                        (heightFeetInput.getText().toString().length() > 0) &&
                        (weightLbInput.getText().toString().length() > 0)) {

                    double feetInput = 0;
                    double inchInput = 0;

                    feetInput = Double.parseDouble(heightFeetInput.getText().toString());
                    inchInput = ( heightInchesInput.getText().toString().length() > 0) ? Double.parseDouble(heightInchesInput.getText().toString()) : 0;

                    // Total feet are turned into metres and then centimetres: 5 ft 9 in is (5 +
                    // 0.75) × 0.3048 × 100 = 175.26 cm.
                    double cmInput = (feetInput + (inchInput/12)) * 0.3048 * 100;
                    // Despite its name, this holds kilograms: 154 lb × 0.45359237 ≈ 69.85 kg.
                    double lbInput = Double.parseDouble(weightLbInput.getText().toString()) * 0.45359237;
                    // Same formula as the metric branch, fed with the converted centimetres and
                    // kilograms.
                    double calBmr = (lbInput * 10) + (cmInput * 6.25) - (Integer.parseInt(ageInput.getText().toString()) * 5) + ((sexInt == 1) ? 5 : -161);

                    switch (activitySpinner.getSelectedItemPosition()) {

                        case 0: calBmr = (calBmr * 1.4);
                            break;
                        case 1: calBmr = (calBmr * 1.7);
                            break;
                        case 2: calBmr = (calBmr * 2.0);
                            break;
                        default: calBmr = 0;
                            break;
                    }

                    outputWeight = calBmr;
                    outputWeight = Math.round(outputWeight * 100.0) / 100.0;

                    outputText = "<font color=#00897b>"+getString(R.string.txt_out_calorie_intake)+": </font>" + NumberFormatter.format(outputWeight) + " " + getString(R.string.txt_out_calories_per_day);

                }else {

                    outputText = "<font color=#e53935>"+getString(R.string.txt_r_invalid_input)+"</font>";

                }

                break;

        }

        // The flags overload of Html.fromHtml exists only from API 24, so older devices use the
        // one-argument form.
        if(Build.VERSION.SDK_INT>=24){
            resultView.setText(Html.fromHtml(outputText,Html.FROM_HTML_MODE_LEGACY));
        }else{
            resultView.setText(Html.fromHtml(outputText));
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App app = (App) getApplication();

        String catCode = app.getLocaleCode();

        // Runs before setContentView and the getString calls, so any locale set by applyLocale is
        // in effect when resources are read.
        if (catCode != null) {
            app.applyLocale(catCode);
            this.setTitle(R.string.title_activity_calorie_intake);
        }

        setContentView(R.layout.activity_calorie_intake);

        Spinner spinnerS = findViewById(R.id.opt_s);
        // This order fixes the sex positions: calculateCalIntake treats position 1 as male.
        String[] arraySpinnerS = new String[]{
                getString(R.string.txt_sex_female), getString(R.string.txt_sex_male)
        };
        ArrayAdapter<String> adapterS = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arraySpinnerS);
        adapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerS.setAdapter(adapterS);

        Spinner spinnerA = findViewById(R.id.opt_a);
        // This order matches the 1.4, 1.7 and 2.0 multipliers in calculateCalIntake.
        String[] arraySpinnerA = new String[]{
                getString(R.string.txt_lifestyle_sedentary), getString(R.string.txt_lifestyle_active), getString(R.string.txt_lifestyle_very_active)
        };
        ArrayAdapter<String> adapterA = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arraySpinnerA);
        adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerA.setAdapter(adapterA);

        unitRadioGroup = findViewById(R.id.opt_u);

        // show the input fields of the selected unit system
        unitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one unit block is visible at a time, matching the fields calculateCalIntake
                // reads for the checked id; any other id leaves visibility unchanged.
                if (checkedId == R.id.rb_m) {
                    findViewById(R.id.v_metric).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_imperial).setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_i){
                    findViewById(R.id.v_imperial).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_metric).setVisibility(View.GONE);
                }
            }
        });

    }

}
