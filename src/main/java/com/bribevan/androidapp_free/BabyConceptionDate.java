/*
 * Activity that takes a date from a date-picker dialog, treats it as the end of a 40-week span,
 * and shows the date derived as conception. While today falls inside that span, it also shows how
 * many weeks and days of it have passed. showDatePickerDialog records which button opened the
 * picker and seeds the dialog with the date already in the field. The fragment calls back
 * onDateChosen, which writes the date into the field and then runs updatePregnancyWeeks. The same
 * default-locale DateFormat writes and reads the field, and favourites, analytics and app indexing
 * follow the same preference list and start/end pattern as the BMI activity.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import io.fabric.sdk.android.Fabric;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BabyConceptionDate extends android.support.v7.app.AppCompatActivity implements DatePickerFragment.OnDateChosenListener{

    /**
     * Default-locale date format used both to write picked dates into the field and to parse them
     * back, so parsing succeeds only on text in that same format.
     */
    DateFormat dateFormat = DateFormat.getDateInstance();

    /**
     * ID of the view that opened the picker; onDateChosen fills the field only when it is dp1.
     */
    int pickerId;
    EditText dateEdit;
    TextView weeksView;
    SmartNumberFormat formatter;
    private String pageTitle;
    private String pageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" selects the device's default locale, "1" English-India and "2" US number symbols.
        String guessLocale = sharedPref.getString("format", "0");

        switch (guessLocale){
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

        pageTitle = getString(R.string.item_conception_date);
        pageUri = "android-app://com.bribevan.androidapp/bribevan/c/BabyConceptionDate";

        setContentView(R.layout.activity_baby_conception_date);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Same favourites store as the other activities: "fav_list_debug" holds class names
        // separated by "\n".
        SharedPreferences preferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String favorites = preferences.getString("fav_list_debug", null);
        String current_class = BabyConceptionDate.class.getSimpleName();
        if(favorites!=null){
            String[] favArray = favorites.split("\n");
            if (Arrays.asList(favArray).contains(current_class))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_fav: {
                SharedPreferences preferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);
                String favorites = preferences.getString("fav_list_debug", null);
                String current_class = BabyConceptionDate.class.getSimpleName();
                if (favorites != null) {
                    String[] favArray = favorites.split("\n");
                    if (Arrays.asList(favArray).contains(current_class)) {
                        String new_fav_string = "";
                        for (int i = 0; i < favArray.length; i++) {
                            if (!favArray[i].equals(current_class))
                                new_fav_string += favArray[i] + "\n";
                        }
                        // Removal leaves a trailing "\n"; it is trimmed below, or the key is
                        // cleared if nothing remains.
                        favorites = new_fav_string;
                        Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                        item.setIcon(R.drawable.baseline_star_border_white_24);
                    } else {
                        favorites += "\n" + current_class;
                        Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                        item.setIcon(R.drawable.baseline_star_white_24);
                    }
                } else {
                    favorites = current_class;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
                if (favorites.equals("")) favorites = null;
                else favorites = favorites.trim();
                SharedPreferences.Editor ed = preferences.edit();
                ed.putString("fav_list_debug", favorites);
                // Storing null removes the key; commit writes synchronously before returning.
                ed.commit();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("conception date"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    public void showDatePickerDialog(View v) {
        // Remembered so onDateChosen knows which field the picked date belongs to.
        pickerId = v.getId();

        // The calendar starts at the current time. If the field holds a parseable date, the picker
        // opens on it; a blank or unreadable field throws ParseException, which is ignored so the
        // picker opens on today.
        Calendar calendar = Calendar.getInstance();
        if (pickerId == R.id.dp1){
            dateEdit = findViewById(R.id.editText);
            try {
                calendar.setTime(dateFormat.parse(dateEdit.getText().toString()));
            } catch (ParseException e) {
            }
        }

        // Month is Calendar's zero-based month, passed with the year and day in this fixed order.
        int[] callendarArray = new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        };
        DatePickerFragment fragment = DatePickerFragment.newInstance(this, callendarArray);
        fragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void updatePregnancyWeeks(){
        weeksView = findViewById(R.id.textView2);
        dateEdit = findViewById(R.id.editText);
        Calendar today = Calendar.getInstance();
        // conception holds the entered date in milliseconds and is the upper bound of the window
        // checked below.
        long conception = 0;
        long todayLong = today.getTimeInMillis();
        try {
             Date conceptionDate = dateFormat.parse(dateEdit.getText().toString());
             Calendar conceptionCal = Calendar.getInstance();
             conceptionCal.setTime(conceptionDate);

             conception = conceptionCal.getTimeInMillis();

             // Steps back 40 weeks, then forward 14 days to get the displayed date, then back 14
             // days again. This leaves conceptionCal at exactly 40 weeks before the entered date,
             // the start of the window.
             conceptionCal.add(Calendar.WEEK_OF_MONTH, -40);
             conceptionCal.add(Calendar.DATE,14);
             Date conceptionDay = conceptionCal.getTime();

             conceptionCal.add(Calendar.DATE, -14);

             String result = "<font color=#00897b>" + getString(R.string.item_conception_date) + ": </font>"
                     + dateFormat.format(conceptionDay)+"<br>";
             // Both bounds are inclusive; outside the window only the conception line is shown.
             if (todayLong >= conceptionCal.getTimeInMillis() && todayLong <= conception){
                 // 604800000 ms is one week and 86400000 ms one day, so days holds whole weeks and
                 // days_rest the remaining whole days. For example, 100 days after the start gives
                 // 14 weeks and 2 days.
                 long difference = todayLong - conceptionCal.getTimeInMillis();
                 long days = difference/604800000;
                 long temp = difference % 604800000;
                 long days_rest = temp / 86400000;
                 // The week line appears only once at least one whole day has passed since the
                 // start of the window.
                 if (days > 0 || days_rest > 0)
                    result += "<font color=#26a69a>" + getString(R.string.txt_out_pregnancy_week) + ": </font>"
                        + days + " " + getString(R.string.dur_weeks).toLowerCase() + " " + days_rest + " " + getString(R.string.dur_days).toLowerCase();
             }
            // If parsing fails, the catch below returns without touching weeksView, so the
            // previous text stays.
            weeksView.setText(UiUtils.fromHtml(result));
        } catch (ParseException e) {
        }
    }

    @Override
    public void onDateChosen(Date date) {

        // The field is filled only for the dp1 picker, but the result is recomputed for every
        // chosen date.
        if (pickerId == R.id.dp1) {
            dateEdit = findViewById(R.id.editText);
            dateEdit.setText(dateFormat.format(date));
        }

        updatePregnancyWeeks();
    }

    public com.google.firebase.appindexing.Action getAppIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(pageTitle, pageUri);
    }
}
