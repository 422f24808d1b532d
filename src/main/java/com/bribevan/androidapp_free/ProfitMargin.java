/*
 * Profit-margin calculator with three modes picked on a spinner: selling price from cost and
 * margin, cost price from selling price and margin, or margin from cost and selling price.
 * calculateProfit reads only the two fields its mode needs and computes with doubles. It writes an
 * HTML line with a coloured label into the output view, or the invalid-input message when a needed
 * field is empty or unparseable. onCreate chooses the number formatter from a stored preference
 * before the layout is set. The star menu item toggles this screen in the newline-separated
 * favorites list that Pressure and RecurringDeposit also use, and start/stop report an
 * app-indexing view.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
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

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ProfitMargin extends AppCompatActivity {

    /**
     * Mode selector; positions 0, 1 and 2 follow the items array built in onCreate.
     */
    Spinner modeSpinner;

    EditText sellingInput;
    EditText costInput;
    EditText marginInput;

    TextView resultView;

    String[] fieldIdsArray = {
            "txt_sp",
            "txt_cp",
            "txt_m"
    };

    int defaultIndex = 0;

    SmartNumberFormat formatter;

    private String title;
    /**
     * Holds the deep-link url that is passed to the app-indexing action.
     */
    private String fieldIds;

    /**
     * Takes the tapped view but does not read it. The selected mode decides which two inputs are
     * read and which value is shown, formatted to two decimal digits.
     */
    public void calculateProfit(View view) {

        UiUtils.hideKeyboard(this);

        resultView = findViewById(R.id.tv_out);

        modeSpinner = findViewById(R.id.opt_s);
        int inputPosition = modeSpinner.getSelectedItemPosition();

        // A single catch covers every mode. Text such as "." or "-" passes the emptiness checks
        // but fails parsing, and it ends up at the same invalid-input message.
        try {
        switch (inputPosition) {
            // Selling price from cost and margin: sp = cp / (1 - margin/100), so the margin is a
            // share of the selling price; e.g. cp 80 and margin 20 give 80 / 0.8 = 100.
            case 0: {
                costInput = findViewById(R.id.txt_cp);

                String resultString;

                marginInput = findViewById(R.id.txt_m);
                // Only emptiness is checked here; anything else that is not a number is left to
                // the parser and the catch below.
                if ((costInput.getText().toString().length() > 0) && (marginInput.getText().toString().length() > 0)) {

                    double cp = Double.parseDouble(costInput.getText().toString());
                    double margin = Double.parseDouble(marginInput.getText().toString());

                    // A margin of 100 makes the divisor 0, which gives an infinite double rather
                    // than an exception.
                    double result = cp / (1 - margin / 100);

                    // Label and value are built as HTML font markup and rendered through
                    // UiUtils.fromHtml.
                    resultString = "<font color=#00897b>" + getString(R.string.txt_selling_price) + ": </font>" + formatter.formatWithDigits(result, 2);
                } else {
                    resultString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input)
                            + "</font>";
                }

                resultView.setText(UiUtils.fromHtml(resultString));
                break;
            }
            // Cost price from selling price and margin: cp = sp × (1 - margin/100), the inverse of
            // mode 0; e.g. sp 100 and margin 20 give 100 - 20 = 80.
            case 1: {
                sellingInput = findViewById(R.id.txt_sp);

                String resultString;

                marginInput = findViewById(R.id.txt_m);
                if ((sellingInput.getText().toString().length() > 0) && (marginInput.getText().toString().length() > 0)) {

                    double sp = Double.parseDouble(sellingInput.getText().toString());
                    double margin = Double.parseDouble(marginInput.getText().toString());

                    double result = sp - (margin / 100) * sp;

                    resultString = "<font color=#00897b>" + getString(R.string.txt_cost_price) + ": </font>" + formatter.formatWithDigits(result, 2);
                } else {
                    resultString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input)
                            + "</font>";
                }

                resultView.setText(UiUtils.fromHtml(resultString));
                break;
            }
            // Margin as a percent of the selling price: (sp - cp) / sp × 100; e.g. sp 100 and cp
            // 80 give 20, shown with a "%" suffix.
            case 2: {
                costInput = findViewById(R.id.txt_cp);
                sellingInput = findViewById(R.id.txt_sp);

                String resultString;

                if ((costInput.getText().toString().length() > 0) && (sellingInput.getText().toString().length() > 0)) {

                    double cp = Double.parseDouble(costInput.getText().toString());
                    double sp = Double.parseDouble(sellingInput.getText().toString());

                    // A selling price of 0 divides by zero and yields an infinite or NaN double,
                    // not an exception.
                    double result = (sp - cp) / sp * 100;

                    resultString = "<font color=#00897b>" + getString(R.string.txt_margin) + ": </font>" + formatter.formatWithDigits(result, 2) + "%";
                } else {
                    resultString = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input)
                            + "</font>";
                }

                resultView.setText(UiUtils.fromHtml(resultString));
                break;
            }
        }
        } catch (NumberFormatException e) {
            resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input)
                    + "</font>"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Number format
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Number-format choice from the default shared preferences: "0" uses the default
        // SmartNumberFormat, "1" the en/IN locale and "2" the US locale.
        String option = prefs.getString("format", "0");

        switch (option) {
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

        this.title = getString(R.string.item_profit_margin);
        this.fieldIds = "android-app://com.bribevan.androidapp/bribevan/c/ProfitMargin";

        // The layout has to be set before the findViewById calls that follow.
        setContentView(R.layout.activity_profit_margin);

        //Remove ads
        findViewById(R.id.adView).setVisibility(View.GONE);

        //Fabric
        Fabric.with(this, new Crashlytics());

        Spinner spinner = findViewById(R.id.opt_s);
        // This order fixes the mode positions read in calculateProfit: 0 selling price, 1 cost
        // price, 2 margin.
        String[] items = {
                getString(R.string.txt_selling_price),
                getString(R.string.txt_cost_price),
                getString(R.string.txt_margin)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The screen starts in margin mode.
        spinner.setSelection(2);
        spinner.setOnItemSelectedListener(new ProfitMarginListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // The favorites list is a single newline-separated string of activity simple names under
        // "fav_list_debug".
        SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String favList = prefs.getString("fav_list_debug", null);  //second parameter is the default value.
        String activityName = ProfitMargin.class.getSimpleName();

        // With no saved list, the menu icon keeps its resource default.
        if(favList!=null) {
            List<String> list = Arrays.asList(favList.split("\n"));
            if (list.contains(activityName)) {
                MenuItem item = menu.getItem(0);
                item.setIcon(R.drawable.baseline_star_white_24);
            } else {
                MenuItem item = menu.getItem(0);
                item.setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the star item, toggling this screen's entry; other items fall through to
        // the superclass.
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favList = prefs.getString("fav_list_debug", null);  //second parameter is the default value.
            String activityName = ProfitMargin.class.getSimpleName();
            if(favList!=null) {
                String[] list = favList.split("\n");
                List<String> alist = Arrays.asList(list);
                if (alist.contains(activityName)) {
                    // Copies every other entry followed by a newline; the trailing newline is
                    // trimmed off below.
                    String newFavList = "";
                    for (int i = 0; i < list.length; i++) {
                        String a = list[i];
                        if(!a.equals(activityName)) {
                            newFavList += a + "\n";
                        }
                    }
                    favList = newFavList;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    favList = favList + "\n" + activityName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                // With no saved list, the new list is just this name.
                favList = activityName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An empty result after removal is stored as null, and putString then deletes the key.
            if(!favList.equals("")) {
                favList = favList.trim();
            } else {
                favList = null;
            }

            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("fav_list_debug", favList);  // Saving string

            // commit saves synchronously before the handler returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a "margin" content view on every resume.
     */
    @Override
    public void onResume(){
        super.onResume();

        //Answers
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("margin"));
    }

    //App Indexing
    @Override
    protected void onStart() {
        super.onStart();

        // Begins the app-indexing view with the title and url prepared in onCreate.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {

        // Ends the view that onStart began, rebuilt from the same title and url.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    public com.google.firebase.appindexing.Action getAppIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(title, fieldIds);
    }
}
