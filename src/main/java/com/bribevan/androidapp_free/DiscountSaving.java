/*
 * Solves one of list price, sale price or discount percent from the other two, with a spinner
 * choosing which one to compute. calculateDiscountSaving takes a View so it can act as a click
 * handler. It hides the keyboard, reads only the two fields the chosen mode needs, and writes
 * either a colored HTML result or an invalid-input message into the output view. onCreate picks
 * the number formatter from preferences, fills the spinner and starts it on the sale-price mode. A
 * star menu item toggles this screen in a favorites list kept in shared preferences, and onStart
 * and onStop bracket a Firebase view action.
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

public class DiscountSaving extends AppCompatActivity {
    EditText listPriceField;
    EditText salePriceField;
    EditText discountField;
    TextView resultView;
    Spinner modeSpinner;
    SmartNumberFormat formatter;
    String[] fieldKeys = { "txt_lp", "txt_sp", "txt_d" };
    private String screenUrl;
    private String appTitle;
    int modeIndex = 0;

    /**
     * Every mode uses the relation sale = list × (1 − discount / 100), rearranged to solve for the
     * chosen unknown.
     */
    public void calculateDiscountSaving(View view) {
        UiUtils.hideKeyboard(this);
        resultView = findViewById(R.id.tv_out);
        // Spinner positions 0, 1 and 2 compute list price, sale price and discount percent,
        // matching the order of the names set in onCreate.
        modeSpinner = findViewById(R.id.opt_s);

        String r;
        double listPrice;
        double salePrice;
        double discount;
        // One catch covers all modes: any text that Double.parseDouble rejects shows the same red
        // message as an empty field.
        try {
        switch (modeSpinner.getSelectedItemPosition()) {
            case 0:
                salePriceField = findViewById(R.id.txt_sp);
                discountField = findViewById(R.id.txt_d);

                // Only emptiness is checked before parsing, and the list-price field is not read
                // in this mode.
                if (salePriceField.getText().toString().length() > 0 && discountField.getText().toString().length() > 0) {
                    salePrice = Double.parseDouble(salePriceField.getText().toString());
                    discount = Double.parseDouble(discountField.getText().toString());
                    // For example, a sale price of 80 at 20% gives 80 / 0.8 = 100. A discount of
                    // 100 makes the divisor 0; double division does not throw, so the quotient
                    // goes to the formatter as it is.
                    listPrice = salePrice / (1.0 - discount / 100.0);
                    r = "<font color=#00897b>" + getString(R.string.txt_list_price) + ": </font>" + formatter.formatWithDigits(listPrice,2);
                } else {
                    r = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                resultView.setText(UiUtils.fromHtml(r));
                break;
            case 1:
                listPriceField = findViewById(R.id.txt_lp);
                discountField = findViewById(R.id.txt_d);

                // This mode ignores the sale-price field, so it neither needs nor reads a value
                // there.
                if (listPriceField.getText().toString().length() > 0 && discountField.getText().toString().length() > 0) {
                    listPrice = Double.parseDouble(listPriceField.getText().toString());
                    discount = Double.parseDouble(discountField.getText().toString());
                    // For example, a list price of 200 at 15% gives 200 × 0.85 = 170.
                    salePrice = listPrice * (1.0 - discount / 100.0);
                    r = "<font color=#00897b>" + getString(R.string.txt_selling_price) + ": </font>" + formatter.formatWithDigits(salePrice, 2);
                } else {
                    r = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                resultView.setText(UiUtils.fromHtml(r));
                break;
            case 2:
                listPriceField = findViewById(R.id.txt_lp);
                salePriceField = findViewById(R.id.txt_sp);

                // This mode reads the two price fields and ignores the discount field.
                if (listPriceField.getText().toString().length() > 0 && salePriceField.getText().toString().length() > 0) {
                    listPrice = Double.parseDouble(listPriceField.getText().toString());
                    salePrice = Double.parseDouble(salePriceField.getText().toString());
                    // For example, a list price of 100 and a sale price of 75 give 100 × (1 −
                    // 0.75) = 25, shown with a percent sign appended.
                    discount = 100.0 * (1.0 - salePrice / listPrice);
                    r = "<font color=#00897b>" + getString(R.string.txt_discount_percent) + ": </font>" + formatter.formatWithDigits(discount, 2) + "%";
                } else {
                    r = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
                resultView.setText(UiUtils.fromHtml(r));
                break;
        }
        } catch (NumberFormatException e) {
            // The parse failure may come from either field; the message does not say which one.
            resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String formatStr = pref.getString("format", "0");

        // The preference is a string key: "0" selects the default formatter, "1" an en-IN locale
        // and "2" the US locale.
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
        appTitle = getString(R.string.item_discount_saving);
        screenUrl = "android-app://com.bribevan.androidapp/bribevan/c/DiscountSaving";

        setContentView(R.layout.activity_discount_saving);
        View adView =  findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        Spinner modeSpinner = findViewById(R.id.opt_s);
        // The order of these names must match the switch in calculateDiscountSaving, since that
        // switch reads the spinner by position.
        String[] modeNames = new String[]{
                getString(R.string.txt_list_price),
                getString(R.string.txt_sale_price),
                getString(R.string.txt_discount_percent) };
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, modeNames);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        // Starts on position 1, which computes the sale price from the list price and the
        // discount.
        modeSpinner.setSelection(1);
        modeSpinner.setOnItemSelectedListener(new DiscountSavingSpinnerListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are simple class names, one per line, under "fav_list_debug"; when no list is
        // stored, the inflated icon is left unchanged.
        SharedPreferences prefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String favListString = prefs.getString("fav_list_debug", null);
        String clazzName = DiscountSaving.class.getSimpleName();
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
            String clazzName = DiscountSaving.class.getSimpleName();
            if (favListString != null) {
                String[] favList = favListString.split("\n");
                if (Arrays.asList(favList).contains(clazzName)) {
                    // Each kept entry is followed by a newline, and the trim below removes the
                    // last one; for example, "DiscountSaving\nDensity" becomes "Density".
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
            // A list emptied by removal is stored as null, which putString treats as removing the
            // key.
            if (!favListString.equals("")) {
                favListString = favListString.trim();
            }
            else {
                favListString = null;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug", favListString);
            // commit writes synchronously, so the list is stored before true is returned.
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("discount"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the end call in onStop; both receive an Action built from the same title and
        // URL.
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    /**
     * Built from the title and URL assigned in onCreate, so the lifecycle calls pass matching
     * values.
     */
    public Action buildAction() {
        return Actions.newView(appTitle, screenUrl);
    }
}
