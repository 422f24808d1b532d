/*
 * Works out one of selling price, cost price or markup percentage from the other two, with a
 * spinner choosing which one, and shows the answer as coloured HTML text. onCreate picks a
 * SmartNumberFormat from the "format" preference, hides the ad view and fills the spinner.
 * calculateMarkup reads the spinner position, parses the two matching fields, computes the result
 * and formats it to two digits. The star menu item toggles this screen's class name in a
 * newline-separated favorites list in the "favorites" preference file, and onCreateOptionsMenu
 * sets the icon from the stored state. The lifecycle callbacks log a content view on resume and
 * open and close an app-indexing view action.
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

public class Markup extends AppCompatActivity {

    private String appTitle, appUrl;

    /**
     * The formatter is set once in onCreate from the preference, and every result in
     * calculateMarkup passes through it.
     */
    SmartNumberFormat formatter;

    String[] optionLabels = {"txt_sp", "txt_cp", "txt_m"};
    int selectedOption = 0;
    EditText costPriceInput, sellingPriceInput, markupInput;
    TextView resultView;
    Spinner optionSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get the number format used
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string code, and "0" is used when it is unset.
        String formatStr = preferences.getString("format", "0");

        // "0" uses the no-argument constructor, "1" the English-India locale and "2" the US
        // locale.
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

        appTitle = getString(R.string.item_markup);
        appUrl = "android-app://mathtools.example/mathtools/c/Markup";

        setContentView(R.layout.activity_markup);
        // The layout's ad view is hidden as soon as the content is set.
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner spinner = findViewById(R.id.opt_s);

        // Spinner positions follow this order: 0 selling price, 1 cost price, 2 markup. The switch
        // in calculateMarkup relies on the same order to decide which value to compute.
        String[] options = {getString(R.string.txt_selling_price),
                getString(R.string.txt_cost_price),
                getString(R.string.txt_markup)};
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // Selection changes are handled by MarkupSpinnerListener, which is given this activity.
        spinner.setOnItemSelectedListener(new MarkupSpinnerListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // The icon is set only when a list is stored; with no list, the menu's default icon stays.
        // Membership is an exact match of the simple class name against whole lines, so "Markup"
        // does not match a line such as "MarkupX".
        SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String favList = prefs.getString("fav_list_debug", null);
        String currentItem = Markup.class.getSimpleName();
        if (favList != null) {
            List<String> items = Arrays.asList(favList.split("\n"));
            if (items.contains(currentItem)) {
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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_fav) {
            // Favorites are kept as a newline-separated list of class names
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String favList = prefs.getString("fav_list_debug", null);
            String currentItem = Markup.class.getSimpleName();
            if (favList != null) {
                // Removal example: "Age\nMarkup\nVAT" is rebuilt as "Age\nVAT\n", and the trim
                // below drops the trailing newline. Adding appends "\n" plus the name, so "Age"
                // becomes "Age\nMarkup".
                String[] items = favList.split("\n");
                if (Arrays.asList(items).contains(currentItem)) {
                    favList = "";
                    for (int l = 0; l < items.length; l++) {
                        if (!items[l].equals(currentItem)) {
                            favList += items[l] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    favList += "\n" + currentItem;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                favList = currentItem;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // Removing the only entry leaves "", which becomes null. putString with null removes
            // the key, so the next read returns null and the next add takes the first-entry
            // branch.
            if (!favList.equals("")) {
                favList = favList.trim();
            } else {
                favList = null;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", favList);
            // commit writes to storage synchronously before the menu handler returns.
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void calculateMarkup(View view) {
        UiUtils.hideKeyboard(this);

        resultView = findViewById(R.id.tv_out);
        String resultText;
        optionSpinner = findViewById(R.id.opt_s);

        int optionNo;
        // The spinner position picks the unknown. Each case reads only the two fields it needs and
        // ignores the third.
        optionNo = optionSpinner.getSelectedItemPosition();

        try {
        switch (optionNo) {
            case 0:
                costPriceInput = findViewById(R.id.txt_cp);
                markupInput = findViewById(R.id.txt_m);
                // Empty fields and text that does not parse as a number are rejected.
                if (costPriceInput.getText().toString().length() > 0 && markupInput.getText().toString().length() > 0) {
                    try {
                        double costPrice = Double.parseDouble(costPriceInput.getText().toString());
                        double markup = Double.parseDouble(markupInput.getText().toString());
                        // For example, cost 80 and markup 25 give 80 * (1 + 0.25) = 100.
                        double sellingPrice = costPrice * (1 + markup / 100);
                        resultText = "<font color=#00897b>" + getString(R.string.txt_selling_price) + ": </font>" + formatter.formatWithDigits(sellingPrice, 2);
                    } catch (NumberFormatException e) {
                        resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                    }
                } else {
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                resultView.setText(UiUtils.fromHtml(resultText));
                break;
            case 1:
                sellingPriceInput = findViewById(R.id.txt_sp);
                markupInput = findViewById(R.id.txt_m);
                if (sellingPriceInput.getText().toString().length() > 0 && markupInput.getText().toString().length() > 0) {
                    double sellingPrice = Double.parseDouble(sellingPriceInput.getText().toString());
                    double markup = Double.parseDouble(markupInput.getText().toString());
                    // This is the inverse of case 0: selling price 100 and markup 25 give 100 /
                    // 1.25 = 80.
                    double costPrice = sellingPrice / (1 + markup / 100);
                    resultText = "<font color=#00897b>" + getString(R.string.txt_cost_price) + ": </font>" + formatter.formatWithDigits(costPrice, 2);
                } else {
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                resultView.setText(UiUtils.fromHtml(resultText));
                break;
            case 2:
                costPriceInput = findViewById(R.id.txt_cp);
                sellingPriceInput = findViewById(R.id.txt_sp);
                if (costPriceInput.getText().toString().length() > 0 && sellingPriceInput.getText().toString().length() > 0) {
                    double costPrice = Double.parseDouble(costPriceInput.getText().toString());
                    double sellingPrice = Double.parseDouble(sellingPriceInput.getText().toString());
                    // Markup is measured against cost, not selling price: cost 80 and selling
                    // price 100 give 20 / 80 * 100 = 25, and "%" is appended after formatting.
                    double markup = (sellingPrice - costPrice) / costPrice * 100;
                    resultText = "<font color=#00897b>" + getString(R.string.txt_markup) + ": </font>" + formatter.formatWithDigits(markup, 2) + "%";
                } else {
                    resultText = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                resultView.setText(UiUtils.fromHtml(resultText));
                break;
        }
        } catch (NumberFormatException e) {
            // resultView was looked up before the switch, so it is already set when a parse in
            // case 1 or 2 fails.
            resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content view is logged each time the screen becomes visible, not only on first
        // creation.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("markup"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        FirebaseUserActions.getInstance().start(getIndexable());
    }

    @Override
    protected void onStop() {

        // The indexing action is ended before the base class stops the activity.
        FirebaseUserActions.getInstance().end(getIndexable());
        super.onStop();
    }

    public Action getIndexable() {
        return Actions.newView(appTitle, appUrl);
    }
}
