/*
 * Turns an appliance's wattage and daily running time, given as hours plus minutes, into energy
 * use per day, per 30-day month and per 365-day year. calculateUnits takes a view argument, reads
 * the three fields and writes an HTML result, or an invalid-input message if any field is empty.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EnergyConsumption extends AppCompatActivity {

    EditText wattsInput;
    EditText minutesInput;
    EditText hoursInput;
    TextView resultView;

    public void calculateUnits(View view) {
        wattsInput = (EditText)findViewById(R.id.txt_w);
        hoursInput= (EditText)findViewById(R.id.txt_h);
        minutesInput = (EditText)findViewById(R.id.txt_m);
        resultView = (TextView)findViewById(R.id.tv_out);

        String result;

        if ((wattsInput.getText().toString().length()>0)
                && (hoursInput.getText().toString().length()>0)
                && (minutesInput.getText().toString().length()>0)
                ) {

            // Watts are parsed as an int and divided by 1000.0 to get kilowatts. For example, 1500
            // W for 2 h 30 min gives 1.5 * 150 / 60 = 3.75 daily, 112.5 monthly and 1368.75
            // yearly.
            double dailyKiloWatts = Integer.parseInt(wattsInput.getText().toString())/1000.0;
            // Minutes are simply added to hours * 60, so an entry like 90 minutes still counts as
            // an hour and a half.
            int dailyMinutes = (Integer.parseInt(hoursInput.getText().toString())*60) + Integer.parseInt(minutesInput.getText().toString());
            double dailykWhs = dailyKiloWatts * dailyMinutes / 60.0;

            result = getString(R.string.txt_out_energy_consumed) + ":<br>";
            result += "<font color=#00897b>" + getString(R.string.interval_daily) + ": </font>" + NumberFormatter.format(Math.round(dailykWhs * 100) / 100.0) + "<br>";
            // Monthly and yearly figures are scaled from the unrounded daily value and each
            // rounded on its own.
            result += "<font color=#26a69a>" + getString(R.string.interval_monthly) + ": </font>" + NumberFormatter.format(Math.round(dailykWhs * 30 * 100) / 100.0) + "<br>";
            result += "<font color=#4db6ac>" + getString(R.string.interval_yearly) + ": </font>" + NumberFormatter.format(Math.round(dailykWhs * 365 * 100) / 100.0) + "<br>";
        } else {
            result = "<font color=#e53935>"+ getString(R.string.txt_r_invalid_input) +"</font>";
        }

        if (Build.VERSION.SDK_INT>=24){
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else{
            resultView.setText(Html.fromHtml(result));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App appState = ((App) getApplication());
        String language = appState.getSavedLanguage();
        if (language != null) {
            appState.setLanguage(language);
            setTitle(R.string.title_activity_energy_consumption);
        }

        // No listeners are registered, so results change only when calculateUnits runs.
        setContentView(R.layout.activity_energy_consumption);

    }
}
