package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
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

/**
 * Finds the difference between two dates
 * <p/>
 * User can select two dates from the date picker dialog displayed on the user interface and get the result
 * in years, months, weeks and days. This class performs the necessary
 * function in computing the result based on the date selected by the user.
 */
public class DateInterval extends AppCompatActivity implements DatePickerFragment.OnDateChosenListener {
  private String screenUrl;
  private String title;
  EditText startDateInput;
  EditText endDateInput;
  CheckBox includeEndDay;
  TextView resultView;
  /**
   * Id of the button that opened the date picker. onDateChosen uses it to decide which field gets
   * the chosen date.
   */
  int selectedViewId;
  SmartNumberFormat formatter;

  DateFormat dateFormat = DateFormat.getDateInstance();

  @Override
  public void onDateChosen(Date date) {
    //Update the appropriate EditText based on the date selected
    String dateString = dateFormat.format(date);
    switch (selectedViewId) {
      case R.id.dp1:
        startDateInput = findViewById(R.id.editText);
        startDateInput.setText(dateString);
        break;
      case R.id.dp2:
        endDateInput = findViewById(R.id.editText2);
        endDateInput.setText(dateString);
        break;
    }
    updateDifference();
  }
  /**
   * Mandatory default function for the Android activity lifecycle management.
   * This initializes the class and sets object values.
   *
   * @param savedInstanceState
   *     instance which holds the previous state if the application is not quit by the user
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    String formatType = sharedPref.getString("format", "0");
    switch (formatType) {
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
    //Used internally by the google app indexing feature
    title = getString(R.string.item_date_interval);
    screenUrl = "android-app://com.bribevan.androidapp/bribevan/c/DateInterval";
    //Set view layout of the page
    setContentView(R.layout.activity_date_interval);
    findViewById(R.id.adView).setVisibility(View.GONE);
    //Initialize crash analytics
    Fabric.with(this, new Crashlytics());
    //Click listener for the include the end day check box
    includeEndDay = findViewById(R.id.opt_d);
    includeEndDay.setOnClickListener(new IntervalClickListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_favorite, menu);
    SharedPreferences sharedPref = getSharedPreferences("favorites", MODE_PRIVATE);
    String favList = sharedPref.getString("fav_list_debug", null);
    String currentFav = DateInterval.class.getSimpleName();
    if (favList != null) {
      if (Arrays.asList(favList.split("\n")).contains(currentFav))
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
      case R.id.action_fav:
        String tmpFavList = "";
        SharedPreferences sharedPref = getSharedPreferences("favorites", MODE_PRIVATE);
        String favList = sharedPref.getString("fav_list_debug", null);
        String currentFav = DateInterval.class.getSimpleName();
        if (favList != null) {
          String[] favs = favList.split("\n");

          if (Arrays.asList(favs).contains(currentFav)) {
            //Removing the current from the favList
            for (int i = 0; i < favs.length; i++) {
              if (!favs[i].equals(currentFav)) {
                tmpFavList += favs[i] + "\n";
              }
            }
            Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
            item.setIcon(R.drawable.baseline_star_border_white_24);
            favList = tmpFavList;
          } else {
            favList += "\n" + currentFav;

            Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
            item.setIcon(R.drawable.baseline_star_white_24);
          }
        } else {
          favList = currentFav;
          Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
          item.setIcon(R.drawable.baseline_star_white_24);
        }
        String pref = null;
        if (!favList.equals("")) {
          pref = favList.trim();
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("fav_list_debug", pref);
        editor.commit();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("date interval"));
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

  /**
   * Instantiates an object of the date picker fragment and display it to the user
   *
   * @param v
   *     the view caller who called this method
   */
  public void showDatePickerDialog(View v) {
    // Recorded before the picker opens because onDateChosen reads it later. The picker starts at
    // the field's date, or at today when the field is empty or cannot be parsed.
    selectedViewId = v.getId();
    Calendar calendar = Calendar.getInstance();
    switch (selectedViewId) {
      case R.id.dp1:
        startDateInput = findViewById(R.id.editText);
        try {
          Date date = dateFormat.parse(startDateInput.getText().toString());
          calendar.setTime(date);
        } catch (ParseException e) {
          //On error do nothing
        }
        break;
      case R.id.dp2:
        endDateInput = findViewById(R.id.editText2);
        try {
          Date date = dateFormat.parse(endDateInput.getText().toString());
          calendar.setTime(date);
        } catch (ParseException e) {
          //On error do nothing
        }
        break;
    }
    // Calendar.MONTH is zero-based (January is 0) and is passed on as is.
    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(this, new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)});
    datePickerFragment.show(getSupportFragmentManager(), "datePicker");
  }

  /**
   * Get the date input and the checkbox input and compute the difference between the provided
   * dates and displays it to the user and updates the results section.
   */
  public void updateDifference() {
    resultView = findViewById(R.id.textView2);

    int duration1;
    int duration2;
    int duration3;
    startDateInput = findViewById(R.id.editText);
    endDateInput = findViewById(R.id.editText2);
    // Runs only when both fields hold text. A parse failure leaves the previous result on screen.
    if (startDateInput.getText().toString().length() > 0 && endDateInput.getText().toString().length() > 0) {
      try {
        Date startDate = dateFormat.parse(startDateInput.getText().toString());
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Date endDate = dateFormat.parse(endDateInput.getText().toString());
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        // dateMax and dateMin refer to the same Calendar objects as endCal and startCal. The order
        // of entry therefore does not matter, and the add below moves whichever date is later.
        Calendar dateMax = endCal;
        Calendar dateMin = startCal;
        //swap start and end dates
        if (endCal.getTimeInMillis() < startCal.getTimeInMillis()) {
          dateMax = startCal;
          dateMin = endCal;
        }
        if (includeEndDay.isChecked()) {
          // Counting the end day adds one day, so the same date in both fields gives 1 day instead
          // of 0.
          dateMax.add(Calendar.DATE, 1);
        }
        //difference in years
        if (dateMax.get(Calendar.MONTH) < dateMin.get(Calendar.MONTH)) {
          duration1 = dateMax.get(Calendar.YEAR) - dateMin.get(Calendar.YEAR) - 1;
        } else {
          duration1 = dateMax.get(Calendar.YEAR) - dateMin.get(Calendar.YEAR);
        }
        //difference in months
        if (dateMax.get(Calendar.MONTH) < dateMin.get(Calendar.MONTH)) {
          // Months borrow 12 when the later month falls earlier. For example, Nov 15, 2019 to Feb
          // 10, 2020 gives 12 − 11 + 2 = 3 months before the day adjustment.
          duration2 = 12 - (dateMin.get(Calendar.MONTH) + 1) + (dateMax.get(Calendar.MONTH) + 1);
        } else {
          duration2 = (dateMax.get(Calendar.MONTH) + 1) - (dateMin.get(Calendar.MONTH) + 1);
        }
        Calendar temp = (Calendar) dateMax.clone();
        //Move to the month before dateMax to get its last day.
        //For example if the date was Mar 1st it finds the last day of Feb.
        if (temp.get(Calendar.MONTH) == 0) {
          // if current month is January, then wrap to December
          temp.set(Calendar.MONTH, 11);
          temp.set(Calendar.YEAR, temp.get(Calendar.YEAR) - 1);
        } else {
          temp.set(Calendar.MONTH, temp.get(Calendar.MONTH) - 1);
        }
        //difference in days
        if (dateMax.get(Calendar.DAY_OF_MONTH) < dateMin.get(Calendar.DAY_OF_MONTH)) {
          // Days borrow the length of the month before dateMax. In the same example January has 31
          // days, so 31 − 15 + 10 = 26 days, and months drop to 2.
          duration3 = temp.getActualMaximum(Calendar.DAY_OF_MONTH) - dateMin.get(Calendar.DAY_OF_MONTH) + dateMax.get(Calendar.DAY_OF_MONTH);
        } else {
          duration3 = dateMax.get(Calendar.DAY_OF_MONTH) - dateMin.get(Calendar.DAY_OF_MONTH);
        }
        if (dateMax.get(Calendar.DAY_OF_MONTH) < dateMin.get(Calendar.DAY_OF_MONTH)) {
          duration2 = duration2 - 1;
        }
        // A day borrow when both months match turns months into −1, so one year is moved back as
        // 11 months. For example, Mar 20, 2019 to Mar 10, 2020 gives 0 years 11 months 19 days,
        // since February 2020 has 29 days.
        if (duration2 < 0) {
          duration1 = duration1 - 1;
          duration2 = 11;
        }
        // Keeps the year count from going below zero.
        if (duration1 < 0) {
          duration1 = 0;
        }

        // The result is HTML so the labels can be colored, and UiUtils.fromHtml turns it into
        // styled text.
        String result = "<font color=#00897b>" + getString(R.string.item_date_interval) + ": </font>" + formatter.formatValue(duration1) + " " + getString(R.string.dur_years).toLowerCase() + " " + duration2 + " " + getString(R.string.dur_months).toLowerCase() + " " + duration3 + " " + getString(R.string.dur_days).toLowerCase() + "<br>";
        result += "<font color=#26a69a>" + getString(R.string.txt_out_in_months) + ": </font>";
        // Example "12 years 2 months" = (12 * 12) + 2.
        result += formatter.formatValue(duration1 * 12 + duration2) + " " + getString(R.string.dur_months).toLowerCase();
        // And also add 3 days, for example.
        if (duration3 > 0) {
          result += " " + duration3 + " " + getString(R.string.dur_days).toLowerCase() + "<br>";
        } else {
          result += "<br>";
        }

        // Rounded so that a daylight saving shift between the dates does not drop a day
        long difference = Math.round((dateMax.getTimeInMillis() - dateMin.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));

        // Weeks and total days come from the millisecond difference, not from the year, month and
        // day figures above. They include the extra end day when it is counted.
        result += "<font color=#26a69a>" + getString(R.string.txt_out_in_weeks) + ": </font>";
        // Example "42 weeks" = 294 / 7.
        result += formatter.formatValue(difference / 7) + " " + getString(R.string.dur_weeks).toLowerCase();
        // And also add 6 days, for example.
        if (difference % 7 > 0) {
          result += " " + (difference % 7) + " " + getString(R.string.dur_days).toLowerCase() + "<br>";
        } else {
          result += "<br>";
        }
        result += "<font color=#26a69a>" + getString(R.string.txt_out_in_days) + ": </font>";
        result += formatter.formatValue(difference) + "<br>";
        resultView.setText(UiUtils.fromHtml(result));
      } catch (ParseException e) {
        //Do nothing on error
      }
    }
  }

  public Action getAction() {
    return Actions.newView(title, screenUrl);
  }
}
