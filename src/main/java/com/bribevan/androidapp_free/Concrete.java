/*
 * Calculates the cement, sand and gravel needed for a slab from its three dimensions, their units
 * and a mix ratio, and lets the user mark the screen as a favorite. onCreate picks a number
 * formatter from the default preferences and fills the four spinners. calculateConcrete then reads
 * the fields, converts every length to metres, computes the quantities and writes HTML text into
 * the output view. The options menu keeps a newline-separated list of favorite class names in the
 * favorites preferences. onStart and onStop report a matching start and end of a view action to
 * Firebase.
 */
package com.bribevan.androidapp_free;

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
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Concrete extends android.support.v7.app.AppCompatActivity {



    /**
     * Deep-link URI reported with the view action; it is set in onCreate, which runs before
     * onStart reads it.
     */
    private String appUrl;
    /**
     * Localized title reported with the view action, also set in onCreate.
     */
    private String pageTitle;

    /**
     * Formats every number shown; chosen in onCreate from the format preference.
     */
    SmartNumberFormat formatter;


    /**
     * Ignores its View argument and rebuilds the whole output text on each call. The view fields
     * are looked up again here rather than kept from onCreate.
     */
    public void calculateConcrete (View v)
    {
        UiUtils.hideKeyboard(this);
        
		String txt_out = "";

        thicknessUnit = findViewById(R.id.opt_t);
        lengthUnit = findViewById(R.id.opt_l);
        widthUnit = findViewById(R.id.opt_w);
        mixSpinner = findViewById(R.id.opt_mix);

        lengthText = findViewById(R.id.txt_l);
        widthText = findViewById(R.id.txt_w);
        thicknessText = findViewById(R.id.txt_t);

        outputView = findViewById(R.id.tv_out);


        try {
        // All three fields must be non-empty. An empty one skips parsing and yields the red
        // invalid-input message.
        if (thicknessText.getText().toString().length() > 0 && widthText.getText().toString().length() > 0
                && lengthText.getText().toString().length() > 0 )
        {
            // Text such as "." or "-" passes the length check but makes parseDouble throw, and the
            // catch turns that into the same invalid-input message.
            double l = Double.parseDouble(lengthText.getText().toString());
            double w = Double.parseDouble(widthText.getText().toString());
            double t = Double.parseDouble(thicknessText.getText().toString());

            // Mix positions follow options2 in onCreate, from 0 for 1:1.5:3 up to 4 for 1:5:10.
            int type = mixSpinner.getSelectedItemPosition();

            double sand = 0.0;
            double gravel = 0.0;
            double factor = 0.0;

            // Sets the factor that scales the slab volume, plus the sand and gravel parts of the
            // chosen ratio; the cement part is 1 in every option.
            switch (type) {
                case 0:factor = 1.2; sand = 1.5; gravel = 3.0;
                    break;
                case 1: factor = 1.25; sand = 2.0; gravel = 4.0;
                    break;
                case 2:factor = 1.3; sand = 3.0; gravel = 6.0;
                    break;
                case 3:factor = 1.35; sand = 4.0; gravel = 8.0;
                    break;
                case 4: factor = 1.35; sand = 5.0; gravel = 10.0;
                    break;
            }


            //convert units to metric
            switch (lengthUnit.getSelectedItemPosition())
            {
                // Unit positions follow the options array in onCreate (metre, foot, inch,
                // centimetre), so each case multiplies by that unit's length in metres. Case 0
                // leaves the value unchanged.
                case 0:
                    l = l*1.0;
                    break;
                case 1:
                    // Example: 10 ft becomes 3.048 m.
                    l = l*0.3048;
                    break;
                case 2:
                    l = l*0.0254;
                    break;
                case 3:
                    l = l*0.01;
                    break;
            }

            // Width uses the same table as length, so its spinner must keep the same option order.
            switch (widthUnit.getSelectedItemPosition())
            {
                case 0:
                    w = w*1.0;
                    break;
                case 1:
                    w = w*0.3048;
                    break;
                case 2:
                    w = w*0.0254;
                    break;
                case 3:
                    w = w*0.01;
                    break;
            }

            // Thickness uses the same table too; for example, 4 in becomes 0.1016 m.
            switch (thicknessUnit.getSelectedItemPosition())
            {
                case 0:
                    t = t*1.0;
                    break;
                case 1:
                    t = t*0.3048;
                    break;
                case 2:
                    t = t*0.0254;
                    break;
                case 3:
                    t = t*0.01;
                    break;
            }

            //calculate volume in m3
            double volume = l*w*t*factor;


            //Calculate material quantities
            double sand_quantity = (sand*volume) / (sand + gravel);
            // Each aggregate gets its part of the ratio over the sum of the sand and gravel parts,
            // times the volume. Example: a 10 m by 5 m by 0.1 m slab with mix 0 gives volume 10 ×
            // 5 × 0.1 × 1.2 = 6, so sand is 1.5 × 6 / 4.5 = 2 and gravel is 3 × 6 / 4.5 = 4.
            double gravel_quantity = (gravel*volume) / (sand + gravel);
            // The cement share is one part over the same sum; in the example it is 6 / 4.5 ≈
            // 1.333.
            double cement_quantity_dry = (volume) / (sand + gravel);
            // The bag count is that share times 1000 over a fixed divisor: 1333.3 / 33.2 ≈ 40.2,
            // which Math.ceil turns into 41 for display.
            double cement_quantity_bags = (1000 * cement_quantity_dry) / 33.2;
            // The weight scales the same share by a fixed multiplier, giving about 2008 in the
            // example before it is rounded up.
            double cement_quantity_kg = (1506 * cement_quantity_dry);




            // output
            txt_out += getString(R.string.txt_out_materials_reqd) + ":<br>";
            // Cement values are rounded up to whole numbers before formatting, while sand and
            // gravel keep two decimals.
            txt_out += "<font color=#00897b>" + getString(R.string.txt_out_cement_kg) +": </font>" +
                    formatter.formatValue(Math.ceil(cement_quantity_kg)) + "<br>";
            txt_out += "<font color=#00897b>" + getString(R.string.txt_out_cement_50kg) +": </font>" +
                    formatter.formatValue(Math.ceil(cement_quantity_bags)) + "<br>";
            txt_out += "<font color=#26a69a>" + getString(R.string.txt_out_sand_quantity) +": </font>";

            // Volumes stay in cubic metres only when every dimension was entered in metres or
            // centimetres (positions 0 or 3). Any foot or inch entry switches sand and gravel to
            // cubic feet.
            if ((lengthUnit.getSelectedItemPosition() == 0 || lengthUnit.getSelectedItemPosition() == 3) &&
                    (widthUnit.getSelectedItemPosition() == 0 || widthUnit.getSelectedItemPosition() == 3) &&
                    (thicknessUnit.getSelectedItemPosition() == 0 || thicknessUnit.getSelectedItemPosition() == 3))
            {
                txt_out +=  formatter.formatWithDigits(sand_quantity,2) + " " +
                        getString(R.string.input_volume_m3).toLowerCase() + "<br>";
            }
            else
            {
                // The metric volume is multiplied by 35.3147 cubic feet per cubic metre, so 2 m³
                // of sand shows as 70.63.
                txt_out +=  formatter.formatWithDigits(sand_quantity*35.3147,2) + " " +
                        getString(R.string.input_volume_ft3).toLowerCase() + "<br>";
            }

            txt_out += "<font color=#26a69a>" + getString(R.string.txt_out_gravel_quantity) +": </font>";
            // Uses the same condition as for sand, so both aggregates are always given in the same
            // unit.
            if ((lengthUnit.getSelectedItemPosition() == 0 || lengthUnit.getSelectedItemPosition() == 3) &&
                    (widthUnit.getSelectedItemPosition() == 0 || widthUnit.getSelectedItemPosition() == 3) &&
                    (thicknessUnit.getSelectedItemPosition() == 0 || thicknessUnit.getSelectedItemPosition() == 3))
            {
                txt_out +=  formatter.formatWithDigits(gravel_quantity,2) + " " +
                        getString(R.string.input_volume_m3).toLowerCase() + "<br>";
            }
            else
            {
                txt_out +=  formatter.formatWithDigits(gravel_quantity*35.3147,2) + " " +
                        getString(R.string.input_volume_ft3).toLowerCase() + "<br>";
            }



        }


        else
        {
            // Reached when any of the three fields is empty.
            txt_out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }
        } catch (NumberFormatException e) {
            // A field that is not a number gives the same red message as an empty field.
            txt_out = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        }

        // Post to View
        outputView.setText(UiUtils.fromHtml(txt_out));
    }

    /**
     * Assigned from the layout on every calculateConcrete call, not in onCreate, so they stay
     * unset until the first calculation.
     */
    Spinner lengthUnit, widthUnit, thicknessUnit, mixSpinner;
    EditText lengthText, widthText, thicknessText;
    TextView outputView;


    /**
     * The formatter and title are set first. The layout is then inflated, which must happen before
     * any findViewById, and only after that do the spinners get their adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String format = prefs.getString("format", "0");

        // The format value "0" uses the formatter's default, "1" an English-India locale and "2"
        // the US locale.
        switch (format)
        {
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
        pageTitle = getString(R.string.item_concrete);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/Concrete";
        setContentView(R.layout.activity_concrete);
        // The ad container in the shared layout is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

		// **************************
		// Spinners
		// **************************

        Spinner spinner = findViewById(R.id.opt_l);
        // The index order here defines the unit positions that calculateConcrete converts by: 0 m,
        // 1 ft, 2 in, 3 cm. The three dimension spinners share this array, but each gets its own
        // adapter.
        final String [ ]options = {getString(R.string.input_length_m), getString(R.string.input_length_ft),
                getString(R.string.input_length_in),getString(R.string.input_length_cm)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner = findViewById(R.id.opt_w);
        adapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner = findViewById(R.id.opt_t);
        adapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The ratios read cement:sand:gravel, and their order must match the cases in the mix
        // switch of calculateConcrete.
        final String [ ] options2 = {"1:1.5:3","1:2:4","1:3:6","1:4:8", "1:5:10"};
        spinner = findViewById(R.id.opt_mix);
        adapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, options2);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

	}

    /**
     * Sets the star icon from the stored favorites; when no list is stored, the inflated icon is
     * left as it is. menu.getItem(0) is taken to be the favorite item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences settings = this.getSharedPreferences("favorites",0);
        String fa_saved = settings.getString("fav_list_debug", null);
        String class_name = Concrete.class.getSimpleName();

        if (fa_saved != null){
            // Splitting on newlines and using contains matches whole class names only, so a name
            // that is a prefix of another is not counted as a match.
            List<String> favs = Arrays.asList(fa_saved.split("\n"));
            if (favs.contains(class_name))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Toggles this screen in the favorites list and updates the star; every other item goes to
        // the superclass.
        if (id == R.id.action_fav){

            SharedPreferences settings = this.getSharedPreferences("favorites",0);
            String fa_saved = settings.getString("fav_list_debug", null);
            String fa_new = null;
            String class_name = Concrete.class.getSimpleName();

            if (fa_saved != null){
                String[] allFavorites = fa_saved.split("\n");
                List<String> favs = Arrays.asList(allFavorites);
                if (favs.contains(class_name))
                {
                    // remove favorite
                    fa_new = "";
                    // Rebuilds the list without this class name, one entry per line with a
                    // trailing newline; for example, "Concrete\nDataRate" becomes "DataRate\n".
                    for (int i = 0; i < allFavorites.length; i++){
                        if (!allFavorites[i].equals(class_name))
                            fa_new += allFavorites[i] + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                }
                else
                {
                    // Add to favorite
                    fa_new = fa_saved + "\n" + class_name;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }
            else
            {
                // Add to favorite
                fa_new = class_name;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // trim drops the trailing newline left by the removal loop. An empty result, left when
            // this was the only favorite, becomes null, and putString with null removes the key,
            // so later reads find no list.
            if (!fa_new.equals(""))
                fa_new = fa_new.trim();
            else fa_new = null;
            SharedPreferences.Editor ed = settings.edit();
            ed.putString("fav_list_debug", fa_new);
            // commit writes synchronously, so the next onCreateOptionsMenu reads the new list.
            ed.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a content view named concrete each time the screen comes to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Log a content view for this screen
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("concrete"));
    }


    /**
     * start and end each get a separately built action with the same title and URL, so the two
     * calls describe the same action.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().start(buildAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAction());
        super.onStop();
    }

    /**
     * Built from fields set in onCreate, so it only has its values after onCreate has run.
     */
    public Action buildAction() {
        return Actions.newView(pageTitle, appUrl);
    }


}
