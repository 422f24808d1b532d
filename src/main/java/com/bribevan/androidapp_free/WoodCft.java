/*
 * Timber volume calculator: the user enters length, width and thickness, each with its own unit of
 * feet, inches, metres or centimetres, and calculateCft converts all three to metres, multiplies
 * them and shows the volume in cubic feet. Nothing updates as fields change; the result appears
 * only when calculateCft is called. onCreate sets up the number formatter and the three spinners,
 * which calculateCft later reads. The star menu item toggles this class's name in the same
 * newline-separated favorites list that Weight uses, stored in shared preferences.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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

public class WoodCft extends AppCompatActivity {

    TextView outputView;
    EditText lengthInput;
    EditText widthInput;
    EditText thicknessInput;
    Spinner lengthUnit;
    Spinner widthUnit;
    Spinner thicknessUnit;
    SmartNumberFormat formatter;
    private String title;
    private String url;

    /**
     * Hides the keyboard, looks up all views again on each call, and writes either the coloured
     * volume or a red invalid-input message into the output view.
     */
    public void calculateCft(View view) {

        UiUtils.hideKeyboard(this);
        thicknessUnit = findViewById(R.id.opt_t);
        lengthUnit = findViewById(R.id.opt_l);
        widthUnit = findViewById(R.id.opt_w);
        lengthInput = findViewById(R.id.txt_l);
        widthInput = findViewById(R.id.txt_w);
        thicknessInput = findViewById(R.id.txt_t);

        outputView = findViewById(R.id.tv_out);

        String txt_op;

        // All three fields must be non-empty and not a lone dot before parsing; otherwise the
        // invalid-input message is shown.
        if (widthInput.getText().toString().length() > 0 && lengthInput.getText().toString().length() > 0 && thicknessInput.getText().toString().length() > 0
                && !widthInput.getText().toString().equals(".") && !lengthInput.getText().toString().equals(".") && !thicknessInput.getText().toString().equals(".")) {

            double l = Double.parseDouble(lengthInput.getText().toString());
            double w = Double.parseDouble(widthInput.getText().toString());
            double t = Double.parseDouble(thicknessInput.getText().toString());

            // Positions follow the unitNames order in onCreate: 0 feet, 1 inches, 2 metres, 3
            // centimetres; any other position leaves the value as typed.
            switch (lengthUnit.getSelectedItemPosition()) {
                //Converting Length to m
                case 0:
                    l = l * 0.3048;
                    break;
                case 1:
                    l = l * 0.0254;
                    break;
                case 2:
                    l = l * 1.0;
                    break;
                case 3:
                    l = l * 0.01;
                    break;
            }

            switch (widthUnit.getSelectedItemPosition()) {
                //Converting Width to m
                case 0:
                    w = w * 0.3048;
                    break;
                case 1:
                    w = w * 0.0254;
                    break;
                case 2:
                    w = w * 1.0;
                    break;
                case 3:
                    w = w * 0.01;
                    break;
            }

            switch (thicknessUnit.getSelectedItemPosition()) {
                //Converting thickness to m
                case 0:
                    t = t * 0.3048;
                    break;
                case 1:
                    t = t * 0.0254;
                    break;
                case 2:
                    t = t * 1.0;
                    break;
                case 3:
                    t = t * 0.01;
                    break;
            }

            // Divides cubic metres by 0.3048 cubed, one cubic foot in cubic metres; for example 10
            // ft × 6 in × 2 in gives 3.048 × 0.1524 × 0.0508 ≈ 0.0236 m³, about 0.83 cft.
            double cft = (l * w * t) / 0.028316846592;

            // Wraps the label in a coloured font tag, formats the value with 2 passed as the digit
            // count, and lower-cases the unit name.
            txt_op = "<font color=#00897b>" + getString(R.string.txt_out_wood_cft) + ": </font>" + formatter.formatWithDigits(cft, 2) + " " + getString(R.string.input_volume_ft3).toLowerCase();

        } else {

            txt_op = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        // UiUtils.fromHtml turns the font tags into styled text.
        outputView.setText(UiUtils.fromHtml(txt_op));

    }

    /**
     * Builds the formatter from the saved format preference before any calculation can use it,
     * then sets the layout and fills the three unit spinners.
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

        title = getString(R.string.item_wood_cft);
        url = "android-app://converter.example/app/c/WoodCft";


        setContentView(R.layout.activity_wood_cft);
        View adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // The three spinners share one names array but each gets its own adapter; the name order
        // fixes the positions that the switches in calculateCft expect.
        Spinner l = findViewById(R.id.opt_l);
        String[] unitNames = new String[]{
                getString(R.string.input_length_ft),
                getString(R.string.input_length_in),
                getString(R.string.input_length_m),
                getString(R.string.input_length_cm)};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        l.setAdapter(adapter);

        Spinner w = findViewById(R.id.opt_w);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        w.setAdapter(adapter1);

        Spinner t = findViewById(R.id.opt_t);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        t.setAdapter(adapter2);
    }

    /**
     * Shows a filled star when this class's name is in the newline-separated favorites list and an
     * empty star when it is not; with no list stored, the icon stays as inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_favorite, menu);

        SharedPreferences preference = getSharedPreferences("favorites", Context.MODE_PRIVATE);

        String dbListKey = "fav_list_debug";
        String dbList = preference.getString(dbListKey, null);

        String name = WoodCft.class.getSimpleName();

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
     * Toggles this screen in the favorites list, updating the icon and showing a toast; other menu
     * items are passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_fav) {

            SharedPreferences preferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);

            String dbListKey = "fav_list_debug";

            String dbList = preferences.getString(dbListKey, null);

            String name = WoodCft.class.getSimpleName();

            String result;

            if (dbList != null) {

                String[] array;

                array = dbList.split("\n");

                //Remove Favorite
                if (Arrays.asList(array).contains(name)) {

                    result = "";

                    // Keeps every other entry with a trailing newline, which is trimmed after the
                    // branch.
                    for (int i = 0; i < array.length; i++) {

                        if (!array[i].equals(name))
                            result += array[i] + "\n";
                    }

                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);

                } else {

                    // Adds this name after a newline separator.
                    result = dbList + "\n" + name;

                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }

            } else {

                result = name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // A list emptied by removal is stored as null, which removes the key, so later reads
            // take the no-list branch.
            if (!result.equals("")) {

                result = result.trim();

            } else {

                result = null;

            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(dbListKey, result);
            // commit saves synchronously before the method returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a content view on every resume.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("wood cft"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the end call in onStop, both using a freshly built action with the same title
        // and url.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Builds a new view Action on each call from the title and url assigned in onCreate.
     */
    public Action getAppIndexAction() {
        Action mAction = Actions.newView(title, url);

        return mAction;
    }
}
