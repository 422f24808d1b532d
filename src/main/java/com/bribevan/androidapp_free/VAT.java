/*
 * Computes value-added tax from an amount and a percentage rate, either adding tax on top or
 * taking it out of a gross amount, and shows tax and total as colored HTML. onCreate picks a
 * number formatter from the "format" preference and attaches two text watchers and a radio-group
 * listener, each given this activity. calculateResult works only from the amount and rate fields
 * and the checked radio button, so those fields must hold current values before it is called. The
 * favorites star, analytics and app-indexing handling follow the same steps as in TopSoil.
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
import android.widget.EditText;
import android.widget.RadioGroup;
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

public class VAT extends AppCompatActivity {

    EditText amountField;
    EditText rateField;
    RadioGroup taxTypeGroup;
    /**
     * Holds the last HTML shown, and each branch of calculateResult assigns it.
     */
    String resultHtml;
    /**
     * Zero counts as not entered. calculateResult shows nothing until both amount and rate are
     * non-zero.
     */
    double amount = 0.0;
    double rate = 0.0;
    TextView resultView;
    SmartNumberFormat formatter;
    private String appIndexTitle;
    private String appIndexUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String rawNumberFormat = prefs.getString("format", "0");
        // The "format" preference picks the locale for formatting: "0" the default constructor,
        // "1" English-India and "2" US.
        switch (rawNumberFormat) {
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

        // getAppIndexAction uses this title and URI each time a view action starts or ends.
        appIndexTitle = getString(R.string.item_vat);
        appIndexUrl = "android-app://app.example/example/c/VAT";

        setContentView(R.layout.activity_vat);
        // The ad view in the layout is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

        amountField = findViewById(R.id.editText);
        rateField = findViewById(R.id.editText2);

        resultView = findViewById(R.id.textView2);

        // Each listener gets this activity rather than a single value.
        amountField.addTextChangedListener(new VatAmountWatcher(this));

        rateField.addTextChangedListener(new VatPercentWatcher(this));

        taxTypeGroup = findViewById(R.id.opt_c);
        taxTypeGroup.setOnCheckedChangeListener(new VatRateCheckListener(this));
    }


    /**
     * Shows a filled or outlined star depending on whether "VAT" is one of the newline-separated
     * favorites. With no stored list, the icon stays as the menu resource defines it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences spref = getSharedPreferences("favorites",Context.MODE_PRIVATE);
        String favList = spref.getString("fav_list_debug",null);
        String selVal = VAT.class.getSimpleName();
        if(favList != null) {
            if(Arrays.asList(favList.split("\n")).contains(selVal)){
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            }
            else{
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_fav) {

            SharedPreferences spref = getSharedPreferences("favorites",Context.MODE_PRIVATE);
            String favList = spref.getString("fav_list_debug",null);
            String selVal = VAT.class.getSimpleName();
            if(favList != null) {
                String nfavlist = "";
                String[] favArray = favList.split("\n");
                // Removal keeps every other entry followed by a newline, and the trim below drops
                // the last one.
                if (Arrays.asList(favArray).contains(selVal)) {
                    for (int i = 0; i < favArray.length; i++) {
                        if (favArray[i].equals(selVal)) {
                        } else {
                            nfavlist += favArray[i] + "\n";
                        }
                    }
                    favList = nfavlist;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Adding appends a newline and "VAT" to the existing list.
                    favList = favList + "\n" + selVal;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }

            else{
                // no favourites yet: the list starts with this screen
                favList = selVal;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An emptied list is stored as null, so later reads fall back to the null default.
            if(!favList.equals("")){
                favList = favList.trim();
            }
            else {
                favList = null;
            }

            SharedPreferences.Editor prefedit = spref.edit();
            prefedit.putString("fav_list_debug", favList);
            // commit writes synchronously, so the change is stored before the click returns.
            prefedit.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view named "tax" on each resume.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("tax"));
    }


    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }


    @Override
    protected void onStop() {
        // Ends the view action started in onStart, before super.onStop.
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }


    /**
     * Rebuilds the result text from amount, rate and the checked radio button. A zero amount or
     * rate clears the output.
     */
    public void calculateResult() {

        if (amount != 0.0 && rate != 0.0) {
            // getCheckedRadioButtonId returns -1 when no button is checked. Then neither case
            // matches and resultHtml keeps its earlier value.
            int selectedItem = taxTypeGroup.getCheckedRadioButtonId();
            switch (selectedItem) {
                case R.id.rb_add:

                    // Tax is added on top: 100 at 20% gives tax 20 and a gross of 120.
                    double taxAdd = amount * rate / 100.0;
                    double grossAdd = amount + taxAdd;
                    resultHtml =
                            "<font color=#00897b>"
                                    + getString(R.string.hint_tax) + ": </font>"
                                    + formatter.formatWithDigits(taxAdd, 2)
                                    + "<br>"
                                    + "<font color=#00897b>"
                                    + getString(R.string.txt_out_tax_add) + ": </font>"
                                    + formatter.formatWithDigits(grossAdd, 2);
                    break;

                case R.id.rb_exc:

                    // The amount is treated as already including tax: 100 at 20% gives a net of
                    // 100 / 1.2 ≈ 83.33 and tax ≈ 16.67.
                    double net = amount / (1.0 + rate / 100.0);
                    double taxExc = amount - net;
                    resultHtml =
                            "<font color=#00897b>"
                                    + getString(R.string.hint_tax) + ": </font>"
                                    + formatter.formatWithDigits(taxExc, 2)
                                    + "<br>"
                                    + "<font color=#00897b>"
                                    + getString(R.string.txt_out_tax_exclude) + ": </font>"
                                    + formatter.formatWithDigits(net, 2);

                    break;
            }
        }
        else {
            // An empty string clears the result view.
            resultHtml = "";
        }

        resultView.setText(UiUtils.fromHtml(resultHtml));
    }

    /**
     * Builds a new view action from the title and URI set in onCreate, so start and end describe
     * the same content.
     */
    public Action getAppIndexAction() {
        return Actions.newView(appIndexTitle, appIndexUrl);
    }

}
