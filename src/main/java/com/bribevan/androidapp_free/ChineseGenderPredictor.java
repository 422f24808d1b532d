/*
 * Looks up a boy or girl answer in a string-array chart by lunar age and lunar month and shows it
 * as colored HTML text. onCreate picks the number format, which is used only to write the month
 * numbers 1 to 12 in the spinner. The star menu item adds or removes this screen in a
 * newline-separated favorites list kept in shared preferences. Lifecycle methods report a content
 * view to Answers on each resume and bracket a Firebase App Indexing view action between onStart
 * and onStop.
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

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

/**
 * Reads the traditional Chinese gender chart (R.array.gender_chart) at the mother's lunar age at
 * conception and the lunar month of conception, and shows its answer, boy or girl.
 */
public class ChineseGenderPredictor extends AppCompatActivity {

    EditText ageInput;
    Spinner monthSpinner;
    TextView resultView;
    SmartNumberFormat formatter;
    /**
     * title and indexUrl describe the view action that getAction builds for App Indexing; both are
     * set in onCreate before onStart uses them.
     */
    private String title;
    private String indexUrl;

    /**
     * The chart's rows are the lunar ages 18 to 45, and each row holds one letter, B or G, for
     * each of the 12 lunar months, in spinner order.
     */
    public void calculateGender(View v) {
        // Hides the keyboard first, so the result is not covered.
        UiUtils.hideKeyboard(this);

        ageInput = findViewById(R.id.txt_a);
        monthSpinner = findViewById(R.id.opt_m);
        resultView = findViewById(R.id.tv_out);
        String out;

        // An empty field gives the invalid-input message; any parsed int, negative ones included,
        // is range-checked against the chart.
        if (ageInput.getText().toString().length() > 0) {
            int age;
            try {
                age = Integer.parseInt(ageInput.getText().toString());
            } catch (NumberFormatException e) {
                // Too many digits for an int: outside the chart like any other age past 45.
                age = Integer.MAX_VALUE;
            }
            String[] chart = getResources().getStringArray(R.array.gender_chart);

            // The upper bound comes from the chart's row count: with 28 rows, ages 18 to 45 are
            // read, and 46 or 17 show the outside-chart message.
            if (age >= 18 && age < 18 + chart.length) {
                // The column is the spinner position 0 to 11; any letter other than 'B' reads as
                // girl.
                char answer = chart[age - 18].charAt(monthSpinner.getSelectedItemPosition());
                out = "<font color=#00897b>" + getString(R.string.item_gender_predictor) + ": </font>"
                        + getString(answer == 'B' ? R.string.txt_boy : R.string.txt_girl);
            } else {
                // Teal marks an answer and red marks either message.
                out = "<font color=#e53935>" + getString(R.string.txt_out_outside_chart) + "</font>";
            }
        } else {
            out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        resultView.setText(UiUtils.fromHtml(out));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        switch (PreferenceManager.getDefaultSharedPreferences(this).getString("format", "0")) {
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

        title = getString(R.string.item_gender_predictor);
        indexUrl = "android-app://com.bribevan.androidapp/bribevan/c/ChineseGenderPredictor";
        setContentView(R.layout.activity_chinese_gender_predictor);
        findViewById(R.id.adView).setVisibility(View.GONE);
        // Crashlytics is started through Fabric for this activity after its layout is set.
        Fabric.with(this, new Crashlytics());

        // Lunar months 1 to 12 at positions 0 to 11, the columns of the chart.
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++)
            months[i] = formatter.formatValue(i + 1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, months);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.opt_m)).setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Favorites are one string of activity simple names separated by newlines, under
        // "fav_list_debug" in the "favorites" preferences; with no list, the star keeps its
        // inflated icon.
        String favPath = getSharedPreferences("favorites", MODE_PRIVATE).getString("fav_list_debug", null);
        String avtName = ChineseGenderPredictor.class.getSimpleName();

        if (favPath != null) {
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
            SharedPreferences sharedPreferences = getSharedPreferences("favorites", MODE_PRIVATE);
            String favPath = sharedPreferences.getString("fav_list_debug", null);
            String avtName = ChineseGenderPredictor.class.getSimpleName();

            if (favPath != null) {
                String[] favList = favPath.split("\n");
                if (Arrays.asList(favList).contains(avtName)) {
                    // Every name kept is followed by a newline, and the trim below removes the
                    // last one: "Basic\nChineseGenderPredictor\nKwhAh" becomes "Basic\nKwhAh".
                    String newFavPath = "";
                    for (String fav : favList) {
                        if (!fav.equals(avtName))
                            newFavPath += fav + "\n";
                    }
                    favPath = newFavPath;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    favPath += "\n" + avtName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                // With no stored list, this screen starts one on its own.
                favPath = avtName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An emptied list is stored as null, which removes the key.
            favPath = favPath.equals("") ? null : favPath.trim();
            // commit writes synchronously, so onCreateOptionsMenu on any screen sees the change at
            // once.
            sharedPreferences.edit().putString("fav_list_debug", favPath).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("gender predictor"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        // The action is ended before super.onStop, pairing it with the start in onStart; both use
        // an action built from the same title and URL.
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }

    /**
     * Builds a new view action on each call from the fixed title and URL.
     */
    public Action getAction() {
        return Actions.newView(title, indexUrl);
    }
}
