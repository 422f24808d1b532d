/*
 * Weight conversion screen: the user picks an input unit from a spinner and types a value, either
 * as one number or as stones plus pounds, and convert turns it into every listed unit at once.
 * onCreate must run first, since it sets the content view and builds the formatter and unitNames
 * array that convert reads, and it then calls convert(1) to fill the list. Results go into views
 * looked up by id i+1, or into new rows appended to the layout when no such view is found. The
 * star menu item toggles this class's name in a newline-separated favorites list kept in shared
 * preferences.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import java.util.Arrays;
import java.util.Locale;

public class Weight extends AppCompatActivity {
    android.widget.TextView resultView;
    Spinner unitSpinner;
    /**
     * Last parsed input, in the selected unit; kept between calls so convert with a mode other
     * than 1 reuses it.
     */
    Double amount;
    SharedPreferences prefs;
    /**
     * Display names in spinner order, index-aligned with the factor array in convert; index 2 is
     * the combined stone-pound entry.
     */
    String[] unitNames;
    EditText valueInput;
    EditText stoneInput;
    EditText poundsInput;
    SmartNumberFormat formatter;
    private String title;
    private String url;

    /**
     * Converts amount from the spinner's unit into each unit in unitNames. Mode 1 first re-reads
     * amount from the input fields; any other mode reuses the stored amount, which must already be
     * set. Blank or unparseable text counts as zero.
     */
    public void convert(int mode) {

        //Conversion factors
        double[] factor = {1,    0.45359237,         6.35029318,  1e-9,    1e-6,     2e-4,      6.479891e-5,    1e-3,           0.028349523125, 6.35029318,     14.5939029,      907.18474, 1000.0,         1016.0469088};

        // The factor array gives each unit's size in terms of unit 0, in the same order as
        // unitNames; reordering one without the other sends results to the wrong rows.
        unitSpinner = findViewById(R.id.opt_u);
        int selectedUnit = unitSpinner.getSelectedItemPosition();

        if (mode == 1) {

            // For the stone-pound entry the input is split over two fields and combined into
            // stones: pounds are divided by 14, so 1 st and 7 lb become 1.5.
            if (selectedUnit == 2) { //st - lb

                stoneInput = findViewById(R.id.txt_v1);

                if (stoneInput.getText().toString().length() > 0) {

                    try {

                        amount = Double.parseDouble(stoneInput.getText().toString()); //stones

                    } catch (NumberFormatException e) {

                        amount = 0.0;

                    }

                } else {

                    amount = 0.0;
                }

                poundsInput = findViewById(R.id.txt_v2);

                if ((poundsInput.getText().toString().length() > 0)) {

                    try {

                        amount = amount + Double.parseDouble(poundsInput.getText().toString()) / 14; //pounds

                    } catch (NumberFormatException e) {

                        // A bad pounds entry adds nothing, keeping the stones already parsed.
                        amount += 0.0;
                    }

                } else {

                    amount += 0.0;
                }

            } else {
                valueInput = findViewById(R.id.txt_v);

                if (valueInput.getText().toString().length() > 0) {

                    try {

                        amount = Double.parseDouble(valueInput.getText().toString());

                    } catch (NumberFormatException e) {

                        amount = 0.0;

                    }

                } else {

                    amount = 0.0;
                }
            }
        }

        LinearLayout lnr = findViewById(R.id.linearLayout);


        for (int i = 0; i < unitNames.length; i++) {

            // Scales into unit 0 and then into unit i; for example 10 in unit 1 gives 10 ×
            // 0.45359237 / 1 = 4.5359237 in unit 0.
            Double result = amount * factor[selectedUnit] / factor[i];

            // The lookup by id i+1 decides whether an existing view is updated or a new row is
            // appended to the layout.
            resultView = findViewById(i + 1);

            // The stone-pound entry is shown as whole stones and whole pounds rather than as a
            // decimal.
            if (i == 2) {

                Double st = Math.floor(result);
                // The fractional stone times 14 gives pounds; floor keeps whole pounds, and the
                // leftover fraction decides rounding below.
                Double lb = Math.floor((result - Math.floor(result)) * 14);

                // Round to the nearest pound
                double decimalInPounds = ((result - Math.floor(result)) * 14 - lb) * 100;

                // Rounds half up on hundredths of a pound and carries into stones: 1.98 st gives
                // 13.72 lb, so 13 rounds up to 14, which becomes 2 st 0 lb.
                if (decimalInPounds >= 50) {

                    lb++;

                    if (lb >= 14) {

                        st++;
                        lb = 0.0;
                    }
                }

                String stlbFormattedResult = formatter.formatValue(st) + " - " + formatter.formatValue(lb);

                if (resultView != null) {
                    // Html.fromHtml without a flag is deprecated from API 24, so newer devices
                    // pass FROM_HTML_MODE_LEGACY.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        resultView.setText(Html.fromHtml(stlbFormattedResult, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        resultView.setText(Html.fromHtml(stlbFormattedResult));
                    }
                } else {

                    lnr.addView(RowViewFactory.createRow(
                            getApplicationContext(),
                            i,
                            unitNames[i],
                            stlbFormattedResult));
                }

            } else {

                if (resultView != null) {

                    resultView.setText(formatter.formatValue(result));
                } else {

                    lnr.addView(RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], formatter.formatValue(result)));
                }
            }
        }
    }

    /**
     * Order matters here: the content view must be set before any findViewById, and the formatter
     * and unitNames must exist before convert(1) runs at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the stored strings 0, 1 and 2 map to an index, which the second switch turns into a
        // formatter.
        String numberDisplayFormat = PreferenceManager.getDefaultSharedPreferences(this).getString("format", "0");
        int chosenNumberFormat = -1;
        switch (numberDisplayFormat) {
            case "0":
                chosenNumberFormat = 0;
                break;
            case "1":
                chosenNumberFormat = 1;
                break;
            case "2":
                chosenNumberFormat = 2;
                break;
        }
        switch (chosenNumberFormat) {
            case 0:
                formatter = new SmartNumberFormat();
                break;
            case 1:
                // English (India)
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case 2:
                // English
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }

        // The convPref preferences supply the last saved unit position, read below under the key
        // weight.
        prefs = getSharedPreferences("convPref", Context.MODE_PRIVATE);

        title = getString(R.string.item_weight);
        url = "android-app://converter.example/app/c/Weight";

        setContentView(R.layout.activity_unit_converter);
        View adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        Spinner dropdown = findViewById(R.id.opt_u);
        // Index 2 joins the stone and pound names to label the two-field input.
        unitNames = new String[]{
                getString(R.string.input_weight_kg),
                getString(R.string.input_weight_lb),
                getString(R.string.input_weight_st) + " - " + getString(R.string.input_weight_lb),
                getString(R.string.input_weight_mig),
                getString(R.string.input_weight_mg),
                getString(R.string.input_weight_c),
                getString(R.string.input_weight_gr),
                getString(R.string.input_weight_g),
                getString(R.string.input_weight_oz),
                getString(R.string.input_weight_st),
                getString(R.string.input_weight_s),
                getString(R.string.input_weight_tonus),
                getString(R.string.input_weight_tonne),
                getString(R.string.input_weight_tonuk)};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        dropdown.setAdapter(adapter);

        dropdown.setOnItemSelectedListener(new WeightUnitListener(Weight.this));
        // Restores the saved unit position, falling back to the first unit when none is stored.
        dropdown.setSelection(prefs.getInt("weight", 0));

        //valueInputs

        valueInput = findViewById(R.id.txt_v);
        // The single-value field and the stone and pound fields each get a separate watcher.
        valueInput.addTextChangedListener(new WeightTextWatcher(Weight.this));
        stoneInput = findViewById(R.id.txt_v1);
        poundsInput = findViewById(R.id.txt_v2);

        stoneInput.addTextChangedListener(new WeightStoneWatcher(Weight.this));
        poundsInput.addTextChangedListener(new WeightPoundsWatcher(Weight.this));

        // Fills every result row once from whatever the fields hold at start-up.
        convert(1);
    }

    /**
     * Sets the star icon on the first menu item from whether this class's simple name is in the
     * newline-separated favorites list; with no list stored, the icon stays as inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_favorite, menu);

        SharedPreferences preference = getSharedPreferences("favorites", Context.MODE_PRIVATE);

        String dbListKey = "fav_list_debug";
        String dbList = preference.getString(dbListKey, null);

        String name = Weight.class.getSimpleName();

        if (dbList != null) {

            String[] array;

            array = dbList.split("\n");

            if(Arrays.asList(array).contains(name)){

                MenuItem menuItem = menu.getItem(0);
                menuItem.setIcon(R.drawable.baseline_star_white_24);

            } else {

                MenuItem menuItem = menu.getItem(0);
                menuItem.setIcon(R.drawable.baseline_star_border_white_24);

            }
        }
        return true;
    }

    /**
     * Toggles this screen in the favorites list: removes its name if present, otherwise appends
     * it, then updates the icon, shows a toast and saves the list. Other menu items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_fav) {

            SharedPreferences preferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);

            String dbListKey = "fav_list_debug";

            String dbList = preferences.getString(dbListKey, null);

            String name = Weight.class.getSimpleName();

            String result;

            if (dbList != null) {

                String[] array;

                array = dbList.split("\n");

                //Remove Favorite
                if(Arrays.asList(array).contains(name)){

                    result = "";

                    // Rebuilds the list without this name, each kept entry followed by a newline;
                    // the trailing one is trimmed below.
                    for (int i = 0; i < array.length; i++) {

                        if (!array[i].equals(name))
                            result += array[i] + "\n";
                    }

                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);

                } else {

                    // Appends after a newline separator so the list still splits cleanly.
                    result = dbList + "\n" + name;

                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }

            } else {

                result = name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // Example: removing Weight from a list of Weight and Length on two lines leaves Length
            // plus a trailing newline, trimmed to Length; removing the only entry leaves an empty
            // string, stored as null, which removes the key.
            if (!result.equals("")) {

                result = result.trim();

            } else {

                result = null;

            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(dbListKey, result);
            // commit writes synchronously on the calling thread.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a content view each time the screen resumes, not only on creation.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("weight conv"));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starts the view action while the screen is visible; onStop ends a matching action built
        // from the same title and url.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Builds a new view Action on each call from the title and url set in onCreate, so it relies
     * on onCreate having run.
     */
    public Action getAppIndexAction() {
        Action mAction = Actions.newView(title, url);

        return mAction;
    }
}
