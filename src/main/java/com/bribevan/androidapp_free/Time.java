/*
 * Converts one time amount into every supported unit and shows all results as rows in a list.
 * Entry comes either from a single value field or from three hours, minutes and seconds fields.
 * convert turns the entry into seconds through the selected unit's size, then divides by each
 * unit's size. onCreate loads the number format and the saved unit, attaches the input listeners,
 * and runs a first conversion once every field it needs is set. The menu marks this screen as a
 * favourite in a newline-separated list kept in shared preferences.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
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

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.Locale;

public class Time extends AppCompatActivity {
    /**
     * Last read entry, in the selected unit (in hours when hh:mm:ss is selected); null until
     * convert(1) has read input, so calls with any other callingWidget rely on an earlier read.
     */
    Double value;
    String[] unitNames;
    TextView resultView;
    SmartNumberFormat formatter;
    Spinner unitSpinner;
    EditText valueInput;
    EditText hoursInput;
    EditText minutesInput;
    EditText secondsInput;
    private String screenTitle;
    private String screenUrl;

    SharedPreferences preferences;

    /**
     * Only callingWidget 1 rereads the inputs; any other value reconverts the stored value, which
     * is how a unit change can refresh the rows without touching the text fields.
     */
    public void convert(int callingWidget) {
        // Size of each unit in seconds; index 0 (hh:mm:ss) is held in hours
        double[] units = new double[14];
        units[0] = 3600;
        units[1] = 1 / Math.pow(10, 9);
        units[2] = 1 / Math.pow(10, 6);
        units[3] = 1 / 1000.0;
        units[4] = 1;
        units[5] = 60;
        units[6] = 3600;
        units[7] = 86400;
        units[8] = 604800;
        units[9] = 1209600;
        units[10] = 2592000;
        units[11] = 31536000;
        units[12] = 3.1536E08;
        units[13] = 3.1536E09;
        unitSpinner = findViewById(R.id.opt_u);
        // The selected position picks both how input is read (three fields for 0, one field
        // otherwise) and the scale applied to value below, so spinner order must match the units
        // array.
        int position=unitSpinner.getSelectedItemPosition();
        if(callingWidget == 1) {
            // The three fields are summed into hours, and a blank or unparsable field adds 0: 1 h,
            // 30 min, 36 s gives 1 + 0.5 + 0.01 = 1.51.
            if (position == 0) {
                if (hoursInput.getText().toString().length() > 0)
                    try {
                        value = Double.parseDouble(hoursInput.getText().toString());
                    } catch (NumberFormatException nfe) {
                        value = 0.0;
                    }
                else value = 0.0;

                if (minutesInput.getText().toString().length() > 0) {
                    try {
                        value = value + (Double.parseDouble(minutesInput.getText().toString()) / 60);
                    } catch (NumberFormatException nfe) {
                        value = value + 0.0;
                    }
                }
                else value = value + 0.0;

                if (secondsInput.getText().toString().length() > 0) {
                    try {
                        value = value + (Double.parseDouble(secondsInput.getText().toString()) / 3600);
                    } catch (NumberFormatException nfe) {
                        value = value + 0.0;
                    }
                }
                else value = value + 0.0;
            }
            else {
                valueInput = findViewById(R.id.txt_v);
                if (valueInput.getText().toString().length() > 0) {
                    try {
                        value = Double.parseDouble(valueInput.getText().toString());
                    } catch (NumberFormatException nfe) {
                        value = 0.0;
                    }
                }
                else
                    value = 0.0;
            }
        }
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        // j runs one ahead of i and is used as the view id of the row for unit i.
        for(int i=0, j=1; i<unitNames.length; i++, j++) {
            // Scales to seconds, then into unit i: 1.5 hours gives 1.5 × 3600 = 5400 s, and for
            // minutes (i = 5) 5400 / 60 = 90.
            double conv = (value * units[position]) / units[i];
            resultView = findViewById(j);
            if(i == 0) {
                // Splits fractional hours into whole hours, minutes and rounded seconds: 1.51
                // gives hours 1, tempMinutes 30.6, minutes 30, seconds round(36) = 36.
                double hours = Math.floor(conv);
                double tempMinutes = (conv - hours) * 60;
                double minutes = Math.floor(tempMinutes);
                conv = Math.round((tempMinutes - minutes) * 60);
                // Rounded seconds may reach 60; carry into minutes and hours
                if (conv >= 60) {
                    // For example 0.9999999 h gives 0 h, 59 min and round(59.99964) = 60 s, which
                    // carries to 60 min and then to 1 h 0 min 0 s.
                    int temp1 = (int) conv;
                    int temp2 = (int)((int)temp1/60);
                    minutes = minutes + temp2;
                    conv = (temp1 % 60);
                    if (minutes >= 60)
                    {
                        temp1 = (int)(minutes);
                        temp2 = (int)(temp1/60);
                        hours = hours + temp2;
                        minutes = (temp1 % 60);
                    }
                }
                String res = formatter.formatValue(hours) + " : " + formatter.formatValue(minutes) + " : " + formatter.formatValue(conv);
                // When no view has id j, a new row is appended to the layout; otherwise the
                // existing row's text is replaced.
                if (resultView != null)
                    resultView.setText(res);
                else
                    linearLayout.addView(RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], res));
            }
            else {
                if (resultView != null)
                    resultView.setText(formatter.formatValue(conv));
                else
                    linearLayout.addView(RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], formatter.formatValue(conv)));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A local int that only picks the formatter below; it is separate from the value field.
        int value = -1;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String number_pref = sharedPreferences.getString("format", "0");
        // The "format" preference string "0", "1" or "2" selects the default, Indian-English or US
        // number grouping.
        switch(number_pref) {
            case "0":
                value = 0;
                break;
            case "1":
                value = 1;
                break;
            case "2":
                value = 2;
                break;
        }

        switch (value) {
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

        // Holds the last chosen unit under the key "time".
        preferences = getSharedPreferences("convPref", MODE_PRIVATE);
        screenTitle = getString(R.string.item_time);
        screenUrl = "android-app://calc.example/calc/c/Time";
        setContentView(R.layout.activity_unit_converter);

        View v = findViewById(R.id.adView);
        v.setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner uSpinner = findViewById(R.id.opt_u);
        // Order must match the units array in convert, because a spinner position indexes both.
        unitNames = new String[]{"hh:mm:ss", getString(R.string.input_time_ns), getString(R.string.input_time_mis), getString(R.string.input_time_ms), getString(R.string.input_time_s), getString(R.string.input_time_min), getString(R.string.input_time_h), getString(R.string.input_time_d), getString(R.string.input_time_w), getString(R.string.input_time_fn), getString(R.string.input_time_m), getString(R.string.input_time_y), getString(R.string.input_time_10y), getString(R.string.input_time_c)};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        uSpinner.setAdapter(adapter1);
        uSpinner.setOnItemSelectedListener(new TimeUnitSelectedListener(this));
        // Default 4 is the entry whose size in units is 1 second.
        int defaultSelectedTimeUnit = preferences.getInt("time", 4);
        uSpinner.setSelection(defaultSelectedTimeUnit);

        valueInput = findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new TimeSingleInputWatcher(this));
        hoursInput = findViewById(R.id.txt_vt1);
        minutesInput = findViewById(R.id.txt_vt2);
        secondsInput = findViewById(R.id.txt_vt3);
        hoursInput.addTextChangedListener(new TimeHmsWatcher(this));
        minutesInput.addTextChangedListener(new TimeMinutesFirstWatcher(this));
        secondsInput.addTextChangedListener(new TimeSecondsFirstWatcher(this));

        // Runs last because convert needs the formatter, unit names and input fields set above.
        convert(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_favorite, menu);
        // Favourites are class simple names joined by newlines; when none are stored, the menu
        // icon stays as inflated.
        String fav_list = getSharedPreferences("favorites", MODE_PRIVATE).getString("fav_list_debug", null);
        String classname = Time.class.getSimpleName();
        if (fav_list != null) {
            boolean isInFavs = Arrays.asList(fav_list.split("\n")).contains(classname);
            if (isInFavs) {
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

        if (id == R.id.action_fav) {
            SharedPreferences sharedPref = getSharedPreferences("favorites", MODE_PRIVATE);
            String fav_list = sharedPref.getString("fav_list_debug", null);
            String newFav = Time.class.getSimpleName();
            if (fav_list != null) {
                // Toggles this screen: an existing entry is removed by rebuilding the list without
                // it, otherwise the name is appended.
                String[] fav_array = fav_list.split("\n");
                boolean alreadyExist = Arrays.asList(fav_array).contains(newFav);
                if (alreadyExist) {
                    fav_list = "";
                    for (int i = 0; i < fav_array.length; i++) {
                        if (!fav_array[i].equals(newFav))
                            fav_list += (fav_array[i] + "\n");
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    fav_list = fav_list + "\n" + newFav;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                fav_list = newFav;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // Removing "Time" from "A\nTime\nB" builds "A\nB\n", trimmed to "A\nB"; removing the
            // only entry leaves "", stored as null, which SharedPreferences treats as removing the
            // key.
            if (!fav_list.equals(""))
                fav_list = fav_list.trim();
            else
                fav_list = null;
            SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
            sharedPrefEditor.putString("fav_list_debug", fav_list);
            // commit writes synchronously, so the list is stored before the method returns.
            sharedPrefEditor.commit();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to the screen counts as another view.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("time conv"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a view action that onStop ends; both build an action from the same title and URL.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }
    /**
     * Builds a new action on each call from the title and URL set in onCreate.
     */
    public Action getAction() {
        return Actions.newView(screenTitle, screenUrl);
    }
}
