/*
 * Lets the user pick a target date and shows how many days remain until it. When
 * showDatePickerDialog is called with the dp1 view, it opens a DatePickerFragment seeded with the
 * date already in the text field, or today. The fragment calls back onDateChosen, which writes the
 * chosen date into the field and recomputes the countdown. The favorite star adds or removes this
 * class's simple name in a newline-separated list kept in the "favorites" preferences.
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

public class DaysCountdown extends AppCompatActivity implements DatePickerFragment.OnDateChosenListener {
  private String screenUrl;
  private String title;
  EditText dateInput;
  TextView resultView;
  /**
   * Set by showDatePickerDialog and read later by onDateChosen, so the callback knows which view
   * opened the picker. Only R.id.dp1 is handled; any other id leaves the field as it is but still
   * recomputes the countdown.
   */
  int selectedViewId;
  /**
   * One shared instance formats the picked date and parses it back, so both sides use the same
   * default-locale date style. Text in any other style fails to parse and is ignored.
   */
  DateFormat dateFormat = DateFormat.getDateInstance();
  SmartNumberFormat formatter;

  @Override
  public void onDateChosen(Date date) {
    switch (selectedViewId) {
      case R.id.dp1:
        dateInput = findViewById(R.id.editText);
        dateInput.setText(dateFormat.format(date));
        break;
    }
    updateCountdown();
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
    // "0" uses the no-argument formatter, "1" uses English-India grouping and "2" uses US
    // grouping.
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
    title = getString(R.string.item_countdown);
    screenUrl = "android-app://com.bribevan.androidapp/bribevan/c/DaysCountdown";
    //Set view layout of the page
    setContentView(R.layout.activity_days_countdown);
    findViewById(R.id.adView).setVisibility(View.GONE);
    //Initialize crash analytics
    Fabric.with(this, new Crashlytics());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_favorite, menu);
    SharedPreferences sharedPref = getSharedPreferences("favorites", MODE_PRIVATE);
    String favList = sharedPref.getString("fav_list_debug", null);
    String currentFav = DaysCountdown.class.getSimpleName();
    if (favList != null) {
      // Matching is exact on whole newline-separated entries. When no list is stored yet, the icon
      // is left as the menu resource defines it.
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
        String currentFav = DaysCountdown.class.getSimpleName();
        if (favList != null) {
          String[] favs = favList.split("\n");
          // Removal rebuilds the list with a trailing newline that the later trim drops. For
          // example, "A\nDaysCountdown\nB" becomes "A\nB\n" and then "A\nB".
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
        // If this class was the only entry, the list ends up empty and null is stored, which
        // SharedPreferences treats as removing the key.
        if (!favList.equals("")) {
          pref = favList.trim();
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("fav_list_debug", pref);
        // commit writes synchronously, so the list is on disk before any other screen reads it.
        editor.commit();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("countdown"));
  }

  @Override
  protected void onStart() {
    super.onStart();

    // start here and end in onStop each build an equal view action from title and screenUrl, so
    // the two calls pair up.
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
    selectedViewId = v.getId();
    // Starts at the current date and time, and stays there when the field is empty or does not
    // parse.
    Calendar calendar = Calendar.getInstance();
    switch (selectedViewId) {
      case R.id.dp1:
        dateInput = findViewById(R.id.editText);
        try {
          Date date = dateFormat.parse(dateInput.getText().toString());
          calendar.setTime(date);
        } catch (ParseException e) {
          //On error do nothing
        }
        break;
    }
    // Calendar.MONTH is zero-based and is passed to the picker unchanged.
    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(this, new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)});
    datePickerFragment.show(getSupportFragmentManager(), "datePicker");
  }

  /**
   * Computes the number of days from now until the entered date and displays it to the user,
   * or a warning when the date has already passed.
   */
  public void updateCountdown() {
    resultView = findViewById(R.id.textView2);
    dateInput = findViewById(R.id.editText);
    if (dateInput.getText().toString().length() > 0) {
      try {
        Date endDate = dateFormat.parse(dateInput.getText().toString());
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        Calendar cal = Calendar.getInstance();
        String result = "";
        // The parsed date is midnight local time, so picking today already counts as past. For
        // example, with today at 00:00 and the time now 10:00, the check-date warning is shown.
        if (endCal.getTimeInMillis() < cal.getTimeInMillis()) {
          result = "<font color=#e53935>" + getString(R.string.txt_out_check_date) + "</font>";
        } else {
          double diff = endCal.getTimeInMillis() - cal.getTimeInMillis();
          // diff is a double, so the division is not truncated, and ceil counts any part day as a
          // whole one. For example, tomorrow at 00:00 seen from 10:00 today is 14 hours, about
          // 0.58 days, which rounds up to 1.
          long days = (long) Math.ceil(diff / (1000 * 60 * 60 * 24));
          // The day count fills the placeholder in the countdown string resource.
          result += "<font color=#00897b>" + getString(R.string.txt_out_countdown, days) + "</font>";
        }
        // If parsing fails, the catch below is reached before this line, so the previous result
        // stays on screen.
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
