/*
 * Adds or subtracts a count of days, weeks or months to a date the user picks, and shows the
 * resulting date. onCreate fills the unit and operation spinners and attaches listeners to them
 * and to the amount field. showDatePickerDialog seeds a DatePickerFragment from the current date
 * text and records which button opened it. onDateChosen writes the chosen date back and calls
 * updateResult, which looks up every view again on each call. A star menu item toggles this
 * screen's class name in a newline-separated favorites list in shared preferences, and onStart and
 * onStop open and close a Firebase view action.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DaysFromDate extends AppCompatActivity implements DatePickerFragment.OnDateChosenListener {
    EditText dateField;
    EditText amountField;
    TextView resultView;
    Spinner unitSpinner;
    Spinner operationSpinner;
    SmartNumberFormat formatter;
    /**
     * Default-locale date format, used both to parse the date field and to print the result, so
     * typed text must follow this style for a result to appear.
     */
    DateFormat dateFormat;
    /**
     * View id of the button that last opened the picker; onDateChosen fills the date field only
     * when this equals R.id.dp1.
     */
    int pickerTargetId;
    /**
     * Count of units that updateResult adds or subtracts; updateResult takes the count from here
     * and only checks that the amount text is non-empty.
     */
    int amount;
    private String screenUrl;
    private String appTitle;

    public DaysFromDate() {
        dateFormat = DateFormat.getDateInstance();
    }

    @Override
    public void onDateChosen(Date date) {
        // Only the dp1 button targets the date field; a pick from any other id leaves the field as
        // it is but still recomputes the result.
        if (pickerTargetId == R.id.dp1) {
            dateField = findViewById(R.id.editText);
            dateField.setText(dateFormat.format(date));
        }
        updateResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The number-style preference is a string key: "0" selects the default formatter, "1" an
        // en-IN locale and "2" the US locale.
        String formatStr = pref.getString("format", "0");

        switch (formatStr) {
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
        appTitle = getString(R.string.item_date_add);
        screenUrl = "android-app://com.bribevan.androidapp/bribevan/c/DaysFromDate";

        setContentView(R.layout.activity_days_from_date);
        View adView =  findViewById(R.id.adView);
        // The ad view is looked up only after setContentView, since findViewById searches the
        // inflated layout.
        adView.setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        Spinner unitSpinner = findViewById(R.id.opt_t);
        // Positions 0, 1 and 2 are days, weeks and months; the switch in updateResult depends on
        // this order.
        String[] unitNames = new String[]{
                getString(R.string.dur_days),
                getString(R.string.dur_weeks),
                getString(R.string.dur_months) };
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new DaysFromDateListener(this));

        Spinner operationSpinner = findViewById(R.id.opt_c);
        // Position 0 adds; updateResult negates the amount for any other position, so position 1
        // subtracts.
        String[] operationNames = new String[]{
                getString(R.string.op_add),
                getString(R.string.op_subtract) };
        ArrayAdapter<String> operationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, operationNames);
        operationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operationSpinner.setAdapter(operationAdapter);
        operationSpinner.setOnItemSelectedListener(new DaysFromDateItemListener(this));

        amountField = findViewById(R.id.editText5);
        amountField.addTextChangedListener(new AmountTextWatcher(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are kept in the "favorites" file under "fav_list_debug" as simple class names,
        // one per line; when no list is stored, the inflated icon is left unchanged.
        SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String favListString = prefs.getString("fav_list_debug", null);
        String clazzName = DaysFromDate.class.getSimpleName();
        if (favListString != null) {
            String[] favList = favListString.split("\n");
            if (Arrays.asList(favList).contains(clazzName)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            }
            else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String favListString = prefs.getString("fav_list_debug", null);
            String clazzName = DaysFromDate.class.getSimpleName();
            if (favListString != null) {
                String[] favList = favListString.split("\n");
                if (Arrays.asList(favList).contains(clazzName)) {
                    // Rebuilds the list without this screen, with a newline after each kept entry;
                    // for example, "Density\nDaysFromDate" becomes "Density\n", and the trim below
                    // turns that into "Density".
                    String newList = "";
                    for (int i = 0; i < favList.length; i++) {
                        if (!favList[i].equals(clazzName)) {
                            newList += (favList[i] + "\n");
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                    favListString = newList;
                }
                else {
                    // The name is appended after a newline, so the stored list stays one name per
                    // line.
                    favListString += "\n" + clazzName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }
            else {
                favListString = clazzName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // A list emptied by removal becomes null, and putString with null removes the key, so
            // onCreateOptionsMenu then finds no list at all.
            if (!favListString.equals("")) {
                favListString = favListString.trim();
            }
            else {
                favListString = null;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", favListString);
            // commit writes synchronously, so the updated list is stored before the handler
            // returns true.
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("date arith"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // start here and end in onStop each receive an Action built from the same title and URL.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    public void showDatePickerDialog(View view) {
        pickerTargetId = view.getId();

        // Defaults to today, and is overwritten only when the date field holds text that the date
        // format can parse.
        Calendar calendar = Calendar.getInstance();
        if (pickerTargetId == R.id.dp1) {
            dateField = findViewById(R.id.editText);
            try {
                calendar.setTime(dateFormat.parse(dateField.getText().toString()));
            } catch (ParseException ex) {
                // unparsable text: start the picker at today's date
            }
        }
        // Calendar.MONTH is zero-based, so for a January date the picker receives 0 as the month.
        DatePickerFragment newFragment = DatePickerFragment.newInstance(this, new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH) });
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void updateResult() {
        resultView = findViewById(R.id.textView2);

        dateField = findViewById(R.id.editText);
        amountField = findViewById(R.id.editText5);
        unitSpinner = findViewById(R.id.opt_t);
        operationSpinner = findViewById(R.id.opt_c);

        // Both fields must be non-empty; otherwise the result view keeps whatever it showed
        // before.
        if (dateField.getText().toString().length() > 0 && amountField.getText().toString().length() > 0) {
            try {
                Date instDate = dateFormat.parse(dateField.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(instDate);

                // With amount 3, position 0 gives 3 and position 1 gives -3, so a single add call
                // handles both operations.
                int multiplier;
                if (operationSpinner.getSelectedItemPosition() == 0) {
                    multiplier = amount;
                }
                else {
                    multiplier = -1 * amount;
                }

                switch (unitSpinner.getSelectedItemPosition()) {
                    case 0:
                        // Calendar.add rolls over month ends; for example, adding 10 days to 25
                        // March gives 4 April.
                        calendar.add(Calendar.DAY_OF_MONTH, multiplier);
                        break;
                    case 1:
                        // Adding WEEK_OF_MONTH moves the date by seven days per unit, crossing
                        // month boundaries as needed.
                        calendar.add(Calendar.WEEK_OF_MONTH, multiplier);
                        break;
                    case 2:
                        // Calendar.add clamps to the target month's length; for example, one month
                        // after 31 January lands on the last day of February.
                        calendar.add(Calendar.MONTH, multiplier);
                        break;
                }

                // The formatted date is wrapped in a font-color tag and then passed through
                // UiUtils.fromHtml before it is shown.
                String r = "<font color=#00897b>" + dateFormat.format(calendar.getTime()) + "</font>";
                resultView.setText(UiUtils.fromHtml(r));
            } catch (ParseException ex) {
                // unparsable date: leave the result unchanged
            }
        }
    }

    /**
     * Built anew on each call from the title and URL set in onCreate, so the start and end calls
     * pass matching values.
     */
    public Action buildAction() {
        return Actions.newView(appTitle, screenUrl);
    }
}
