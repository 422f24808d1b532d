/*
 * Estimates the volume of topsoil for a rectangular area and shows it as colored HTML text.
 * onCreate picks a number formatter from the "format" preference and fills the three unit
 * spinners. calculateTopsoil reads the fields and spinners, converts every input to meters,
 * multiplies them, and reports the result in cubic meters or cubic feet. A star menu item adds or
 * removes this screen's class name in a newline-separated favorites list kept in shared
 * preferences. Lifecycle callbacks log a content view and start and end an app-indexing view
 * action.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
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

public class TopSoil extends AppCompatActivity {

    EditText lengthField;
    EditText widthField;
    EditText topWidthField;
    Spinner lengthUnitSpinner;
    Spinner widthUnitSpinner;
    Spinner topWidthUnitSpinner;
    TextView resultView;
    SmartNumberFormat formatter;
    private String appIndexTitle;
    private String appIndexUrl;

    /**
     * The view fields are assigned here on each call and not in onCreate, so they stay null until
     * the first calculation.
     */
    public void calculateTopsoil(View view) {
        UiUtils.hideKeyboard(this);
        lengthField = findViewById(R.id.txt_fl);
        widthField = findViewById(R.id.txt_fw);
        lengthUnitSpinner = findViewById(R.id.opt_fl);
        widthUnitSpinner = findViewById(R.id.opt_fw);
        topWidthField = findViewById(R.id.txt_tw);
        topWidthUnitSpinner = findViewById(R.id.opt_tw);
        resultView = findViewById(R.id.tv_out);
        double length = 0, width = 0, area = 0, topWidth = 0, volume;
        String resultHtml;

        // All three fields must be non-empty and not a lone ".", which Double.parseDouble would
        // reject. Otherwise an error message takes the place of the result.
        if (widthField.getText().toString().length() > 0
                && !widthField.getText().toString().equals(".")
                && lengthField.getText().toString().length() > 0
                && !lengthField.getText().toString().equals(".")
                && topWidthField.getText().toString().length() > 0
                && !topWidthField.getText().toString().equals(".")) {

            length = Double.parseDouble(lengthField.getText().toString());
            width = Double.parseDouble(widthField.getText().toString());

            // Position 0 is meters and position 1 is feet, in the order of lengthUnits in
            // onCreate. Feet convert at 0.3048 m each, so 10 ft becomes 3.048 m.
            switch (lengthUnitSpinner.getSelectedItemPosition()) {
                case 0: //meters
                    length = length * 1;
                    break;
                case 1: //feet
                    length = length * 0.3048;
                    break;
            }

            switch (widthUnitSpinner.getSelectedItemPosition()) {
                case 0: //meters
                    width = width * 1;
                    break;
                case 1: //feet
                    width = width * 0.3048;
                    break;
            }

            // The area is in square meters. For example, 10 ft by 5 m gives 3.048 × 5 = 15.24 m².
            area = length * width;

            topWidth = Double.parseDouble(topWidthField.getText().toString());

            // Position 0 is centimeters and position 1 is inches, in the order of topLengthUnits.
            // Both convert to meters, so 10 cm becomes 0.1 m.
            switch (topWidthUnitSpinner.getSelectedItemPosition()) {
                case 0: //centimeters
                    topWidth = topWidth * 0.01;
                    break;
                case 1: //inch
                    topWidth = topWidth * 0.0254;
                    break;
            }

            // The volume is in cubic meters. Continuing the example, 15.24 × 0.1 = 1.524 m³.
            volume = area * topWidth;

            resultHtml =
                    "<font color=#00897b>" + getString(R.string.txt_out_topsoil) + ": </font>";


            // If any of the three inputs uses feet or inches, the whole result is given in cubic
            // feet, otherwise in cubic meters. For example, 1.524 m³ × 35.3147 is about 53.82 ft³.
            if (   lengthUnitSpinner.getSelectedItemPosition() == 1
                    || widthUnitSpinner.getSelectedItemPosition() == 1
                    || topWidthUnitSpinner.getSelectedItemPosition() == 1) {

                // cubic meters to cubic feet
                volume = volume * 35.3147;
                resultHtml +=
                        formatter.formatWithDigits(volume, 2)
                                + " " + getString(R.string.input_volume_ft3).toLowerCase();
            } else {
                resultHtml += formatter.formatWithDigits(volume, 2)
                        + " " + getString(R.string.input_volume_m3).toLowerCase();
            }
        }
        else {
            // Invalid input replaces any earlier result with this red message.
            resultHtml = "<font color=#e53935>"
                    + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        resultView.setText(UiUtils.fromHtml(resultHtml));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String rawNumberFormat = prefs.getString("format", "0");
        switch (rawNumberFormat) {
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

        // getAppIndexAction uses this title and URI each time a view action starts or ends.
        appIndexTitle = getString(R.string.item_topsoil);
        appIndexUrl = "android-app://app.example/example/c/TopSoil";

        setContentView(R.layout.activity_top_soil);
        // The ad view in the layout is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        // Sets up Crashlytics crash reporting through Fabric for this activity.
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

        Spinner fieldLengthUnitSpinner = findViewById(R.id.opt_fl);
        // The order matters, because calculateTopsoil treats position 0 as meters and position 1
        // as feet.
        String[] lengthUnits = new String[] {
            getString(R.string.input_length_m),
            getString(R.string.input_length_ft)
        };
        ArrayAdapter<String> lengthUnitArrayAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lengthUnits);
        lengthUnitArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        fieldLengthUnitSpinner.setAdapter(lengthUnitArrayAdapter);

        Spinner fieldWidthUnitSpinner = findViewById(R.id.opt_fw);
        // The width spinner reuses the same unit labels through its own adapter, so its positions
        // mean the same as the length spinner's.
        ArrayAdapter<String> widthUnitArrayAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lengthUnits);
        widthUnitArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        fieldWidthUnitSpinner.setAdapter(widthUnitArrayAdapter);

        // The order matters, because calculateTopsoil treats position 0 as centimeters and
        // position 1 as inches.
        String[] topLengthUnits = new String[] {
            getString(R.string.input_length_cm),
            getString(R.string.input_length_in)
        };
        Spinner topWidthUnitSpinner = findViewById(R.id.opt_tw);
        ArrayAdapter<String> topLengthUnitArrayAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, topLengthUnits);
        topLengthUnitArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        topWidthUnitSpinner.setAdapter(topLengthUnitArrayAdapter);
    }


    /**
     * Shows a filled or outlined star depending on whether this class's simple name is one of the
     * newline-separated entries in the favorites preference. With no stored list, the icon stays
     * as the menu resource defines it. Item 0 of menu_favorite is taken to be the star.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences spref = getSharedPreferences("favorites",Context.MODE_PRIVATE);
        String favList = spref.getString("fav_list_debug",null);
        String selVal = TopSoil.class.getSimpleName();
        if(favList != null) {
            if(Arrays.asList(favList.split("\n")).contains(selVal)){
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            }
            else{
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }


    /**
     * Toggles this screen in the favorites list and saves the list. Any other menu item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_fav) {

            SharedPreferences spref = getSharedPreferences("favorites",Context.MODE_PRIVATE);
            String favList = spref.getString("fav_list_debug",null);
            String selVal = TopSoil.class.getSimpleName();
            if(favList != null) {
                String nfavlist = "";
                String[] favArray = favList.split("\n");
                // Removal rebuilds the list without any matching entry, each kept entry followed
                // by a newline. For example, "A\nTopSoil\nB" becomes "A\nB\n" and is trimmed below
                // to "A\nB".
                if (Arrays.asList(favArray).contains(selVal)) {
                    for (int i = 0; i < favArray.length; i++) {
                        if (favArray[i].equals(selVal)) {
                        } else {
                            nfavlist += favArray[i] + "\n";
                        }
                    }
                    favList = nfavlist;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Adding appends a newline and the name, so "A" becomes "A\nTopSoil".
                    favList = favList + "\n" + selVal;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }

            else{
                // no favourites yet: the list starts with this screen
                favList = selVal;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // trim drops the trailing newline left by the removal loop. If removal emptied the
            // list, null is stored, so later reads get the null default as if there were no
            // favorites.
            if(!favList.equals("")){
                favList = favList.trim();
            }
            else {
                favList = null;
            }

            SharedPreferences.Editor prefedit = spref.edit();
            prefedit.putString("fav_list_debug", favList);
            // commit writes synchronously, so the new list is stored before the click returns.
            prefedit.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view named "topsoil" each time the screen resumes.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("topsoil"));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starts the app-indexing view action when the screen becomes visible, paired with the end
        // call in onStop.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }


    @Override
    protected void onStop() {
        // Ends the action before super.onStop, using the same title and URI as the start in
        // onStart.
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }


    /**
     * Builds a new view action from the title and URI set in onCreate, so start and end describe
     * the same content.
     */
    public Action getAppIndexAction() {
        return Actions.newView(appIndexTitle, appIndexUrl);
    }

}
