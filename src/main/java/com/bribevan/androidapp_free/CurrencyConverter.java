/*
 * Converts an amount between two currencies picked on spinners by going through fixed per-euro
 * rates from resources. onCreate loads the rates, attaches a text watcher to the amount field and
 * item listeners to both spinners, and selects the second currency as the target. updateResults,
 * or its alias convert, reads the spinner positions and the amount and writes the converted value.
 * The star menu toggles this screen in the shared favorites string, the same newline-separated
 * list other screens keep.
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

import com.bribevan.androidapp.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Converts an amount from the currency on the first spinner into the one on the second. The rates
 * are fixed: R.array.currency_rates holds each currency's units per euro, in currency_names order.
 */
public class CurrencyConverter extends AppCompatActivity {

    /**
     * The last amount read; the source 1 path of updateResults sets it.
     */
    Double inputValue;
    EditText valueInput;
    Spinner fromSpinner, toSpinner;
    TextView resultView;
    /**
     * The rates are kept as strings and parsed on every update.
     */
    String[] rates;
    SmartNumberFormat numberFormatter;

    /**
     * Recomputes the result. With source 1 the text field is read again first, and empty or
     * unparsable text counts as 0; any other value keeps the inputValue the caller already set.
     */
    public void updateResults(int source) {
        if (source == 1) {
            try {
                inputValue = Double.parseDouble(valueInput.getText().toString());
            } catch (NumberFormatException nfe) {
                inputValue = 0d;
            }
        }
        // Through the euro: divide by the source rate, then multiply by the target rate.
        double result = inputValue / Double.parseDouble(rates[fromSpinner.getSelectedItemPosition()])
                * Double.parseDouble(rates[toSpinner.getSelectedItemPosition()]);
        resultView.setText(numberFormatter.formatWithDigits(result, 2));
    }

    public void convert(int source) {
        updateResults(source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        switch (prefs.getString("format", "0")) {
            case "0":
                numberFormatter = new SmartNumberFormat();
                break;
            case "1":
                numberFormatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                numberFormatter = new SmartNumberFormat(Locale.US);
                break;
        }

        setContentView(R.layout.activity_currency_converter);
        findViewById(R.id.adView).setVisibility(View.GONE);

        // Position i in rates must belong to position i in currency_names, because the spinner
        // positions index both.
        rates = getResources().getStringArray(R.array.currency_rates);
        resultView = findViewById(R.id.tv_out);
        valueInput = findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new CurrencyAmountWatcher(this));

        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.currency_names));
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fromSpinner = findViewById(R.id.opt_f);
        fromSpinner.setAdapter(currencyAdapter);
        fromSpinner.setOnItemSelectedListener(new CurrencyConverterItemListener(this));
        toSpinner = findViewById(R.id.opt_t);
        // Both spinners share the one adapter, so a position means the same currency on either
        // side.
        toSpinner.setAdapter(currencyAdapter);
        toSpinner.setOnItemSelectedListener(new CurrencySelectionListener(this));
        // Starts as euro to US dollar.
        toSpinner.setSelection(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Favorites are one newline-separated string of activity simple names under
        // "fav_list_debug"; with no stored list the star keeps its inflated icon.
        String set = getSharedPreferences("favorites", MODE_PRIVATE).getString("fav_list_debug", null);
        if (set != null) {
            if (Arrays.asList(set.split("\n")).contains(CurrencyConverter.class.getSimpleName())) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles this screen in the favorites list and sets the star icon to match.
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
            String set = prefs.getString("fav_list_debug", null);
            String page_name = CurrencyConverter.class.getSimpleName();
            // The name is removed only when a list exists and contains it; otherwise it is
            // appended, or starts a new list.
            if (set != null && Arrays.asList(set.split("\n")).contains(page_name)) {
                String new_list = "";
                for (String name : set.split("\n")) {
                    if (!name.equals(page_name)) {
                        // Each kept name gets a trailing newline, and the trim on save removes the
                        // last one: "Basic\nCurrencyConverter" becomes "Basic".
                        new_list = new_list + name + "\n";
                    }
                }
                Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_border_white_24);
                set = new_list;
            } else {
                set = set == null ? page_name : set + "\n" + page_name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // An emptied list is stored as null, which removes the key.
            prefs.edit().putString("fav_list_debug", set.equals("") ? null : set.trim()).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
