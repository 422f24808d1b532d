/*
 * Converts an angle between eleven units, including a degrees-minutes-seconds form, and lists the
 * value in every unit. onCreate picks a number formatter from the "format" preference and fills
 * the unit spinner. It then restores the last unit from "convPref", attaches watchers to the
 * single input field and the three DMS fields, and calls convert(1) once. convert reads the input
 * in the spinner's unit, scales it through each unit's size in radians, and writes or creates one
 * result row per unit. The star menu adds or removes this class name in a newline-separated
 * favorites list.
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

public class Angle extends AppCompatActivity {

    private String title;
    private String appUrl;

    String [] unitNames;

    EditText degreesInput;
    EditText degreesField;
    EditText minutesField;
    EditText secondsField;

    SharedPreferences prefs;

    Spinner unitSpinner;

    TextView resultView;

    SmartNumberFormat formatter;

    /**
     * Last parsed input, in the selected unit; it is boxed and starts null, so convert must run
     * with argument 1 before any other argument, as onCreate does.
     */
    Double value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences numberFormatPref = PreferenceManager.getDefaultSharedPreferences(this);

        String numberFormatString = numberFormatPref.getString("format", "0");

        switch (numberFormatString) {
            case "0":
                formatter = new SmartNumberFormat();

                break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en", "in"));

                break;
            case "2":
                formatter = new SmartNumberFormat(Locale.US);

                break;
            default:
        }

        // A separate private preferences file holds the converter's stored unit choice under the
        // key "angle".
        prefs = getSharedPreferences("convPref", MODE_PRIVATE);

        title = getString(R.string.item_angle);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/Angle";

        setContentView(R.layout.activity_unit_converter);

        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner spinner = findViewById(R.id.opt_u);

        // The array order must match the factors table in convert and the result-row ids, which
        // are index plus one; the DMS entry at index 1 is a fixed label rather than a string
        // resource.
        unitNames = new String[]{
                getString(R.string.input_angle_degree),
                "D° M′ S″",

                getString(R.string.input_angle_arcsecond),
                getString(R.string.input_angle_arcminute),
                getString(R.string.input_angle_mil),

                getString(R.string.input_angle_grad),
                getString(R.string.input_angle_sign),
                getString(R.string.input_angle_octant),
                getString(R.string.input_angle_sextant),

                getString(R.string.input_angle_quadrant),
                getString(R.string.input_angle_radian)};

        ArrayAdapter optAdapter = new ArrayAdapter(Angle.this, android.R.layout.simple_spinner_item, unitNames);
        optAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(optAdapter);

        spinner.setOnItemSelectedListener(new AngleSpinnerListener(this));

        // Restores the stored unit index, or 0 (degrees) when none is saved.
        spinner.setSelection(prefs.getInt("angle", 0));

        degreesInput = findViewById(R.id.txt_v);
        degreesInput.addTextChangedListener(new AngleTextWatcher(this));

        degreesField = findViewById(R.id.txt_v31);
        minutesField = findViewById(R.id.txt_v32);
        secondsField = findViewById(R.id.txt_v33);

        // Each of the three DMS fields gets its own watcher type, and all three are given this
        // activity.
        degreesField.addTextChangedListener(new AngleDmsTextWatcher(this));
        minutesField.addTextChangedListener(new AngleMinutesFirstWatcher(this));
        secondsField.addTextChangedListener(new AngleSecondsFirstWatcher(this));

        // This call runs after every field is bound, because convert reads those fields and must
        // fill value before its loop uses it.
        convert(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences favPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String favList = favPrefs.getString("fav_list_debug",null);
        String className = Angle.class.getSimpleName();
        if (favList != null) {
            String [] items = favList.split("\n");

            if (Arrays.asList(items).contains(className)) {
                // The filled star marks this screen as a favorite; the outline star marks a list
                // that exists but does not contain this class.
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_fav) {
            // Toggles this class name in the newline-separated list: a name that is present is
            // removed, an absent name is appended, and a missing list starts as just this name.
            // The result is trimmed, or stored as null when empty, and committed synchronously.
            SharedPreferences favPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String favList = favPrefs.getString("fav_list_debug",null);
            String className = Angle.class.getSimpleName();
            if (favList != null) {
                String [] items = favList.split("\n");

                if (Arrays.asList(items).contains(className)) {
                    String newFavList = "";

                    for (int i = 0; i < items.length; ++i){
                        if (!items[i].equals(className)) {
                            newFavList += items[i] + "\n";
                        }
                    }

                    className = newFavList;

                    Toast toast  = Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT);
                    toast.show();

                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    favList += "\n" + className;

                    className = favList;

                    Toast toast  = Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT);
                    toast.show();

                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {

                Toast toast  = Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT);
                toast.show();

                item.setIcon(R.drawable.baseline_star_white_24);
            }


            if (!className.equals("")) {
                className = className.trim();
            } else {
                className = null;
            }

            SharedPreferences.Editor favPrefs_edit = favPrefs.edit();

            favPrefs_edit.putString("fav_list_debug", className);

            favPrefs_edit.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("angle"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }

    public Action getAction() {
        return Actions.newView(title, appUrl);
    }

    public void convert(int watcherNumber) {
        // Size of each unit in radians, in spinner order
        double factors[] = new double[]{
                Math.PI/180.0,
                Math.PI/180.0,
                Math.PI/(180.0*3600.0),
                Math.PI/(180.0*60.0),
                Math.PI/3200.0,
                Math.PI/200.0,
                Math.PI/6.0,
                Math.PI/4.0,
                Math.PI/3.0,
                Math.PI/2.0,
                1};

        unitSpinner = findViewById(R.id.opt_u);
        int base = unitSpinner.getSelectedItemPosition();

        // Only argument 1 re-reads the input fields; any other argument reuses the value stored by
        // an earlier call.
        if (watcherNumber == 1) {
            // In DMS mode the three fields are summed into decimal degrees: 10, 30 and 36 give 10
            // + 30/60 + 36/3600 = 10.51.
            if (base == 1) {
                if (degreesField.getText().toString().length() > 0) {
                    // Text that does not parse, such as "-" or ".", counts as 0 degrees, and an
                    // empty or unparsable minutes or seconds field adds nothing.
                    try {
                        value = Double.parseDouble(degreesField.getText().toString());
                    } catch (NumberFormatException e) {
                        value = 0.0;
                    }
                } else {
                    value = 0.0;
                }

                if (minutesField.getText().toString().length() > 0) {
                    try {
                        value += Double.parseDouble(minutesField.getText().toString()) / 60.0;
                    } catch (NumberFormatException e) {
                        value += 0.0;
                    }
                } else {
                    value += 0.0;
                }

                if (secondsField.getText().toString().length() > 0) {
                    try {
                        value += Double.parseDouble(secondsField.getText().toString()) / 3600.0;
                    } catch (NumberFormatException e) {
                        value += 0.0;
                    }
                } else {
                    value += 0.0;
                }
            } else {
                // Every unit other than DMS reads the single input field as a plain number in the
                // selected unit.
                degreesInput = findViewById(R.id.txt_v);

                if (degreesInput.getText().toString().length() > 0) {
                    try {
                        value = Double.parseDouble(degreesInput.getText().toString());
                    } catch (NumberFormatException e) {
                        value = 0.0;
                    }
                } else {
                    value = 0.0;
                }
            }
        }

        // Each row is looked up by view id i+1; when no view has that id, a new row built from
        // index i is added to this layout, otherwise the found view's text is replaced.
        LinearLayout linearLayout = findViewById(R.id.linearLayout);

        String output = "";
        int id;

        for (int i = 0; i < unitNames.length; ++i){
            id = i + 1;

            resultView = findViewById(id);

            if (i == 1) {
                // The value is converted to degrees first, because index 1 uses the degree factor:
                // 10.51 degrees splits into 10 whole degrees, 0.51*60 = 30.6 minutes, and 0.6*60 =
                // 36 seconds.
                double degrees = value*factors[base]/factors[i];

                double minutes = (degrees-Math.floor(degrees))*60.0;

                double seconds = (minutes-Math.floor(minutes))*60.0;

                degrees = Math.floor(degrees);

                minutes = Math.floor(minutes);

                // Seconds are rounded while degrees and minutes are floored, so rounding can reach
                // 60. For example, 1.99999 degrees gives 1° and 59.9994′, then 59.964″, which
                // rounds to 60. That carries to 60′ and then to 2° 0′ 0″.
                seconds = Math.round(seconds);

                if (seconds >= 60.0) {
                    minutes += (int)seconds/60;

                    seconds = (int)seconds % 60;

                    if (minutes >= 60.0) {
                        degrees += (int)minutes/60;

                        minutes = (int)minutes % 60;
                    }
                }

                output = formatter.formatValue(degrees) + "° " + formatter.formatValue(minutes) + "′ " + formatter.formatValue(seconds) + "″";

                if (resultView != null) {
                    resultView.setText(output);
                } else {
                    linearLayout.addView(RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], output));
                }
            } else {
                // Scaling through radians converts any pair of units: 90 degrees gives
                // 90*(π/180)/(π/200) = 100 grad, or 90*(π/180)/1 ≈ 1.5708 radians.
                output = formatter.formatValue(value*factors[base]/factors[i]);

                if (resultView != null) {
                    resultView.setText(output);
                } else {
                    linearLayout.addView(RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], output));
                }
            }
        }
    }
}
