/*
 * Activity that converts a length between eleven units and shows the value in every unit at once.
 * unitNames and the factor table in convert share index order, each factor being the unit's size
 * in metres, and the spinner position selects the source unit. convert reads either the single
 * input or, for the feet-inch unit, the feet and inch fields. For each unit it then updates the
 * result view with id i+1, or appends a new row when none exists. onCreate builds the spinner,
 * restores the last unit from the "convPref" preferences, attaches the text watchers and runs
 * convert(1) once to create the rows.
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
import android.widget.LinearLayout;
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

import io.fabric.sdk.android.Fabric;

public class Length extends AppCompatActivity {

    /**
     * Spinner labels; their order must match the factor array in convert.
     */
    String[] unitNames;
    EditText valueInput, feetInput, inchInput;
    /**
     * Input in the selected unit (for feet-inch, feet plus inches/12). It is kept between calls so
     * convert can run without re-reading the fields.
     */
    Double inputValue;
    Spinner unitSpinner;
    TextView resultView;
    SmartNumberFormat formatter;
    SharedPreferences prefs;
    private String itemTitle;
    private String appIndexUrl;

    @SuppressWarnings("ConstantConditions")
    public void convert(int vno) {
        // Metres per unit in unitNames order. Indexes 1 (feet-inch) and 2 (feet) share 0.3048
        // because both are computed in feet.
        double[] units = new double[]{1, 0.3048, 0.3048, 0.001, 0.01, 0.0254, 0.9144, 201.168, 1000, 1609.344, 1852};
        unitSpinner = findViewById(R.id.opt_u);
        int selected = unitSpinner.getSelectedItemPosition();
        // Only vno 1 re-reads the fields; any other value reuses inputValue from the previous
        // call.
        if (vno == 1) {
            if (selected == 1) {
                feetInput = findViewById(R.id.txt_v1);
                if (feetInput.getText().toString().length() > 0) {
                    try {
                        inputValue = Double.parseDouble(feetInput.getText().toString());
                    } catch (NumberFormatException e) {
                        inputValue = 0d;
                    }
                } else {
                    inputValue = 0d;
                }
                inchInput = findViewById(R.id.txt_v2);
                if (inchInput.getText().toString().length() > 0) {
                    try {
                        // Inches are added as fractions of a foot, so 5 ft and 6 in give 5.5. A
                        // blank or unparsable field counts as 0.
                        inputValue = inputValue + (Double.parseDouble(inchInput.getText().toString()) / 12);
                    } catch (NumberFormatException e) {
                        inputValue = inputValue + 0;
                    }
                } else {
                    inputValue = inputValue + 0;
                }

            } else {
                valueInput = findViewById(R.id.txt_v);
                if (valueInput.getText().toString().length() > 0) {
                    try {
                        inputValue = Double.parseDouble(valueInput.getText().toString());
                    } catch (NumberFormatException e) {
                        inputValue = 0d;
                    }
                } else {
                    inputValue = 0d;
                }
            }
        }
        double result;
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        for (int i = 0; i < unitNames.length; i++) {
            // The conversion goes through metres: 2 with kilometres selected (index 8) gives 2 *
            // 1000 / 0.3048, about 6561.68, at the feet index 2.
            result = inputValue * units[selected] / units[i];
            // Result views are looked up by id i+1. When none exists yet, a row is added, and rows
            // made by RowViewFactory.createRow must carry that id to be updated later.
            resultView = findViewById(i + 1);
            if (i == 1) {//for feet-inch
                // Splits the value in feet into whole feet, whole inches and the leftover inch
                // fraction in hundredths; 1 m is 3.28084 ft, which gives 3 feet, 3 inches and 37
                // hundredths.
                double feet = Math.floor(result);
                double inch = Math.floor((result - Math.floor(result)) * 12);
                double inchDecimalPart = ((result - Math.floor(result)) * 12 - Math.floor((result - Math.floor(result)) * 12)) * 100;
                String fraction = "";
                // The fraction is rounded up to the next quarter inch. 75 or more adds a whole
                // inch and carries into feet at 12, so 5.99 ft (11.88 in) shows 6 - 0. 50 to 74
                // shows 3/4, 25 to 49 shows 2/4 and anything above 0.01 shows 1/4, so the 1 m
                // example reads 3 - 3 2/4.
                if (inchDecimalPart >= 75) {
                    inch = inch + 1;
                    if (inch >= 12) {
                        feet = feet + 1;
                        inch = 0;
                    }
                } else if (inchDecimalPart >= 50) {
                    fraction = " <sup>3</sup>/<sub>4</sub>";
                } else if (inchDecimalPart >= 25) {
                    fraction = " <sup>2</sup>/<sub>4</sub>";
                } else if (inchDecimalPart > 0.01) {
                    fraction = " <sup>1</sup>/<sub>4</sub>";
                }
                String feetinches = formatter.formatValue(feet) + " - " + formatter.formatValue(inch) + fraction;

                if (resultView != null) {
                    // From Android N, fromHtml takes a mode flag; older releases only have the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        resultView.setText(Html.fromHtml(feetinches, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        resultView.setText(Html.fromHtml(feetinches));
                    }
                } else {
                    // On the first pass no result view exists yet, so a row labelled with the unit
                    // name is appended instead.
                    linearLayout.addView(RowViewFactory.createRow(getApplicationContext(),
                            i, unitNames[i], feetinches));
                }

            } else {
                if (resultView != null) {
                    resultView.setText(formatter.formatValue(result));
                } else {
                    linearLayout.addView(RowViewFactory.createRow(getApplicationContext(),
                            i, unitNames[i], formatter.formatValue(result)));
                }
            }
        }
    }//end convert

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Same format preference mapping as the other screens: "0" default, "1" en-IN, "2" US.
        String pref1 = preferences.getString("format", "0");
        switch (pref1) {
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
        // convPref holds the last chosen unit under "length", which is read below to restore the
        // spinner.
        prefs = getSharedPreferences("convPref", MODE_PRIVATE);
        itemTitle = getString(R.string.item_length);
        appIndexUrl = "android-app://com.bribevan.androidapp/bribevan/c/Length";
        setContentView(R.layout.activity_unit_converter);

        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        Spinner unitSpinner = findViewById(R.id.opt_u);
        unitNames = new String[]{
                getString(R.string.input_length_m),
                getString(R.string.input_length_ft) + " - " + getString(R.string.input_length_in),
                getString(R.string.input_length_ft),
                getString(R.string.input_length_mm),
                getString(R.string.input_length_cm),
                getString(R.string.input_length_in),
                getString(R.string.input_length_yd),
                getString(R.string.input_length_fur),
                getString(R.string.input_length_km),
                getString(R.string.input_length_mi),
                getString(R.string.input_length_kn)
        };

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new LengthUnitSelectedListener(this));
        unitSpinner.setSelection(prefs.getInt("length", 0));

        valueInput = findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new LengthValueWatcher(this));

        // The feet and inch fields feed the feet-inch unit. Each has its own watcher class,
        // separate from the one on the single value field.
        feetInput = findViewById(R.id.txt_v1);
        inchInput = findViewById(R.id.txt_v2);
        feetInput.addTextChangedListener(new LengthFeetInchesWatcher(this));
        inchInput.addTextChangedListener(new LengthInputWatcher(this));

        // Runs once with the restored fields so that every unit row exists before any edit.
        convert(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // The star is filled when this class's simple name is among the newline-separated favorite
        // entries, and outlined otherwise.
        String favKey = "fav_list_debug";

        //favorites
        SharedPreferences favoritePreferences = this.getSharedPreferences(
                "favorites", MODE_PRIVATE);
        String currentFavList = favoritePreferences.getString(favKey, null);
        String currentItem = Length.class.getSimpleName();
        if (currentFavList != null) {
            String[] oldFavArray = currentFavList.split("\n");//existing favorites
            if (Arrays.asList(oldFavArray).contains(currentItem)) {//current item in favs?
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // Adds this screen to the favorites list or removes it, then stores the trimmed list, or
        // null when the list empties so that the key is removed.
        if (mi.getItemId() == R.id.action_fav) {
            String favkey;//for access to favorites

            favkey = "fav_list";
            favkey = favkey + "_debug";

            //favorites
            SharedPreferences sharedPreferences = this.getSharedPreferences(
                    "favorites", MODE_PRIVATE);
            String currentFavList = sharedPreferences.getString(favkey, null);
            String currentItem = Length.class.getSimpleName();

            if (currentFavList != null) {
                String[] oldFavArray = currentFavList.split("\n");//existing favorites
                if (Arrays.asList(oldFavArray).contains(currentItem)) {//current item in favs?
                    currentFavList = "";
                    for (int i = 0; i < oldFavArray.length; i++) {
                        if (!oldFavArray[i].equals(currentItem)) {
                            currentFavList += oldFavArray[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    mi.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // A new name goes on its own line after the existing entries.
                    currentFavList += "\n" + currentItem;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    mi.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                currentFavList = currentItem;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                mi.setIcon(R.drawable.baseline_star_white_24);
            }
            if (!currentFavList.equals("")) {
                currentFavList = currentFavList.trim();
            } else {
                currentFavList = null;//delete pref
            }
            SharedPreferences.Editor favoriteEditor = sharedPreferences.edit();
            favoriteEditor.putString(favkey, currentFavList);
            favoriteEditor.commit();//save
            return true;
        }
        return super.onOptionsItemSelected(mi);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent().
                putContentName("length conv"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts the app-indexing view; onStop ends an action rebuilt from the same title and URL.
        FirebaseUserActions.getInstance().start(buildIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildIndexAction());
        super.onStop();
    }

    public Action buildIndexAction() {
        return Actions.newView(itemTitle, appIndexUrl);
    }
}
