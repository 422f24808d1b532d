/*
 * Converts one number between decimal, binary, octal and hexadecimal. Each of the four input
 * fields gets its own text watcher, and a spinner chooses the base used for input. updateBaseViews
 * uses the shared value field to rewrite the input for the chosen base and to fill the four result
 * views. The chosen spinner position is saved in the "convPref" preferences. The favorites star
 * and app indexing work as on the other calculator screens.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class BaseConverter extends android.support.v7.app.AppCompatActivity {

    /**
     * There is one input field for each base, and each gets its watcher at the end of onCreate.
     */
    EditText decimalInput, binaryInput, octalInput, hexInput;
    TextView resultView;
    Spinner baseSpinner;
    /**
     * Holds the current number, which updateBaseViews renders in every base.
     */
    long value;
    SmartNumberFormat numberFormatter;
    SharedPreferences prefs;
    private String appIndexTitle;
    private String appIndexUrl;

    public void updateBaseViews(int type) {
        baseSpinner = findViewById(R.id.opt_u);
        // With type 1 and a positive value, the number is written back into the input field that
        // matches the spinner position. The positions follow the order of the spinner labels built
        // in onCreate: 0 decimal, 1 binary, 2 octal, 3 hex. For example, value 255 at position 3
        // writes "ff". A value of zero or below leaves the input fields untouched.
        if (type == 1 && value > 0) {
            int shownPos = baseSpinner.getSelectedItemPosition();
            switch (shownPos) {
                case 0:
                    decimalInput.setText(Long.toString(value));
                    break;
                case 1:
                    binaryInput.setText(Long.toString(value, 2));
                    break;
                case 2:
                    octalInput.setText(Long.toString(value, 8));
                    break;
                case 3:
                    hexInput.setText(Long.toString(value, 16));
                    break;
            }
        }
        // Result views are found by the resource names res0 to res3, and the loop index chooses
        // the base. For example, value 10 gives "10", "1010", "12" and "a", and Long.toString puts
        // a minus sign before a negative value in every base.
        for (int i = 0; i < 4; i++) {
            int id = getResources().getIdentifier("res" + i, "id", getPackageName());
            resultView = findViewById(id);
            if (i == 0) {
                resultView.setText(Long.toString(value));
            } else if (i == 1) {
                resultView.setText(Long.toString(value, 2));
            } else if (i == 2) {
                resultView.setText(Long.toString(value, 8));
            } else if (i == 3) {
                resultView.setText(Long.toString(value, 16));
            }

        }
    }

    /**
     * Removes the character just before the cursor, the one just typed, or the last character when
     * the field has no cursor.
     */
    static void dropTypedCharacter(EditText input) {
        final String text = input.getText().toString();
        // A selection end of 0, or one beyond the text, falls back to the end of the text. For
        // example, "1a2" with the cursor at 2 becomes "12" with the cursor at 1.
        int cursor = input.getSelectionEnd();
        // The text must be non-empty, because with empty text the cursor becomes 0 and
        // substring(0, -1) throws.
        if (cursor <= 0 || cursor > text.length())
            cursor = text.length();
        input.setText(text.substring(0, cursor - 1) + text.substring(cursor));
        input.setSelection(cursor - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(this);

        // The number locale comes from the "format" preference; any value outside "0" to "2"
        // leaves numberFormatter null.
        String language = prf.getString("format", "0");
        switch (language) {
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

        // This preference file stores the spinner position under "base" and is read below to
        // restore it.
        prefs = getSharedPreferences("convPref", Context.MODE_PRIVATE);

        appIndexTitle = getString(R.string.item_base);
        appIndexUrl = "android-app://com.bribevan.androidapp/bribevan/c/BaseConverter";

        setContentView(R.layout.activity_base_converter);
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        // The order of the spinner items fixes the position-to-base mapping that updateBaseViews
        // depends on.
        Spinner spinner = findViewById(R.id.opt_u);

        // Spinner Drop down elements
        String temps[] = new String[]{getString(R.string.input_base_dec), getString(R.string.input_base_bin), getString(R.string.input_base_oct), getString(R.string.input_base_hex)};

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, temps);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new BaseConverterItemSelectedListener(this));

        // Restores the last chosen base, using decimal at position 0 when nothing has been saved.
        spinner.setSelection(prefs.getInt("base", 0));

        decimalInput = findViewById(R.id.txt_dv);
        decimalInput.addTextChangedListener(new BaseInputWatcher(this));
        binaryInput = findViewById(R.id.txt_bv);
        binaryInput.addTextChangedListener(new BinaryTextWatcher(this));
        octalInput = findViewById(R.id.txt_ov);
        octalInput.addTextChangedListener(new OctalInputWatcher(this));
        hexInput = findViewById(R.id.txt_hv);
        hexInput.addTextChangedListener(new ConverterWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences settings = getSharedPreferences("favorites", MODE_PRIVATE);
        // The favorites key holds newline-separated simple class names, or nothing at all.
        String fList = settings.getString("fav_list_debug", null);

        String className = BaseConverter.class.getSimpleName();

        if (fList != null) {
            final List<String> favs = Arrays.asList(fList.split("\n"));

            if (favs.contains(className)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fav) {
            SharedPreferences settings = getSharedPreferences("favorites", MODE_PRIVATE);
            String fList = settings.getString("fav_list_debug", null);
            String className = BaseConverter.class.getSimpleName();
            if (fList != null) {
                String[] items = fList.split("\n");
                List<String> favs = Arrays.asList(items);
                // When already present, the list is rebuilt without this class's name; otherwise
                // the name is appended after a newline.
                if (favs.contains(className)) {
                    fList = "";
                    for (int i = 0; i < items.length; i++) {
                        if (!(items[i].equals(className)))
                            fList += items[i] + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    fList += "\n" + className;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                fList = className;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // Trimming removes the newline that the removal loop leaves at the end; an empty
            // result is stored as null.
            if (!fList.equals("")) {
                fList = fList.trim();
            } else {
                fList = null;
            }
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("fav_list_debug", fList);
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a content view for this screen each time it comes to the foreground.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("base converter"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    @Override
    protected void onStop() {
        // Ends the indexing action started in onStart before the superclass stops the activity.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    /**
     * Builds the app indexing view action for this screen.
     */
    public com.google.firebase.appindexing.Action getAppIndexAction() {
        // The view action is built from the title and URL set in onCreate.
        return com.google.firebase.appindexing.builders.Actions.newView(appIndexTitle, appIndexUrl);
    }
}
