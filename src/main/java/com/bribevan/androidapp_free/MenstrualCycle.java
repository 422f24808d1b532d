/*
 * Projects the next twelve period start dates from a last-period date and a cycle length in days,
 * and shows them as coloured HTML lines. Dates can be typed or chosen in a DatePickerFragment.
 * showDatePickerDialog stores the id of the button that opened the picker in pickedViewId, and
 * onDateChosen uses it to write the chosen date into the date field, so the two must run in that
 * order. One DateFormat instance both parses and formats, so text the picker writes can be parsed
 * back by calculateCycle. The star menu toggles this class in the shared favorites list, and the
 * lifecycle callbacks log content views and app-indexing actions.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.fabric.sdk.android.Fabric;

public class MenstrualCycle extends AppCompatActivity implements DatePickerFragment.OnDateChosenListener {

    private String appTitle, appUrl;

    /**
     * This is the default-style, default-locale date format. Typed dates must match it or parsing
     * fails.
     */
    DateFormat dateFormat = DateFormat.getDateInstance();
    /**
     * Set by showDatePickerDialog and read later by onDateChosen.
     */
    int pickedViewId;
    TextView resultView;
    EditText dateInput, cycleLengthInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appTitle = getString(R.string.item_period_calendar);
        appUrl = "android-app://mathtools.example/mathtools/c/MenstrualCycle";

        setContentView(R.layout.activity_menstrual_cycle);
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String favList = prefs.getString("fav_list_debug", null);
        String currentItem = MenstrualCycle.class.getSimpleName();
        // The icon reflects whether the exact class name appears as a whole line; with no stored
        // list, the menu's default icon is kept.
        if(favList != null) {
            List<String> items = Arrays.asList(favList.split("\n"));
            if(items.contains(currentItem)) {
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
            // Favorites are kept as a newline-separated list of class names
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String favList = prefs.getString("fav_list_debug", null);
            String currentItem = MenstrualCycle.class.getSimpleName();
            if (favList != null) {
                String[] items = favList.split("\n");
                if(Arrays.asList(items).contains(currentItem)) {
                    favList = "";
                    for(int l = 0; l < items.length; l++) {
                        if(!items[l].equals(currentItem)) {
                            favList += items[l] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    favList += "\n" + currentItem;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                favList = currentItem;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // An emptied list becomes null, so putString removes the key and the next add starts a
            // fresh list.
            if(!favList.equals("")) {
                favList = favList.trim();
            } else favList = null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", favList);
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void calculateCycle(View view) {
        UiUtils.hideKeyboard(this);

        String resultText;
        resultView = findViewById(R.id.textView2);
        dateInput = findViewById(R.id.editText);
        cycleLengthInput = findViewById(R.id.editText4);
        try {
        if (dateInput.getText().toString().length() > 0 && cycleLengthInput.getText().toString().length() > 0) {

            // The cycle length is parsed before the date, so a non-numeric length jumps to the
            // outer catch and the whole output becomes the error message.
            int cycleLength = Integer.parseInt(cycleLengthInput.getText().toString());

            resultText = getString(R.string.txt_out_period_dates) + ":<br>";
            String dateString;

            Date date;
            try {
                // If the date text does not parse, the ignored ParseException leaves resultText as
                // the heading line alone, so only the heading is shown.
                date = dateFormat.parse(dateInput.getText().toString());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // cal.add accumulates, so with a length of 28 the lines fall 28, 56, … 336 days
                // after the start. A negative length steps backwards, and zero repeats the start
                // date twelve times.
                for (int k = 0; k < 12; k++) {
                    cal.add(Calendar.DAY_OF_MONTH, cycleLength);
                    date = cal.getTime();
                    dateString = dateFormat.format(date);
                    // Three shades are used in groups of four: k 0–3, 4–7 and 8–11.
                    if (k < 4) {
                        resultText += "<font color=#00897b>" + dateString + "</font><br>";
                    } else if (k < 8) {
                        resultText += "<font color=#26a69a>" + dateString + "</font><br>";
                    } else {
                        resultText += "<font color=#4db6ac>" + dateString + "</font><br>";
                    }
                }
            } catch (ParseException ignored) {
            }
        } else {
            resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        } catch (NumberFormatException e) {
            resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        resultView.setText(UiUtils.fromHtml(resultText));
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("period"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        FirebaseUserActions.getInstance().start(getIndexable());
    }

    @Override
    protected void onStop() {

        FirebaseUserActions.getInstance().end(getIndexable());
        super.onStop();
    }

    public void showDatePickerDialog(View view) {
        pickedViewId = view.getId();
        Calendar c = Calendar.getInstance();
        // Only dp1 seeds the picker from the field. Other ids, or text that does not parse, keep
        // the current date.
        if (pickedViewId == R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            try {
                c.setTime(dateFormat.parse(dateInput.getText().toString()));
            } catch (ParseException ignored) {
            }
        }
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the picker receives 0 for the first month.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(this, new int[]{year, month, day});
        datePickerFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public Action getIndexable() {
        return Actions.newView(appTitle, appUrl);
    }

    @Override
    public void onDateChosen(Date date) {
        // A date from a picker opened by any other view is ignored.
        if (pickedViewId == R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            dateInput.setText(dateFormat.format(date));
        }
    }
}
