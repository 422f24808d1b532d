/*
 * Shows, for a date entered or picked into a text field, the conception date, the due date and how
 * far the pregnancy has progressed today. Tapping the date control calls showDatePickerDialog,
 * which records which view was tapped and opens a DatePickerFragment on the field's current date.
 * The fragment calls back onDateChosen, which writes the chosen date into the field and then calls
 * updateDueDate to parse it and render the result. The menu star toggles this screen's entry in a
 * newline-separated favorites list kept in shared preferences. onStart and onStop bracket the
 * visit with a matching app-indexing view action.
 */
package com.bribevan.androidapp_free;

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
import java.util.List;
import java.util.Locale;

public class BabyDueDate extends android.support.v7.app.AppCompatActivity implements DatePickerFragment.OnDateChosenListener {

    /**
     * The default-locale date format both writes picked dates into the field and parses them back,
     * so the field text only round-trips in this one format.
     */
    DateFormat dateFormat = DateFormat.getDateInstance();
    TextView dueDateView;
    EditText dateInput;
    /**
     * Holds the id of the view that opened the picker; showDatePickerDialog sets it and
     * onDateChosen reads it to decide which field receives the date.
     */
    int selectedDateFieldId;
    private String appIndexTitle;
    private String appIndexUrl;
    SmartNumberFormat numberFormatter;

    @Override
    public void onDateChosen(Date date) {
        // Only a picker opened from dp1 writes into the field, but the result is recomputed in
        // every case from whatever text the field now holds.
        if (selectedDateFieldId == R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            dateInput.setText(dateFormat.format(date));
        }
        updateDueDate();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(this);

        // The "format" preference picks the number locale; a value other than "0", "1" or "2"
        // matches no case and leaves numberFormatter null.
        String language = prf.getString("format", "0");
        switch (language) {
            case "0":
                numberFormatter = new SmartNumberFormat();
                break;
            case "1":
                numberFormatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                numberFormatter = new SmartNumberFormat(Locale.US);
                break;
        }

        appIndexTitle = getString(R.string.item_due_date);
        appIndexUrl = "android-app://com.bribevan.androidapp/bribevan/c/BabyDueDate";

        // The layout must be set before any findViewById call, including the ad view hidden on the
        // next line.
        setContentView(R.layout.activity_baby_due_date);
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are stored as one string of simple class names separated by newlines; a
        // missing key means there are no favorites.
        SharedPreferences settings = getSharedPreferences("favorites", MODE_PRIVATE);
        String fList = settings.getString("fav_list_debug", null);

        String className = BabyDueDate.class.getSimpleName();

        // When no list is stored, the star keeps the icon it was inflated with.
        if (fList != null) {
            final List<String> favs = Arrays.asList(fList.split("\n"));

            if (favs.contains(className)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences settings = getSharedPreferences("favorites", MODE_PRIVATE);
            String fList = settings.getString("fav_list_debug", null);
            String className = BabyDueDate.class.getSimpleName();
            if (fList != null) {
                String[] items = fList.split("\n");
                List<String> favs = Arrays.asList(items);
                if (favs.contains(className)) {
                    // Rebuilds the list without this class; for example "A\nBabyDueDate\nC"
                    // becomes "A\nC\n", and the trim below removes the trailing newline.
                    fList = "";
                    for (int i = 0; i < items.length; i++) {
                        if (!(items[i].equals(className)))
                            fList += items[i] + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appends this class on a new line, so "A" becomes "A\nBabyDueDate".
                    fList += "\n" + className;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                fList = className;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // A list emptied by removal is stored as null, so the next read takes the no-list
            // branch rather than splitting an empty string.
            if (!fList.equals("")) {
                fList = fList.trim();
            } else {
                fList = null;
            }
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fav_list_debug", fList);
            // commit writes synchronously, so onCreateOptionsMenu sees the new list the next time
            // the menu is built.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("due date"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The action is rebuilt from the title and URL set in onCreate, so start and end here
        // receive equal actions.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    public void showDatePickerDialog(View v) {
        selectedDateFieldId = v.getId();
        // The calendar starts at today; if the field text fails to parse, the picker opens on
        // today's date.
        Calendar c = Calendar.getInstance();
        if (selectedDateFieldId == R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            try {
                c.setTime(dateFormat.parse(dateInput.getText().toString()));
            } catch (ParseException ignored) {

            }
        }
        // Calendar.MONTH is zero-based, and the values are passed on unchanged as the picker's
        // initial year, month and day.
        DatePickerFragment newFragment = DatePickerFragment.newInstance(this, new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)});
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void updateDueDate() {
        // The date in the field is taken as the start of the pregnancy. Conception is that date
        // plus 14 days, and the due date is that date plus one year, minus three months, plus
        // seven days. For example, a start on day 1 of a month gives conception on day 15 of that
        // month and a due date on day 8 of the month nine months later.
        dueDateView = findViewById(R.id.textView2);
        dateInput = findViewById(R.id.editText);
        Calendar today = Calendar.getInstance();
        long todaysMilliSec = today.getTimeInMillis();
        try {
            Date date = dateFormat.parse(dateInput.getText().toString());

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            long pregnantMilliSec = c.getTimeInMillis();
            c.add(Calendar.DATE, 14);
            Date conceptionDate = c.getTime();
            // Takes back the 14 days, so the due-date arithmetic below starts again from the
            // original date.
            c.add(Calendar.DATE, -14);
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.MONTH, -3);
            c.add(Calendar.DATE, 7);
            String conception = dateFormat.format(conceptionDate);
            String html = "";
            html += "<font color=#00897b>" + getString(R.string.item_conception_date) + ": " + "</font>";
            html += conception + "<br>";
            String due = dateFormat.format(c.getTime());
            html += "<font color=#26a69a>" + getString(R.string.item_due_date) + ": " + "</font>";
            html += due + "<br>";
            long elapsedMilliSec, diffInDays, diffInWeeks;
            // The progress line appears only while today falls in the range from the start date up
            // to, but not including, the due date.
            if (todaysMilliSec >= pregnantMilliSec && todaysMilliSec < c.getTimeInMillis()) {
                elapsedMilliSec = todaysMilliSec - pregnantMilliSec;
                // A week is 604,800,000 ms, which still fits in an int. For example, 17 days
                // elapsed gives 2 weeks and a 3-day remainder.
                diffInWeeks = elapsedMilliSec / (1000 * 60 * 60 * 24 * 7);
                diffInDays = (elapsedMilliSec % (1000 * 60 * 60 * 24 * 7)) / (1000 * 60 * 60 * 24);
                // When less than a full day has elapsed, both values are 0 and no progress line is
                // added.
                if (diffInWeeks > 0 || diffInDays > 0) {
                    html += "<font color=#4db6ac>" + getString(R.string.txt_out_pregnancy_week) + ": " + "</font>";
                    html += diffInWeeks + " " + getString(R.string.dur_weeks).toLowerCase() + " " + diffInDays + " " + getString(R.string.dur_days).toLowerCase();
                }
            }

            // The colored font markup is turned into styled text for display.
            dueDateView.setText(UiUtils.fromHtml(html));
        } catch (ParseException ignored) {

        }
    }

    /**
     * Builds the app indexing view action for this screen.
     */
    public com.google.firebase.appindexing.Action getAppIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(appIndexTitle, appIndexUrl);
    }
}
