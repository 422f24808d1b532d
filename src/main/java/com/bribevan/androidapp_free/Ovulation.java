/*
 * Activity that shows a date range derived from a date the user picks. showDatePickerDialog
 * records which view called it and opens a DatePickerFragment seeded with the field's date.
 * onDateChosen writes the chosen date back and calls updateOvulationWindow, which reads the field,
 * adds 7 and then 11 more days, and shows the range. The favorites toggle, Answers logging and App
 * Indexing start/end pair work as on the converter screens.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class Ovulation extends AppCompatActivity implements DatePickerFragment.OnDateChosenListener {

    EditText dateInput;
    TextView ovulationResultView;
    /**
     * Default-locale medium date format, used both to show and to parse the field, so the text
     * round-trips between the picker and the calculation.
     */
    DateFormat dateFormat = DateFormat.getDateInstance();
    /**
     * Id of the view that last opened the picker; onDateChosen writes the date back only when it
     * is dp1.
     */
    int pickedViewId;
    SmartNumberFormat numberFormatter;

    private String itemTitle;
    private String analyticsUri;

    @Override
    public void onDateChosen(Date newDate) {
        // A date from any other view is not written into the field, though the range is still
        // recomputed from the field's current text.
        if (pickedViewId == R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            dateInput.setText(dateFormat.format(newDate));
        }
        updateOvulationWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the "format" preference into numberFormatter in the same way as the converter
        // screens.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String formatting = prefs.getString("format", "0");
        switch (formatting) {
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

        itemTitle = getString(R.string.item_ovulation_calendar);
        analyticsUri = "android-app://app.example/exampleapp/c/Ovulation";

        // onCreate computes nothing; the result text is set only by updateOvulationWindow.
        setContentView(R.layout.activity_ovulation);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // check if page activity is included in favorite list (from preference) -- Begin
        SharedPreferences prefs = this.getSharedPreferences("favorites", MODE_PRIVATE);
        //Retrieve the values
        String set = prefs.getString("fav_list_debug", null);
        // Same newline-separated favorites check as the converter screens, keyed by this class's
        // simple name.
        String page_name = Ovulation.class.getSimpleName();
        // Check if the list exist on not, if it exist then show fav star filled
        if (set != null) {
            // separate the string of list into array
            String[] arr = set.split("\n");
            // Check if the page name is on the list
            if (Arrays.asList(arr).contains(page_name)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        // check if page activity is included in favorite list (from preference) -- End
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Removes, appends or starts the list with "Ovulation"; for example, "Pace\nOvulation"
        // loses its last line and is trimmed to "Pace".
        if (id == R.id.action_fav) {
            SharedPreferences prefs = this.getSharedPreferences("favorites", MODE_PRIVATE);
            //Retrieve the values
            String set = prefs.getString("fav_list_debug", null);
            String page_name = Ovulation.class.getSimpleName();
            // Check if the list already exist on not and then update the according star icon
            if (set != null) {

                // separate the string of list into array
                String[] arr = set.split("\n");
                // Check if the page name is on the list
                if (Arrays.asList(arr).contains(page_name)) {
                    // rebuild the list without this page
                    String new_list = "";
                    for (int i=0;i<arr.length;i++){
                        if(!arr[i].equals(page_name)){
                            new_list = new_list + (arr[i]+"\n");
                        }
                    }
                    Toast.makeText(getApplicationContext(),(getString(R.string.remove_fav)),Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                    set = new_list;
                } else {
                    set = set + "\n" + page_name;
                    Toast.makeText(getApplicationContext(),(getString(R.string.add_fav)),Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                set = page_name;
                Toast.makeText(getApplicationContext(),(getString(R.string.add_fav)),Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An emptied list is stored as null, which removes the key.
            if (!set.equals("")){
                set = set.trim();
            } else set = null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", set);
            // commit() saves synchronously before the menu event returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("ovulation"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with end in onStop, using an action built from the same title and URI.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Records the calling view's id, then seeds the picker with today, or with the field's date
     * when called from dp1 and the text parses.
     */
    public void showDatePickerDialog(View view) {
        pickedViewId = view.getId();
        Calendar c = Calendar.getInstance();
        if (pickedViewId == R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            try {
                // Empty or malformed text throws ParseException, which leaves the calendar on
                // today.
                c.setTime(dateFormat.parse(dateInput.getText().toString()));
            } catch (ParseException e) {

            }
        }
        // Calendar.MONTH is zero-based, so the array carries year, zero-based month and day of
        // month, in that order.
        DatePickerFragment.newInstance(this, new int[] {c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)})
                .show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * The range starts 7 days after the entered date and ends 11 days after that: day 1 gives day
     * 8 to day 19.
     */
    public void updateOvulationWindow() {
        ovulationResultView = findViewById(R.id.textView2);
        dateInput = findViewById(R.id.editText);
        try {
            // Unparseable text jumps to the empty catch, leaving the previous result on screen.
            Date dateFormat1 = dateFormat.parse(dateInput.getText().toString());
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormat1);
            // Both adds work on the same Calendar, so the second add counts from day 8, not from
            // the entered date.
            c.add(Calendar.DATE, 7);
            Date dateFormat2 = c.getTime();
            c.add(Calendar.DATE, 11);
            Date dateFormat3 = c.getTime();
            // The label sits in a colored font tag, and the whole string is rendered as HTML
            // through UiUtils.fromHtml.
            String resultText =
                    "<font color=#00897b>" + getString(R.string.item_ovulation_calendar) + ": </font>" + dateFormat.format(dateFormat2) + " - ";
            resultText += dateFormat.format(dateFormat3);
            ovulationResultView.setText(UiUtils.fromHtml(resultText));
        } catch (ParseException e) {

        }
    }

    /**
     * Rebuilt on each call from fields that onCreate sets.
     */
    public Action getAppIndexAction() {
        return Actions.newView(itemTitle, analyticsUri);
    }

}
