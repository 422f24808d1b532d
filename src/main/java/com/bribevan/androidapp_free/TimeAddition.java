/*
 * Adds a span of hours and minutes to a 12-hour clock time, or subtracts it, and shows the result
 * as HTML-coloured text. calculateTime reads the fields and both spinners each time it runs,
 * converts the start to a 24-hour hour, does minute and hour arithmetic, and maps the result back
 * to 12-hour form with AM or PM. onCreate loads the number format and fills the AM/PM and
 * operation spinners. The favourites menu, analytics and view-action tracking follow the same
 * pattern as the other converter screens.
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

public class TimeAddition extends AppCompatActivity {
    EditText startHourInput;
    EditText startMinuteInput;
    EditText addHoursInput;
    EditText addMinutesInput;
    TextView resultView;
    SmartNumberFormat formatter;
    Spinner ampmSpinner;
    Spinner operationSpinner;
    private String screenTitle;
    private String screenUrl;

    /**
     * Looks up every view again on each call, then either formats a clock time or puts the
     * invalid-input message into resultView.
     */
    public void calculateTime(View v) {
        resultView = findViewById(R.id.tv_out);
        ampmSpinner = findViewById(R.id.opt_t);
        operationSpinner = findViewById(R.id.opt_c);
        startHourInput = findViewById(R.id.txt_th);
        startMinuteInput = findViewById(R.id.txt_tm);
        addHoursInput = findViewById(R.id.txt_hh);
        addMinutesInput = findViewById(R.id.txt_mm);
        String res = "";
        try {
            // Start hour and minute are required; an empty or non-numeric entry throws
            // NumberFormatException and shows the invalid-input text.
            int startHour = Integer.parseInt(startHourInput.getText().toString());
            int startMinute = Integer.parseInt(startMinuteInput.getText().toString());
            int addHours;
            // An empty hours or minutes span counts as 0, but non-numeric text still fails
            // parsing.
            if(addHoursInput.getText().toString().length() == 0)
                addHours = 0;
            else
                addHours = Integer.parseInt(addHoursInput.getText().toString());
            int addMinutes;
            if(addMinutesInput.getText().toString().length() == 0)
                addMinutes = 0;
            else
                addMinutes = Integer.parseInt(addMinutesInput.getText().toString());
            // Start hour on a 24-hour clock
            int startAmPm;
            // Only clock times from 1:00 to 12:59 are accepted before the arithmetic.
            if (startHour < 1 || startMinute < 0 || startHour > 12 || startMinute > 59) {
                res = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            }
            else {
                // Position 0 is AM: 12 AM maps to 0 and 12 PM to 12, so for example 7 PM maps to
                // 19.
                if (ampmSpinner.getSelectedItemPosition() == 0)
                    startAmPm = startHour % 12;
                else
                    startAmPm = startHour % 12 + 12;

                // Position 0 adds. For 11:50 PM plus 1 h 20 min, minutes 70 carry one hour (hour
                // 24, minute 10), then hour 25 gives hour12 1 and 25 % 24 = 1, so the result is
                // 01:10 AM.
                if (operationSpinner.getSelectedItemPosition() == 0) {
                    int currentMinute = startMinute + addMinutes;
                    if (currentMinute >= 60) {
                        startAmPm += (currentMinute / 60);
                        currentMinute %= 60;
                    }
                    // currentHour may exceed 23; only its remainders by 12 and 24 are used, so a
                    // result on a later day wraps without a separate step.
                    int currentHour = startAmPm + addHours;
                    int hour12 = currentHour%12;
                    String temp = String.format("%02d",(hour12==0)?12:hour12) + ":"
                            + String.format("%02d",currentMinute) + " ";

                    if((currentHour % 24) < 12)
                        temp += "AM";
                    else
                        temp += "PM";
                    res = "<font color=#00897b>" + temp + "</font>";
                }
                else {
                    // Minutes beyond 59 are moved into hours first, so at most one hour has to be
                    // borrowed below.
                    addHours += addMinutes / 60;
                    addMinutes %= 60;
                    int currentMinute;
                    int currentHour;
                    // Borrows an hour when the start minute is smaller: 1:15 AM minus 2 h 30 min
                    // gives minute 45 and hour 1 − 3 = −2.
                    if (startMinute < addMinutes) {
                        currentMinute = startMinute + 60 - addMinutes;
                        currentHour = startAmPm - (addHours + 1);
                    } else {
                        currentMinute = startMinute - addMinutes;
                        currentHour = startAmPm - addHours;
                    }
                    // Wrap negative hours back onto the clock
                    if(currentHour < 0) {
                        // (addHours / 24 + 1) × 24 is at least addHours + 1, the largest possible
                        // deficit, so the sum is never negative: −2 with addHours 2 becomes 22,
                        // shown as 10:45 PM.
                        int multiple = (addHours/24)+1;
                        currentHour = currentHour + (multiple*24);
                    }
                    currentHour %= 24;

                    int hour12 = currentHour%12;
                    String temp = String.format("%02d",(hour12==0)?12:hour12) + ":"
                            + String.format("%02d", currentMinute) + " ";

                    if((currentHour % 24) < 12)
                        temp += "AM";
                    else
                        temp += "PM";
                    res = "<font color=#00897b>" + temp + "</font>";
                }
            }
        } catch (NumberFormatException nfe) {
            res = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        // Both branches and the error path leave an HTML font string that is rendered here.
        resultView.setText(UiUtils.fromHtml(res));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the formatter from the "format" preference as on the conversion screen.
        int value = -1;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String number_pref = sharedPreferences.getString("format", "0");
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
        screenTitle = getString(R.string.item_time_addition);
        screenUrl = "android-app://calc.example/calc/c/TimeAddition";
        setContentView(R.layout.activity_time_addition);

        View v = findViewById(R.id.adView);
        v.setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        // Position 0 is AM and position 1 is PM, matching the hour conversion in calculateTime.
        Spinner ampmSpinner = findViewById(R.id.opt_t);
        String[] ampmArr = new String[]{"AM", "PM"};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ampmArr);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ampmSpinner.setAdapter(adapter1);

        Spinner operSpinner = findViewById(R.id.opt_c);
        // Add comes first, so position 0 selects addition in calculateTime.
        String[] operArr = new String[]{getString(R.string.op_add), getString(R.string.op_subtract)};
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, operArr);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operSpinner.setAdapter(adapter2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_favorite, menu);
        // Reads the same newline-separated favourites list as the other screens and fills the star
        // icon when this class is listed.
        String fav_list = getSharedPreferences("favorites", MODE_PRIVATE).getString("fav_list_debug", null);
        String classname = TimeAddition.class.getSimpleName();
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
            // Toggles this class in the favourites list, then trims the list, or stores null when
            // it is empty, which removes the key.
            String fav_list = sharedPref.getString("fav_list_debug", null);
            String newFav = TimeAddition.class.getSimpleName();
            if (fav_list != null) {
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
            if (!fav_list.equals(""))
                fav_list = fav_list.trim();
            else
                fav_list = null;
            SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
            sharedPrefEditor.putString("fav_list_debug", fav_list);
            sharedPrefEditor.commit();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume under its own content name.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("time arith"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the end call in onStop, using an action with the same title and URL.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }
    /**
     * Rebuilt on each call from the title and URL set in onCreate.
     */
    public Action getAction() {
        return Actions.newView(screenTitle, screenUrl);
    }
}
