/*
 * Estimates the energy an appliance uses from a rating and a daily usage time, and shows daily,
 * 30-day and 365-day totals as coloured HTML. calculateUnits reads three integer fields and
 * divides the first by 1000. It multiplies that by the time in hours, rounds each total to two
 * decimals, and formats it with the formatter chosen in onCreate from the "format" preference. The
 * favorite star and the app-indexing action work the same way as on the other calculator screens.
 * They use this class's simple name and its own title and URI.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EnergyConsumption extends AppCompatActivity {

    EditText weightInput, hoursInput, minutesInput;
    SmartNumberFormat formatter;
    private String title;
    private String appUri;
    TextView resultView;

    /**
     * Takes a View so it can serve as a click handler. It hides the keyboard first, then finds
     * each view again on every call.
     */
    public void calculateUnits(View view) {
        UiUtils.hideKeyboard(this);
        weightInput = findViewById(R.id.txt_w);
        hoursInput = findViewById(R.id.txt_h);
        minutesInput = findViewById(R.id.txt_m);
        resultView = findViewById(R.id.tv_out);
        String resultText;
        try {
        // All three fields must be non-empty; any empty field shows the invalid-input message.
        if (weightInput.getText().toString().length() > 0 &&
                hoursInput.getText().toString().length() > 0 &&
                minutesInput.getText().toString().length() > 0) {
            // The cast makes the division by 1000 happen in double instead of integer math. For
            // example 1500, 2 h and 30 min gives 1.5 * 150 / 60 = 3.75 per day, 112.5 per 30 days
            // and 1368.75 per 365 days.
            double consumeCost = (double) Integer.parseInt(weightInput.getText().toString()) / 1000 *
                    (Integer.parseInt(hoursInput.getText().toString()) * 60 +
                    Integer.parseInt(minutesInput.getText().toString())) / 60;
            resultText = this.getString(R.string.txt_out_energy_consumed) + ":<br>";
            resultText +=
                    "<font color=#00897b>" + this.getString(R.string.interval_daily) + ": </font>" +
                            formatter.formatValue((double) Math.round(consumeCost  * 100) / 100) + "<br>";
            resultText +=
                    "<font color=#26a69a>" + this.getString(R.string.interval_monthly) + ": </font>" +
                            formatter.formatValue((double) Math.round(consumeCost * 30 * 100) / 100) + "<br>";
            resultText +=
                    "<font color=#4db6ac>" + this.getString(R.string.interval_yearly) + ": </font>" +
                            formatter.formatValue((double) Math.round(365 * consumeCost * 100) / 100) + "<br>";
        } else {
            resultText = "<font color=#e53935>" + this.getString(R.string.txt_r_invalid_input) + "</font>";
        }
        } catch (NumberFormatException e) {
            // parseInt rejects decimals such as "1.5" and numbers beyond the int range, so those
            // inputs show the same invalid-input message.
            resultText = "<font color=#e53935>" + this.getString(R.string.txt_r_invalid_input) + "</font>";
        }
        // The two-argument Html.fromHtml exists from API 24 (N); flag 0 is the legacy mode. Older
        // devices use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            resultView.setText(Html.fromHtml(resultText, 0));
        else
            resultView.setText(Html.fromHtml(resultText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get SharedPreferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The formatter choice matches the other screens: "0" uses the default locale, "1"
        // English-India, and "2" US.
        String valueOfLocale = settings.getString("format", "0");
        switch (valueOfLocale) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }

        title = this.getString(R.string.item_energy_consumption);
        appUri = "android-app://app.example/app/c/EnergyConsumption";

        // Set before findViewById so the ad view lookup below finds it.
        setContentView(R.layout.activity_energy_consumption);
        // find the AdView
        View adView = findViewById(R.id.adView);
        // hide the AdView
        adView.setVisibility(View.GONE);

        //Initialize Fabric
        Fabric.with(this, new Crashlytics());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // The star shows filled only when this class's simple name is one line of the stored
        // favorites list.
        SharedPreferences settings = getSharedPreferences("favorites", MODE_PRIVATE);
        String valueOfFavorites = settings.getString("fav_list_debug", null);
        String item = EnergyConsumption.class.getSimpleName();
        if (valueOfFavorites != null) {
            String[] favoritesArray = valueOfFavorites.split("\n");
            List<String> favoritesList = Arrays.asList(favoritesArray);
            if (favoritesList.contains(item)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles this screen in the newline-separated favorites list that the Favorites screen
        // reads.
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences settings = getSharedPreferences("favorites", MODE_PRIVATE);
            String valueOfFavorites = settings.getString("fav_list_debug", null);
            SharedPreferences.Editor editor = settings.edit();
            String keyString = EnergyConsumption.class.getSimpleName();
            if (valueOfFavorites != null) {
                String[] favorites = valueOfFavorites.split("\n");
                List<String> favoritesList = Arrays.asList(favorites);
                if (favoritesList.contains(keyString)) {
                    String finalString  = "";
                    for (int index = 0; index < favorites.length; index++) {
                        if ( ! favorites[index].equals(keyString))
                            finalString = finalString + favorites[index] + "\n";
                    }
                    // Rebuilt without this class name; a trailing newline is removed by trim
                    // before saving.
                    keyString = finalString;
                    Toast.makeText(getApplicationContext(),
                            this.getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Adds this class name as a new line after the existing entries.
                    keyString = valueOfFavorites + "\n" + keyString;
                    Toast.makeText(getApplicationContext(),
                            this.getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                // With no stored list, keyString is only this class name and becomes the first
                // entry.
                Toast.makeText(getApplicationContext(),
                        this.getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            String val = null;
            // An empty result after removing the last favorite is saved as null, which clears the
            // key; the list then reads back as absent.
            if ( ! keyString.equals(""))
                val = keyString.trim();
            editor.putString("fav_list_debug", val);
            // Synchronous write, so the list is updated before the user can open the Favorites
            // screen.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("energy consume"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the end call in onStop, using the same title and URI.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public Action buildAction() {
        return Actions.newView(title, appUri);
    }

}
