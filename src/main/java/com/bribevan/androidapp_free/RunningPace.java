/*
 * Turns a distance and a finish time into a running pace in one of eight units. onCreate builds
 * the number formatter from the "format" preference and fills the pace-unit and distance-unit
 * spinners. calculatePace converts the distance to metres and the time to seconds, then divides
 * seconds per metre by a factor chosen by the pace spinner's position. Both spinners are read by
 * position, so their option order in onCreate must match the conversion table and the distance
 * switch in calculatePace. The star menu toggles this class's name in the shared newline-separated
 * favorites list, and onStart/onStop bracket a Firebase app-indexing view action.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import java.util.Locale;

public class RunningPace extends AppCompatActivity {

    EditText distanceInput;
    EditText hoursInput;
    EditText minutesInput;
    EditText secondsInput;

    Spinner paceUnitSpinner;
    Spinner distanceUnitSpinner;

    TextView outputView;

    SmartNumberFormat formatter;

    /**
     * Reports whether Double.parseDouble accepts the text; the parsed value itself is discarded.
     */
    private static boolean isParsableDouble(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Views are looked up afresh on each call. Any NumberFormatException from the time fields
     * lands in the catch below and produces the invalid-input message.
     */
    public void calculatePace(View view) {

        UiUtils.hideKeyboard(this);

        paceUnitSpinner = findViewById(R.id.opt_u);
        distanceUnitSpinner = findViewById(R.id.opt_d);

        distanceInput = findViewById(R.id.txt_d);
        hoursInput = findViewById(R.id.txt_h);
        minutesInput = findViewById(R.id.txt_m);
        secondsInput = findViewById(R.id.txt_s);

        outputView = findViewById(R.id.tv_out);

        String outText = "";

        // factors converting seconds per metre into each pace unit
        double distanceConvertRatios [] = new double[8];

        // The pace is divided by these entries, so each one is the reciprocal of a multiplier.
        // Index 0 is 1/26.8224, turning seconds per metre into minutes per mile (1609.344 m / 60
        // s), and index 5 is 1/16.667, for minutes per kilometre. The order must match options2 in
        // onCreate.
        distanceConvertRatios[0] = 0.03728227153424003;
        distanceConvertRatios[1] = 1;
        distanceConvertRatios[2] = 1.0936132983377078;
        distanceConvertRatios[3] = 0.001;
        distanceConvertRatios[4] = 0.0006213711922373339;
        distanceConvertRatios[5] = 0.06;
        distanceConvertRatios[6] = 0.01;
        distanceConvertRatios[7] = 0.010936132983377079;

        try {
        // The distance must be present and parse as a double; for example, "abc" or an empty field
        // shows the invalid-input message.
        if(distanceInput.getText().toString().length() > 0 && isParsableDouble(distanceInput.getText().toString())){

            double distance = Double.parseDouble(distanceInput.getText().toString());

            // distance in metres
            switch (distanceUnitSpinner.getSelectedItemPosition()){
                // Positions follow options4 in onCreate (miles, kilometres, metres, yards), and
                // each case converts the distance to metres.
                case 0:
                    distance = distance*1609.344;
                    break;
                case 1:
                    distance = distance*1000;
                    break;
                case 2:
                    break;
                case 3:
                    distance = distance*0.9144;
                    break;
                default:
                    distance = 0;
                    break;
            }

            int hours_, minutes_, seconds_;

            // Empty time fields count as zero; non-integer text such as "1.5" throws and is caught
            // below.
            if(hoursInput.getText().toString().length() > 0)
                hours_ = Integer.parseInt(hoursInput.getText().toString());
            else
                hours_ = 0;

            if(minutesInput.getText().toString().length() > 0)
                minutes_ = Integer.parseInt(minutesInput.getText().toString());
            else
                minutes_ = 0;

            if(secondsInput.getText().toString().length() > 0)
                seconds_ = Integer.parseInt(secondsInput.getText().toString());
            else
                seconds_ = 0;

            // Total seconds, e.g. 0 h 25 min 0 s = 1500 s. Over 5 km (5000 m) that is 0.3 s/m, and
            // with minutes per kilometre (factor 0.06) the pace is 5.
            double pace = 3600*hours_ + 60*minutes_ + seconds_;
            pace = pace/distance/distanceConvertRatios[paceUnitSpinner.getSelectedItemPosition()];

            // Rounds to three decimals before formatting, so 4.66666 becomes 4.667, and appends
            // the selected spinner label as the unit.
            outText = "<font color=#00897b>" + getString(R.string.item_pace) + ": </font>" + formatter.formatValue(Math.round(pace*1000)/1000.0) + " " + paceUnitSpinner.getSelectedItem().toString();

        }
        else{

            outText = "<font color=#e53935>"+ getString(R.string.txt_r_invalid_input) +"</font>";

        }
        } catch (NumberFormatException e) {
            outText = "<font color=#e53935>"+ getString(R.string.txt_r_invalid_input) +"</font>";
        }

        // From API 24 on, fromHtml takes a mode flag; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            outputView.setText(Html.fromHtml(outText, Html.FROM_HTML_MODE_LEGACY));
        else
            outputView.setText(Html.fromHtml(outText));

    }

    /**
     * Both are filled in onCreate, so getAppIndexAction has them by the time onStart runs.
     */
    private String appUrl;
    private String appTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // This is the string index of the number format, "0" when it has never been set.
        String retrievedString = prefs.getString("format", "0");

        int selected_index = -1;

        switch (retrievedString){

            case "0":
                selected_index = 0;
                break;
            case "1":
                selected_index = 1;
                break;
            case "2":
                selected_index = 2;
                break;

        }

        // 0 uses SmartNumberFormat's no-argument constructor, 1 an English-India locale, and 2 the
        // US locale.
        switch (selected_index){

            case 0:
                formatter = new SmartNumberFormat();
                break;
            case 1:
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case 2:
                formatter = new SmartNumberFormat(Locale.US);
                break;

        }

        appTitle = getString(R.string.item_running_pace);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/RunningPace";

        setContentView(R.layout.activity_running_pace);

        // Hides the layout's ad view on this screen.
        View mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);

        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

        // The pace-unit labels are in the same order as distanceConvertRatios, because
        // calculatePace indexes that array by this spinner's position.
        final String[] options2 = {getString(R.string.input_pace_minpmi), getString(R.string.input_pace_spm), getString(R.string.input_pace_spyd), getString(R.string.input_pace_spkm), getString(R.string.input_pace_spmi), getString(R.string.input_pace_minpkm), getString(R.string.input_pace_sp100m), getString(R.string.input_pace_sp100yd)};

        Spinner options2_spinner = findViewById(R.id.opt_u);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        options2_spinner.setAdapter(adapter2);

        // The distance-unit labels are in the order the distance switch expects: miles,
        // kilometres, metres, yards.
        final String[] options4 = {getString(R.string.input_length_mi), getString(R.string.input_length_km), getString(R.string.input_length_m), getString(R.string.input_length_yd)};

        Spinner options4_spinner = findViewById(R.id.opt_d);
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options4);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        options4_spinner.setAdapter(adapter4);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences mPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
        // Reads the "favorites" list that every screen shares, with class simple names separated
        // by newlines.
        String retrievedString = mPrefs.getString("fav_list_debug", null);
        String currentClassName = RunningPace.class.getSimpleName();

        if(retrievedString != null){

            String [] favoritesArray = retrievedString.split("\n");

            // Shows a filled star when this class is listed; with no list, the inflated icon is
            // left alone.
            if(Arrays.asList(favoritesArray).contains(currentClassName))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);

        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_fav) {

            SharedPreferences mPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String retrievedString = mPrefs.getString("fav_list_debug", null);
            String currentClassName = RunningPace.class.getSimpleName();

            if(retrievedString != null){

                String [] favoritesArray = retrievedString.split("\n");

                // Removal rebuilds the list with a trailing newline after each kept name, and the
                // trim below strips the last one.
                if(Arrays.asList(favoritesArray).contains(currentClassName)){

                    String newRetrievedString = "";

                    for(int i = 0; i < favoritesArray.length; i++){

                        if(!favoritesArray[i].equals(currentClassName)){

                            newRetrievedString += favoritesArray[i] + "\n";

                        }

                    }

                    retrievedString = newRetrievedString;

                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);

                }
                else {

                    // Adding appends the name after a newline so that split sees a separate entry.
                    retrievedString += "\n" + currentClassName;

                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);

                }

            }
            else{

                retrievedString = currentClassName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);

            }

            // An emptied list is stored as null, which removes the key, so later reads fall back
            // to null.
            if(retrievedString.equals(""))
                retrievedString = null;
            else
                retrievedString = retrievedString.trim();

            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("fav_list_debug", retrievedString);
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "pace calc" content view on every resume.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("pace calc"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the app-indexing view that onStop ends.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Creates a new view Action from the title and URL each time it is called.
     */
    public Action getAppIndexAction() {
        return Actions.newView(appTitle, appUrl);
    }

}
