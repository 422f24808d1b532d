/*
 * Computes the span between a start and an end date and shows it as years, months and days, plus
 * totals in months, weeks, days, hours, minutes and seconds. onCreate sets the end field to today
 * and leaves the start field empty, so nothing is shown until both fields hold a date.
 * showDatePickerDialog records which button was pressed in pickerId, and onDateChosen writes the
 * picked date into the matching field before calling calculateDuration, which parses both fields
 * with the shared DateFormat. The star menu toggles this screen in the newline-separated favorites
 * list, and lifecycle hooks report the view to analytics and app indexing.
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
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class Age extends AppCompatActivity implements
        DatePickerFragment.OnDateChosenListener {

    EditText startDateField;
    EditText endDateField;
    /**
     * Holds the id of the button that opened the last dialog, so onDateChosen knows which field to
     * fill.
     */
    int pickerId;
    TextView resultView;
    SmartNumberFormat formatter;
    private String title;
    private String indexUrl;
    /**
     * Used both to write dates into the fields and to parse them back, so field text must be in
     * this default-style, default-locale format or parsing fails.
     */
    DateFormat dateFormat = DateFormat.getDateInstance();

    @Override
    public void onDateChosen(Date date) {

        String output = dateFormat.format(date);

        // An id other than dp1 or dp2 changes no field, but a recalculation still runs.
        switch (pickerId) {

            case R.id.dp1:
                startDateField = findViewById(R.id.editText);
                startDateField.setText(output);
                break;

            case R.id.dp2:
                endDateField = findViewById(R.id.editText2);
                endDateField.setText(output);
                break;
        }

        calculateDuration();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        String locale = PreferenceManager.getDefaultSharedPreferences(this).getString("format", "0");
        int localeChoice = -1;

        switch (locale) {

            case "0":
                localeChoice = 0;
                break;

            case "1":
                localeChoice = 1;
                break;

            case "2":
                localeChoice = 2;
                break;
        }

        switch (localeChoice) {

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

        title = getString(R.string.item_age);
        indexUrl = "android-app://com.bribevan.androidapp/bribevan/c/Age";
        setContentView(R.layout.activity_age);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());
        endDateField = findViewById(R.id.editText2);
        // The end date defaults to today, so only a start date is needed for a result.
        endDateField.setText(dateFormat.format(new Date()));
        resultView = findViewById(R.id.textView2);
    }

    public void showDatePickerDialog(View v) {

        pickerId = v.getId();
        Calendar currDate = Calendar.getInstance();

        // An empty or unparsable field throws ParseException, which is swallowed, so the dialog
        // opens on the current date.
        try {

            switch (pickerId) {

                case R.id.dp1:
                    startDateField = findViewById(R.id.editText);
                    currDate.setTime(dateFormat.parse(startDateField.getText().toString()));
                    break;

                case R.id.dp2:
                    endDateField = findViewById(R.id.editText2);
                    currDate.setTime(dateFormat.parse(endDateField.getText().toString()));
                    break;
            }
        }

        catch (ParseException ignored) {}

        // Passed as year, month and day; Calendar months are 0-based, so March is 2.
        int[] d = {currDate.get(Calendar.YEAR), currDate.get(Calendar.MONTH), currDate.get(Calendar.DAY_OF_MONTH)};
        DatePickerFragment dialog = DatePickerFragment.newInstance(this, d);
        dialog.show(getSupportFragmentManager(), "datePicker");
    }

    public void calculateDuration() {

        startDateField = findViewById(R.id.editText);
        endDateField = findViewById(R.id.editText2);

        // Both fields must be non-empty; otherwise the previous result text stays as it is.
        if (startDateField.getText().toString().length() > 0 &&
                endDateField.getText().toString().length() > 0) {

            String resultText;

            try {

                Date firstDate = dateFormat.parse(startDateField.getText().toString());
                Calendar firstCal = Calendar.getInstance();
                firstCal.setTime(firstDate);

                Date secondDate = dateFormat.parse(endDateField.getText().toString());
                Calendar secondCal = Calendar.getInstance();
                secondCal.setTime(secondDate);

                // Equal dates are accepted and give zero throughout; an end date before the start
                // shows the check-date message.
                if (secondCal.getTimeInMillis() >= firstCal.getTimeInMillis()) {

                    int years;

                    // A year is counted only once the end month reaches the start month; the day
                    // comparison below can still take one year away.
                    if (secondCal.get(Calendar.MONTH) < firstCal.get(Calendar.MONTH))
                        years = secondCal.get(Calendar.YEAR) - firstCal.get(Calendar.YEAR) - 1;

                    else
                        years = secondCal.get(Calendar.YEAR) - firstCal.get(Calendar.YEAR);

                    int months;

                    // Months are counted forward from the start month and wrap past December,
                    // using 1-based numbers: start May (5), end March (3) gives 12 - 5 + 3 = 10.
                    if (secondCal.get(Calendar.MONTH) < firstCal.get(Calendar.MONTH))
                        months = 12 - (firstCal.get(Calendar.MONTH) + 1) + (secondCal.get(Calendar.MONTH) + 1);

                    else
                        months = (secondCal.get(Calendar.MONTH) + 1) - (firstCal.get(Calendar.MONTH) + 1);

                    // Month before the end date, used to borrow days
                    Calendar secondCalModified = (Calendar) secondCal.clone();
                    // Day 1 is set before the month is moved, so an end date such as 31 March does
                    // not roll past February when stepped back.
                    secondCalModified.set(Calendar.DAY_OF_MONTH, 1);

                    if (secondCalModified.get(Calendar.MONTH) == 0) {
                        secondCalModified.set(Calendar.MONTH, 11);
                        secondCalModified.set(Calendar.YEAR, secondCalModified.get(Calendar.YEAR) - 1);
                    }

                    else {
                        secondCalModified.set(Calendar.MONTH, secondCalModified.get(Calendar.MONTH) - 1);
                    }

                    int days;

                    // When the end day is earlier, days are borrowed from the month before the end
                    // month. For 20 May 2020 to 10 March 2023: years = 2 and months = 10; February
                    // 2023 has 28 days, so days = 28 - 20 + 10 = 18 and months drops to 9.
                    if (secondCal.get(Calendar.DAY_OF_MONTH) < firstCal.get(Calendar.DAY_OF_MONTH))
                        days = secondCalModified.getActualMaximum(Calendar.DAY_OF_MONTH) - firstCal.get(Calendar.DAY_OF_MONTH) + secondCal.get(Calendar.DAY_OF_MONTH);

                    else
                        days = secondCal.get(Calendar.DAY_OF_MONTH) - firstCal.get(Calendar.DAY_OF_MONTH);

                    if (secondCal.get(Calendar.DAY_OF_MONTH) < firstCal.get(Calendar.DAY_OF_MONTH))
                        months -= 1;

                    // This case only arises when the start and end months match and the end day is
                    // earlier. For 15 June 2020 to 10 June 2021, months goes from 0 to -1, wraps
                    // to 11, and years drops from 1 to 0, giving 0 years 11 months 26 days.
                    if (months < 0) {
                        months = 11;
                        years -= 1;
                    }

                    // Builds HTML with coloured labels for UiUtils.fromHtml. The months total is
                    // years * 12 + months, and its leftover days are added only when non-zero.
                    resultText = "<font color=#00897b>" + getString(R.string.item_age) + ": </font>" +
                            formatter.formatValue(years) +
                            " " + getString(R.string.dur_years).toLowerCase() + " " +
                            months +
                            " " + getString(R.string.dur_months).toLowerCase() + " " +
                            days +
                            " " + getString(R.string.dur_days).toLowerCase() + "<br>" +
                            "<font color=#26a69a>" + getString(R.string.txt_out_in_months) + ": </font>" +
                            formatter.formatValue((years * 12) + months) +
                            " " + getString(R.string.dur_months).toLowerCase();

                    if (days > 0)
                        resultText += " " + days +
                                " " + getString(R.string.dur_days).toLowerCase() + "<br>";

                    else
                        resultText += "<br>";

                    // The daylight-saving shift between the two dates is added back, so that a
                    // span across a clock change still counts whole days.
                    long millis = secondCal.getTimeInMillis() - firstCal.getTimeInMillis()
                            + secondCal.get(Calendar.DST_OFFSET) - firstCal.get(Calendar.DST_OFFSET);
                    // Integer division by a week in milliseconds truncates: a 10-day span gives 1
                    // week, and 10 % 7 = 3 days are shown as the remainder.
                    long weeks = millis / (1000 * 60 * 60 * 24 * 7L);

                    resultText += "<font color=#26a69a>" + getString(R.string.txt_out_in_weeks) + ": </font>" +
                            formatter.formatValue(weeks) +
                            " " + getString(R.string.dur_weeks).toLowerCase();

                    long remainderDays = (millis / (1000 * 60 * 60 * 24L)) % 7L;

                    if (remainderDays > 0L)
                        resultText += " " + remainderDays +
                                " " + getString(R.string.dur_days).toLowerCase() + "<br>";

                    else
                        resultText += "<br>";

                    // Counts whole days. Hours, minutes and seconds are multiplied up from this
                    // figure, so they ignore the time of day and are labelled approximate; 10 days
                    // gives 240 hours, 14400 minutes and 864000 seconds.
                    long inputDays = millis / (1000 * 60 * 60 * 24L);

                    resultText += "<font color=#26a69a>" + getString(R.string.txt_out_in_days) + ": </font>" +
                            formatter.formatValue(inputDays) + "<br>";

                    long hours = inputDays * 24;

                    resultText += "<font color=#4db6ac>" + getString(R.string.txt_out_in_hours) + ": </font>" +
                            formatter.formatValue(hours) +
                            " " + getString(R.string.txt_approx) + "<br>";

                    long minutes = hours * 60;

                    resultText += "<font color=#4db6ac>" + getString(R.string.txt_out_in_minutes) + ": </font>" +
                            formatter.formatValue(minutes) +
                            " " + getString(R.string.txt_approx) + "<br>";

                    long seconds = minutes * 60;

                    resultText += "<font color=#4db6ac>" + getString(R.string.txt_out_in_seconds) + ": </font>" +
                            formatter.formatValue(seconds) +
                            " " + getString(R.string.txt_approx) + "<br>";
                }

                else
                    resultText = "<font color=#e53935>" + getString(R.string.txt_out_check_date) + "</font>";
            }

            catch (ParseException e) {
                // An unparsable field shows the same red message as an end date before the start.
                resultText = "<font color=#e53935>" + getString(R.string.txt_out_check_date) + "</font>";
            }

            resultView.setText(UiUtils.fromHtml(resultText));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        SharedPreferences sharedPreferences = getSharedPreferences("favorites", 0);
        String favPath = sharedPreferences.getString("fav_list_debug", null);
        String avtName = Age.class.getSimpleName();

        if (favPath != null) {

            // Each entry is a simple class name, so this screen matches on "Age".
            List<String> favorites = Arrays.asList(favPath.split("\n"));

            if (favorites.contains(avtName))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);

            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_fav) {

            SharedPreferences sharedPreferences = getSharedPreferences("favorites", 0);
            String favPath = sharedPreferences.getString("fav_list_debug", null);
            String avtName = Age.class.getSimpleName();

            if (favPath != null) {

                // Removal rebuilds the list without this name and leaves a trailing newline, which
                // trim removes below.
                String[] favList = favPath.split("\n");

                if (Arrays.asList(favList).contains(avtName)) {

                    String newFavPath = "";

                    for (int i = 0; i < favList.length; i++) {

                        if (!favList[i].equals(avtName))
                            newFavPath += favList[i] + "\n";
                    }

                    favPath = newFavPath;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav),
                            Toast.LENGTH_SHORT).show();

                    item.setIcon(R.drawable.baseline_star_border_white_24);
                }

                else {

                    // The name is appended after a newline to keep the one-name-per-line format.
                    favPath += "\n" + avtName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav),
                            Toast.LENGTH_SHORT).show();

                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }

            else {

                favPath = avtName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav),
                        Toast.LENGTH_SHORT).show();

                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An emptied list is stored as null, matching the no-favorites state that the null
            // checks expect.
            if (!favPath.equals(""))
                favPath = favPath.trim();

            else
                favPath = null;

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("fav_list_debug", favPath);
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("age"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start here is paired with the end in onStop; both use an action built from the same
        // title and URL.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }

    public Action getAction() {
        return Actions.newView(title, indexUrl);
    }
}
