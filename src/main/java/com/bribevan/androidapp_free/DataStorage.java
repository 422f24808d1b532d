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

import java.util.Arrays;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

/**
 * This class converts data storage units.
 * <p/>
 * User can specify a value and select base and derived units from a spinner and this class performs the necessary
 * conversion of base value to derived values and displays it to the user.
 */
public class DataStorage extends AppCompatActivity {
  SharedPreferences prefs;
  EditText valueInput;
  Double inputValue;
  TextView resultView;
  Spinner unitSpinner;
  String[] unitNames;
  SmartNumberFormat formatter;

  private String screenUrl;
  private String title;

  /**
   * Converts the value from the selected unit to every unit and displays the results, adding the result rows
   * on the first run.
   *
   * @param mode 1 to read the value from the input field first, any other value to reuse the last value
   */
  public void convert(int mode) {
    //Factors for various units where the base is Bit(b)
    double[] factors = {1, 8, 8E3, 8 * Math.pow(2, 10), 8E6, 8 * Math.pow(2, 20), 8E9,
        8 * Math.pow(2, 30), 8E12, 8 * Math.pow(2, 40), 8E15, 8 * Math.pow(2, 50),
        8E18, 8 * Math.pow(2, 60), 8E21, 8 * Math.pow(2, 70), 8E24, 8 * Math.pow(2, 80)};

    // inputValue stays null until a mode 1 call, and any other mode reuses it, so a mode 1 call
    // has to come first.
    if (mode == 1) {
      valueInput = findViewById(R.id.txt_v);
      // An empty field and any text that Double.parseDouble rejects both convert as 0.
      if (valueInput.getText().toString().length() > 0) {
        try {
          inputValue = Double.parseDouble(valueInput.getText().toString());
        } catch (NumberFormatException e) {
          inputValue = 0.0;
        }
      } else {
        inputValue = 0.0;
      }
    }
    unitSpinner = findViewById(R.id.opt_u);
    //Convert value into the selected base unit
    int selectedBase = unitSpinner.getSelectedItemPosition();
    LinearLayout linearLayout = findViewById(R.id.linearLayout);

    // The factors table must list units in the same order as unitNames and the spinner, because
    // one index selects both.
    for (int i = 0; i < unitNames.length; i++) {
      // Factors are bits per unit, so this is input × source bits ÷ target bits. For example, 1
      // KiB (8 × 1024 = 8192 bits) to Byte (8 bits) gives 1024.
      double outputValue = inputValue * factors[selectedBase] / factors[i];
      // Result rows are found by view id i + 1. A missing row is built and appended, so the first
      // call creates the rows and later calls are expected to find them and only change their
      // text.
      resultView = findViewById(i + 1);
      if (resultView != null) {
        resultView.setText(formatter.formatValue(outputValue));
      } else {
        LinearLayout linearLayoutHorizontal = RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], formatter.formatValue(outputValue));
        linearLayout.addView(linearLayoutHorizontal);
      }
    }
  }


  /**
   * Mandatory default function for the Android activity lifecycle management.
   * This initializes the converter class and sets object values.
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
    prefs = getSharedPreferences("convPref", MODE_PRIVATE);

    //Used internally by the google app indexing feature
    title = getString(R.string.item_data_storage);
    screenUrl = "android-app://com.bribevan.androidapp/bribevan/c/DataStorage";
    //Set view layout of the page
    setContentView(R.layout.activity_unit_converter);
    findViewById(R.id.adView).setVisibility(View.GONE);
    //Initialize crash analytics
    Fabric.with(this, new Crashlytics());
    //Get the spinner from the UI
    unitSpinner = findViewById(R.id.opt_u);

    unitNames = new String[]{
        getString(R.string.input_storage_bit), getString(R.string.input_storage_byte),
        getString(R.string.input_storage_kbyte), getString(R.string.input_storage_kibyte),
        getString(R.string.input_storage_mbyte), getString(R.string.input_storage_mibyte),
        getString(R.string.input_storage_gbyte), getString(R.string.input_storage_gibyte),
        getString(R.string.input_storage_tbyte), getString(R.string.input_storage_tibyte),
        getString(R.string.input_storage_pbyte), getString(R.string.input_storage_pibyte),
        getString(R.string.input_storage_ebyte), getString(R.string.input_storage_eibyte),
        getString(R.string.input_storage_zbyte), getString(R.string.input_storage_zibyte),
        getString(R.string.input_storage_ybyte), getString(R.string.input_storage_yibyte),
    };

    // Creating adapter for spinner
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);

    // Drop down layout style
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    // attaching data adapter to spinner
    unitSpinner.setAdapter(dataAdapter);
    //Set the listener to update the display with the new values when the selected option of
    //the spinner is changed.
    unitSpinner.setOnItemSelectedListener(new DataStorageSpinnerListener(this));

    // Restores the last chosen source unit, stored by spinner position under "datastorage".
    // Position 0 (Bit) is used when nothing is stored.
    int selectedValue = prefs.getInt("datastorage", 0);
    unitSpinner.setSelection(selectedValue);

    //Define the action to perform on the input value text field
    valueInput = findViewById(R.id.txt_v);
    //Define a text change listener to perform action when the value in the text field is changed
    valueInput.addTextChangedListener(new DataStorageTextWatcher(this));
    // This runs last because convert needs unitNames, the spinner and formatter in place. Mode 1
    // also gives inputValue its first value.
    convert(1);
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_favorite, menu);
    // Favorites are one newline-separated string of activity class names. The star is filled when
    // this class is listed and keeps the menu's default icon when no list is stored. getItem(0) is
    // taken to be the favorite action.
    SharedPreferences sharedPref = getSharedPreferences("favorites", MODE_PRIVATE);
    String favList = sharedPref.getString("fav_list_debug", null);
    String currentFav = DataStorage.class.getSimpleName();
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
        String currentFav = DataStorage.class.getSimpleName();
        if (favList != null) {
          String[] favs = favList.split("\n");

          // Toggle: remove this class if it is listed, otherwise append it after a newline.
          if (Arrays.asList(favs).contains(currentFav)) {
            //Removing the current from the favList
            for (int i = 0; i < favs.length; i++) {
              if (!favs[i].equals(currentFav)) {
                // Each kept entry gets a trailing newline, which the trim below drops. For
                // example, "A\nDataStorage\nB" becomes "A\nB\n" and is saved as "A\nB".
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
        // An emptied list is stored as null instead of an empty string.
        if (!favList.equals("")) {
          pref = favList.trim();
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("fav_list_debug", pref);
        // commit writes synchronously before returning.
        editor.commit();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("data storage"));
  }

  @Override
  protected void onStart() {
    super.onStart();

    FirebaseUserActions.getInstance().start(getAction());
  }

  @Override
  protected void onStop() {
    // The indexing view ends before super.onStop, mirroring the start after super.onStart. Both
    // calls build their Action from the same title and screenUrl.
    FirebaseUserActions.getInstance().end(getAction());
    super.onStop();
  }

  public Action getAction() {
    // A new Action is built on each call, so title and screenUrl must already be set by onCreate.
    return Actions.newView(title, screenUrl);
  }
}
