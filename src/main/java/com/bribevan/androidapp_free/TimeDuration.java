/*
 * Computes the elapsed time between two 12-hour clock times, each given as hour, minute and an
 * AM/PM spinner, and shows it as hours and minutes. calculateTime converts both times to minutes
 * after midnight. When the end is earlier than the start, it wraps past midnight so the span stays
 * below one day. onCreate sets up the formatter, the layout and the two AM/PM spinners. The
 * favorites toggle in the options menu and the Firebase and Answers lifecycle calls follow the
 * same pattern as the other calculator screens.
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

import java.util.Arrays;
import java.util.Locale;

public class TimeDuration extends AppCompatActivity {
    EditText inputTh;
    EditText inputTm;
    EditText inputTh2;
    EditText inputTm2;
    Spinner optT;
    Spinner optT2;
    TextView resultView;
    SmartNumberFormat formatter;
    private String pageUrl;
    private String pageTitle;

    /**
     * Click-handler signature; every widget is looked up again on each call.
     */
    public void calculateTime(View view) {
        resultView = findViewById(R.id.tv_out);
        optT = findViewById(R.id.opt_t);
        optT2 = findViewById(R.id.opt_t2);

        inputTh = findViewById(R.id.txt_th);
        inputTm = findViewById(R.id.txt_tm);
        inputTh2 = findViewById(R.id.txt_th2);
        inputTm2 = findViewById(R.id.txt_tm2);

        String resultHtml;

        // Any empty or non-integer field throws NumberFormatException and lands in the
        // invalid-input branch below.
        try {
            int th = Integer.parseInt(inputTh.getText().toString());
            int tm = Integer.parseInt(inputTm.getText().toString());
            int th2 = Integer.parseInt(inputTh2.getText().toString());
            int tm2 = Integer.parseInt(inputTm2.getText().toString());

            // Accepts only clock values: hours 1 to 12 and minutes 0 to 59, for both times.
            if (th >= 1 && tm >= 0 && th2 >= 1 && tm2 >= 0 && th <= 12 && th2 <= 12 &&
                    tm <= 59 && tm2 <= 59) {
                int timeInMinutes, timeInMinutes2;

                // Position 0 is AM. th%12 maps 12 to 0, so 12 AM is midnight (0 minutes) and 12 PM
                // is noon (720 minutes).
                if (optT.getSelectedItemPosition() == 0) {
                    timeInMinutes = (th%12)*60;
                } else {
                    timeInMinutes = (th%12)*60 + 12*60;
                }
                // The result is minutes after midnight, from 0 to 1439.
                timeInMinutes = timeInMinutes + tm;

                if (optT2.getSelectedItemPosition() == 0) {
                    timeInMinutes2 = (th2%12)*60;
                } else {
                    timeInMinutes2 = (th2%12)*60 + 12*60;
                }
                timeInMinutes2 = timeInMinutes2 + tm2;

                int diff;
                // Equal times give a span of 0, not 24 hours. Wrap example: 11:00 PM is 1380 and
                // 1:00 AM is 60, so the else branch gives 60 + (1440 - 1380) = 120.
                if (timeInMinutes <= timeInMinutes2) {
                    diff = timeInMinutes2 - timeInMinutes;
                } else {
                    // End time is on the next day
                    diff = timeInMinutes2 + (24*60 - timeInMinutes);
                }

                // diff/60 and diff%60 split the span into hours and minutes, so 120 prints as 2
                // hours 0 minutes, with the unit labels lowercased.
                resultHtml = "<font color=#00897b>" + getString(R.string.item_time_duration) + ": </font>" +
                        (diff/60) + " " + getString(R.string.txt_out_in_hours).toLowerCase() + " " + (diff%60) + " " +
                        getString(R.string.txt_out_in_minutes).toLowerCase();
            } else {
                // Out-of-range values get the same red message as unparsable ones.
                resultHtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            }
        } catch (NumberFormatException e) {
            resultHtml = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        resultView.setText(UiUtils.fromHtml(resultHtml));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // Format values: "0" uses the default constructor, "1" English-India and "2" English-US;
        // "0" applies when the setting is absent.
        switch (settings.getString("format", "0")) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                formatter = new SmartNumberFormat(new Locale("en", "US"));
                break;
        }

        pageTitle = getString(R.string.item_time_duration);
        pageUrl = "android-app://app.sample.example/sample/c/TimeDuration";

        setContentView(R.layout.activity_time_duration);

        // The layout's ad view is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner sp = findViewById(R.id.opt_t);
        // Both spinners use this order, AM at position 0 and PM at 1, which calculateTime relies
        // on.
        String[] textArray = {"AM", "PM"};
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, textArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinnerAdapter);

        Spinner sp2 = findViewById(R.id.opt_t2);
        // A separate adapter for the second spinner, over the same labels.
        spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, textArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(spinnerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0 of the inflated menu is the favorite star; with no saved list the icon from the
        // menu resource stays.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences settings;
        settings = getSharedPreferences("favorites", MODE_PRIVATE);
        String faList = settings.getString("fav_list_debug", null);
        String thisCalc = TimeDuration.class.getSimpleName();

        if (faList != null) {
            String[] fav = faList.split("\n");

            if (Arrays.asList(fav).contains(thisCalc)) {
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

        // Toggles this screen in the newline-separated favorites list and updates the icon and a
        // toast to match.
        if (id == R.id.action_fav) {
            SharedPreferences settings;
            SharedPreferences.Editor editor;

            settings = getSharedPreferences("favorites", MODE_PRIVATE);
            String faList = settings.getString("fav_list_debug", null);
            String thisCalc = TimeDuration.class.getSimpleName();

            if (faList != null) {
                String[] fav = faList.split("\n");

                if (Arrays.asList(fav).contains(thisCalc)) {
                    // Rebuilds without this name; the trailing newline this leaves is trimmed
                    // below.
                    faList = "";

                    for (int i=0 ; i<fav.length ; i++) {
                        if (!fav[i].equals(thisCalc))
                            faList = faList + fav[i] + "\n";
                    }

                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    faList = faList + "\n" + thisCalc;

                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                faList = thisCalc;

                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An emptied list is stored as null, which removes the key, so later reads take the
            // null branch.
            if (!faList.equals("")) {
                faList = faList.trim();
            } else {
                faList = null;
            }

            editor = settings.edit();
            editor.putString("fav_list_debug", faList);
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs an Answers content-view event under the name "time duration" on each resume.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("time duration"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the end call in onStop, which builds its action from the same title and URL.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAction());

        super.onStop();
    }

    /**
     * Builds a new Action on each call from pageTitle and pageUrl, which onCreate sets before
     * onStart runs.
     */
    public Action getAction() {
        return Actions.newView(pageTitle, pageUrl);
    }
}
