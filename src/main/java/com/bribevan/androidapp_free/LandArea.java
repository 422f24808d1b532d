/*
 * Activity that totals the area of a plot split into triangles, each given by three side lengths.
 * createDimensionRow builds a horizontal row of three numeric inputs whose ids come from the row's
 * count. calculateArea later finds those inputs by the same id formula, applies Heron's formula to
 * each row and shows the sum. onCreate picks the number formatter from the "format" preference and
 * hands the add button to LandAreaAddClickListener. The options menu toggles this screen's name in
 * a newline-separated favorites list in shared preferences, and onStart and onStop bracket a
 * Firebase app-indexing view action.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class LandArea extends AppCompatActivity {

    LinearLayout container;
    Button lotButton;
    /**
     * Number of triangle rows calculateArea reads; it walks counts 1 through this value, so rows
     * must have been created with exactly those counts.
     */
    int dimensionCount = 0;
    TextView resultView;
    SmartNumberFormat formatter;
    private String itemTitle;
    private String appIndexUrl;

    /**
     * Row count c gives its side inputs the ids 3c, 3c+1 and 3c+2, which is the formula
     * calculateArea uses to look them up; for count 2 the ids are 6, 7 and 8.
     */
    final LinearLayout createDimensionRow(int count) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(count);

        int count_3 = count * 3;
        linearLayout.addView(createDimensionInput("a", count_3));
        linearLayout.addView(createDimensionInput("b", count_3 + 1));
        linearLayout.addView(createDimensionInput("c", count_3 + 2));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * Sums one triangle area per row and writes an HTML-coloured line into tv_out: the total
     * formatted to two decimals, or a red prompt to add dimensions when there are no rows.
     */
    public void calculateArea(View v) {
        resultView = findViewById(R.id.tv_out);
        String resultText = "";
        if (dimensionCount > 0) {
            double result = 0;
            for (int i = 1; i <= dimensionCount; i++) {
                double semiPerimeter, area;
                EditText firstEditText = findViewById(3 * i);
                EditText secondEditText = findViewById(3 * i + 1);
                EditText thirdEditText = findViewById(3 * i + 2);

                // A row with any side left blank adds 0 rather than stopping the sum.
                if (firstEditText.getText().toString().length() > 0 &&
                        secondEditText.getText().toString().length() > 0 &&
                        thirdEditText.getText().toString().length() > 0) {

                    double valueA, valueB, valueC;
                    try {
                        valueA = Double.parseDouble(firstEditText.getText().toString());
                        valueB = Double.parseDouble(secondEditText.getText().toString());
                        valueC = Double.parseDouble(thirdEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        // A side that is not a number makes the row add nothing to the total.
                        valueA = valueB = valueC = 0;
                    }
                    // Heron's formula for the triangle's area
                    semiPerimeter = (valueA + valueB + valueC) / 2;
                    // Sides 3, 4, 5 give s = 6 and 6*3*2*1 = 36, so the area is 6. For sides that
                    // cannot close a triangle, such as 1, 1, 5, the product 3.5*2.5*2.5*-1.5 is
                    // negative; clamping it to 0 keeps sqrt from returning NaN, which would turn
                    // the whole total into NaN.
                    area = Math.sqrt(Math.max(0, semiPerimeter * (semiPerimeter - valueA) * (semiPerimeter - valueB) *
                            (semiPerimeter - valueC)));
                } else {
                    area = 0;
                }

                result = result + area;

            }

            // The keyboard is hidden only when the total is positive; a total of 0 leaves it open.
            if (result > 0) {
                UiUtils.hideKeyboard(this);
            }
            resultText = "<font color=#00897b>" + getString(R.string.item_area) + ":" + " </font>" + formatter.formatWithDigits(result, 2) + " " + getString(R.string.txt_out_area_unit);
        } else {
            resultText = "<font color=#e53935>" + getString(R.string.btn_add_plot_dimensions) + "</font>";
        }
        resultView.setText(UiUtils.fromHtml(resultText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "format" preference selects the number grouping: "0" uses the default constructor,
        // "1" the en-IN locale and "2" US. The same formatter prints the total in calculateArea.
        String pref1 = preferences.getString("format", "0");
        switch (pref1) {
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
        itemTitle = getString(R.string.item_land_area);
        appIndexUrl = "android-app://com.bribevan.androidapp/bribevan/c/LandArea";


        setContentView(R.layout.activity_land_area);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        container = findViewById(R.id.linearLayout);
        lotButton = findViewById(R.id.btn_lot);
        // The add-plot button is handed to LandAreaAddClickListener together with this activity.
        lotButton.setOnClickListener(new LandAreaAddClickListener(this));

    }

    /**
     * The type letter is matched case-insensitively to choose the side hint, and anything other
     * than a, b or c gets an empty hint. Zero width with weight 0.33 makes the three inputs share
     * the row equally, and the input type accepts decimal numbers.
     */
    private EditText createDimensionInput(String type, int count) {
        EditText editText = new EditText(this);
        editText.setId(count);
        switch (type.toUpperCase()) {
            case "A":
                editText.setHint(getString(R.string.dimension_sideA));
                break;
            case "B":
                editText.setHint(getString(R.string.dimension_sideB));
                break;
            case "C":
                editText.setHint(getString(R.string.dimension_sideC));
                break;
            default:
                editText.setHint("");
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0.33f);
        editText.setLayoutParams(layoutParams);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setGravity(Gravity.CENTER);
        return editText;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // Favorites are kept in the "favorites" preferences file under this key, as class simple
        // names joined by newlines.
        String favKey = "fav_list_debug";

        //favorites
        SharedPreferences favoritePreferences = this.getSharedPreferences(
                "favorites", MODE_PRIVATE);
        String currentFavList = favoritePreferences.getString(favKey, null);
        String currentItem = LandArea.class.getSimpleName();
        // With no stored list, the icon stays as the menu resource defines it.
        if (currentFavList != null) {
            String[] oldFavArray = currentFavList.split("\n");//existing favorites
            if (Arrays.asList(oldFavArray).contains(currentItem)) {//current item in favs?
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // Toggles this screen in the favorites list and updates the star icon and a toast to
        // match.
        if (mi.getItemId() == R.id.action_fav) {
            String favkey;//for access to favorites

            favkey = "fav_list";
            favkey = favkey + "_debug";

            //favorites
            SharedPreferences sharedPreferences = this.getSharedPreferences(
                    "favorites", MODE_PRIVATE);
            String currentFavList = sharedPreferences.getString(favkey, null);
            String currentItem = LandArea.class.getSimpleName();

            if (currentFavList != null) {
                String[] oldFavArray = currentFavList.split("\n");//existing favorites
                if (Arrays.asList(oldFavArray).contains(currentItem)) {//current item in favs?
                    // Removal rebuilds the list without this entry, with each kept name followed
                    // by a newline; "Length\nLandArea" becomes "Length\n", and the trim below
                    // turns that into "Length".
                    currentFavList = "";
                    for (int i = 0; i < oldFavArray.length; i++) {
                        if (!oldFavArray[i].equals(currentItem)) {
                            currentFavList += oldFavArray[i] + "\n";
                        }
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    mi.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    currentFavList += "\n" + currentItem;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    mi.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                currentFavList = currentItem;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                mi.setIcon(R.drawable.baseline_star_white_24);
            }
            // An empty list is stored as null, which the SharedPreferences editor treats as
            // removing the key. The next read then returns null and takes the first-favorite
            // branch.
            if (!currentFavList.equals("")) {
                currentFavList = currentFavList.trim();
            } else {
                currentFavList = null;
            }
            SharedPreferences.Editor favoriteEditor = sharedPreferences.edit();
            favoriteEditor.putString(favkey, currentFavList);
            // commit writes synchronously before it returns.
            favoriteEditor.commit();//save
            return true;
        }
        return super.onOptionsItemSelected(mi);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent().
                putContentName("land area"));
    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStop builds the same action again, so start and end carry the same title and URL pair.
        FirebaseUserActions.getInstance().start(buildIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildIndexAction());
        super.onStop();
    }

    public Action buildIndexAction() {
        return Actions.newView(itemTitle, appIndexUrl);
    }

}
