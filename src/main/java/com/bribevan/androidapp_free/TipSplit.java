/*
 * Splits a bill plus tip among several people and shows the tip, the grand total and the
 * per-person share as coloured HTML. The inputs are held in the billAmount, tipPercent and
 * splitCount fields, which updateResult reads. onCreate binds the three text fields and attaches a
 * separate text watcher to each, built with this activity. The formatter comes from the "format"
 * preference. The favorites menu toggle and the Firebase and Answers lifecycle calls match the
 * other calculator screens.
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

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.Locale;

public class TipSplit extends AppCompatActivity {
    EditText amountInput;
    EditText tipPercentInput;
    EditText splitCountInput;
    TextView resultView;
    /**
     * Starting values give an empty result until a non-zero bill is set; splitCount starts at 1,
     * so the per-person share equals the total.
     */
    double billAmount = 0.0;
    double tipPercent = 0.0;
    int splitCount = 1;
    String resultHtml;
    SmartNumberFormat formatter;
    private String pageUrl;
    private String pageTitle;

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

        pageTitle = getString(R.string.item_tip_split);
        pageUrl = "android-app://app.sample.example/sample/c/TipSplit";

        setContentView(R.layout.activity_tip_split);

        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        // Bound before the watchers are attached; updateResult writes to resultView, so it relies
        // on onCreate having run.
        amountInput = findViewById(R.id.editText);
        tipPercentInput = findViewById(R.id.editText2);
        splitCountInput = findViewById(R.id.editText3);
        resultView = findViewById(R.id.textView2);

        // Each field gets its own watcher type, and every watcher is given this activity.
        amountInput.addTextChangedListener(new TipSplitWatcher(this));
        tipPercentInput.addTextChangedListener(new TipSplitPercentWatcher(this));
        splitCountInput.addTextChangedListener(new TipSplitCountWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0 of the inflated menu is the favorite star; with no saved list the icon from the
        // menu resource stays.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences settings;
        settings = getSharedPreferences("favorites", MODE_PRIVATE);
        String faList = settings.getString("fav_list_debug", null);
        String thisCalc = TipSplit.class.getSimpleName();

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
            String thisCalc = TipSplit.class.getSimpleName();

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

        // Logs an Answers content-view event under the name "tip" on each resume.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("tip"));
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

    public void updateResult() {
        // A zero split count is checked first, so it shows the invalid-input text, without colour
        // markup, even when the bill is also zero.
        if (splitCount == 0) {
            resultHtml = getString(R.string.txt_r_invalid_input);
        } else if (billAmount == 0) {
            // A zero bill clears the output rather than showing zero amounts.
            resultHtml = "";
        } else {
            // Example: a bill of 200 with a 15 percent tip gives a tip of 30 and a total of 230;
            // split 4 ways that is 57.50 each.
            double tipAmount = tipPercent / 100.0d * billAmount;
            double grandTotal = billAmount + tipAmount;
            resultHtml = "<font color=#00897b>" + getString(R.string.hint_tip) + ": </font>" +
                    formatter.formatWithDigits(tipAmount, 2) + "<br>" +
                    "<font color=#00897b>" + getString(R.string.txt_out_total_amount) + ": </font>" +
                    formatter.formatWithDigits(grandTotal, 2) + "<br>" +
                    "<font color=#00897b>" + getString(R.string.txt_out_amout_per_person) + ": </font>" +
                    formatter.formatWithDigits(grandTotal/(double) splitCount, 2);
        }

        resultView.setText(UiUtils.fromHtml(resultHtml));
    }

    /**
     * Builds a new Action on each call from pageTitle and pageUrl, which onCreate sets before
     * onStart runs.
     */
    public Action getAction() {
        return Actions.newView(pageTitle, pageUrl);
    }
}
