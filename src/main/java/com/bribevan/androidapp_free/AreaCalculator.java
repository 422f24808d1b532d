/*
 * Computes the area of one of ten plane shapes from the numbers typed into that shape's fields and
 * shows it, rounded to two decimals, as HTML in a result view. onCreate reads the preferred number
 * format, fills the shape spinner whose positions pick the branch in calculateArea, and hands
 * selection changes to a separate listener. The options menu toggles this screen's simple class
 * name in a newline-separated favorites list kept in shared preferences. The lifecycle hooks log a
 * content view on each resume and bracket the visible period with an app-indexing view action
 * built from the title and URI set in onCreate.
 */
package com.bribevan.androidapp_free;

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
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class AreaCalculator extends AppCompatActivity {

    Spinner shapeSpinner;
    TextView resultView;
    /**
     * Chosen in onCreate from the "format" preference and used by calculateArea to render the
     * result.
     */
    SmartNumberFormat numberFormat;
    String shapeNames[] = {"triangle", "triangle_h", "square", "rectangle", "parallelogram", "trapezium", "rhombus", "circle", "sector", "segment"};
    int shapeIndex = 0;

    /**
     * Runs as a view callback and never reads its View argument. Each spinner position reads only
     * its own fields. The area stays 0 when any needed field is empty or a field fails to parse,
     * so the user sees 0 rather than an error.
     */
    public void calculateArea(View view) {
        // The keyboard is hidden first, whatever the outcome of the calculation.
        UiUtils.hideKeyboard(this);
        shapeSpinner = findViewById(R.id.opt_s);
        resultView = findViewById(R.id.tv_out);
        double area = 0;

        try {
        // Positions must match the order of the label array built in onCreate; reordering one
        // without the other computes the wrong shape.
        switch (shapeSpinner.getSelectedItemPosition()) {
            //Triangle: (base*height)/2
            case 0:
                EditText txtTa = findViewById(R.id.txt_ta);
                EditText txtTb = findViewById(R.id.txt_tb);
                if (txtTa.getText().toString().length() > 0 && txtTb.getText().toString().length() > 0) {
                    double opt_s1 = Double.parseDouble(txtTa.getText().toString());
                    double opt_s2 = Double.parseDouble(txtTb.getText().toString());
                    // Base 6 and height 4 give 24 / 2 = 12.
                    area = (opt_s1 * opt_s2) / 2;
                }
                break;
            //Triangle from three sides (Heron's formula)
            case 1:
                EditText txtTha = findViewById(R.id.txt_tha);
                EditText txtThb = findViewById(R.id.txt_thb);
                EditText txtThc = findViewById(R.id.txt_thc);
                if (txtTha.getText().toString().length() > 0 && txtThb.getText().toString().length() > 0 && txtThc.getText().toString().length() > 0) {
                    double alpha = Double.parseDouble(txtTha.getText().toString());
                    double beta = Double.parseDouble(txtThb.getText().toString());
                    double gamma = Double.parseDouble(txtThc.getText().toString());
                    // s is the semi-perimeter; sides 3, 4 and 5 give s = 6 and an area of sqrt(3 *
                    // 6 * 2 * 1) = 6.
                    double s = (alpha + beta + gamma) / 2;
                    area = Math.sqrt((s - alpha) * s * (s - beta) * (s - gamma));
                }
                break;
            //Square: side*side
            case 2:
                EditText txtSa = findViewById(R.id.txt_sa);
                if (txtSa.getText().toString().length() > 0) {
                    double opt_s1 = Double.parseDouble(txtSa.getText().toString());
                    area = (opt_s1 * opt_s1);
                }
                break;
            //Rectangle: a*b
            case 3:
                EditText txtRa = findViewById(R.id.txt_ra);
                EditText txtRb = findViewById(R.id.txt_rb);
                if (txtRa.getText().toString().length() > 0 && txtRb.getText().toString().length() > 0) {
                    double opt_s1 = Double.parseDouble(txtRa.getText().toString());
                    double opt_s2 = Double.parseDouble(txtRb.getText().toString());
                    area = (opt_s1 * opt_s2);
                }
                break;
            //Parallelogram: a*b
            case 4:
                EditText txtPa = findViewById(R.id.txt_pa);
                EditText txtPb = findViewById(R.id.txt_pb);
                if (txtPa.getText().toString().length() > 0 && txtPb.getText().toString().length() > 0) {
                    double opt_s1 = Double.parseDouble(txtPa.getText().toString());
                    double opt_s2 = Double.parseDouble(txtPb.getText().toString());
                    area = (opt_s1 * opt_s2);
                }
                break;
            //Trapezium: (aa+bb)/2 * cc (aa = parallel sides, cc = distance)
            case 5:
                EditText txtTra = findViewById(R.id.txt_tra);
                EditText txtTrb = findViewById(R.id.txt_trb);
                EditText txtTrc = findViewById(R.id.txt_trc);
                if (txtTra.getText().toString().length() > 0 && txtTrb.getText().toString().length() > 0 && txtTrc.getText().toString().length() > 0) {
                    double aa = Double.parseDouble(txtTra.getText().toString());
                    double bb = Double.parseDouble(txtTrb.getText().toString());
                    double cc = Double.parseDouble(txtTrc.getText().toString());
                    // Sum of the parallel sides times the distance between them, halved: 3, 5 and
                    // 4 give (3 + 5) * 4 / 2 = 16.
                    area = (aa + bb) * cc / 2;
                }
                break;
            //Rhombus: (d1*d2)/2
            case 6:
                EditText txtRha = findViewById(R.id.txt_rha);
                EditText txtRhb = findViewById(R.id.txt_rhb);
                if (txtRha.getText().toString().length() > 0 && txtRhb.getText().toString().length() > 0) {
                    double d1 = Double.parseDouble(txtRha.getText().toString());
                    double d2 = Double.parseDouble(txtRhb.getText().toString());
                    // Diagonals 6 and 8 give 48 / 2 = 24.
                    area = (d1 * d2) / 2;
                }
                break;
            //Circle: pi*r2
            case 7:
                EditText txtCa = findViewById(R.id.txt_ca);
                if (txtCa.getText().toString().length() > 0) {
                    double r = Double.parseDouble(txtCa.getText().toString());
                    area = Math.PI * r * r;
                }
                break;
            //Sector
            case 8:
                EditText txtSeca = findViewById(R.id.txt_seca);
                EditText txtSecr = findViewById(R.id.txt_secr);
                if (txtSeca.getText().toString().length() > 0 && txtSecr.getText().toString().length() > 0) {
                    double sectorAngle = Double.parseDouble(txtSeca.getText().toString());
                    double r = Double.parseDouble(txtSecr.getText().toString());
                    // The angle is in degrees, taken as a fraction of a full circle: 90 degrees
                    // and r = 2 give 0.25 * pi * 4, about 3.14.
                    area = sectorAngle / 360 * Math.PI * r * r;
                }
                break;
            //Segment
            case 9:
                EditText txtSega = findViewById(R.id.txt_sega);
                EditText txtSegr = findViewById(R.id.txt_segr);
                if (txtSegr.getText().toString().length() > 0 && txtSega.getText().toString().length() > 0) {
                    double r = Double.parseDouble(txtSegr.getText().toString());
                    double segAngle = Double.parseDouble(txtSega.getText().toString());
                    // Half the central angle splits the chord triangle into two right triangles.
                    double smallAngle = segAngle / 2;
                    double s = Math.cos(Math.toRadians(smallAngle)) * r;
                    // Sector area minus the triangle between the chord and the centre, whose area
                    // is r*sin(half) times r*cos(half): an angle of 90 and r = 2 give pi - 2,
                    // about 1.14.
                    area = segAngle / 360 * Math.PI * r * r - Math.sin(Math.toRadians(smallAngle)) * r * s;
                }
                break;
        }
        } catch (NumberFormatException e) {
            // Reached when a non-empty field such as "." or "-" passes the length check but fails
            // to parse; the shown area is then 0.
            area = 0;
        }
        // Rounds to two decimals before formatting: 3.14159 becomes round(314.159) / 100 = 3.14.
        // The label sits in a colored font tag, so the text is parsed as HTML below.
        final String text = "<font color=#00897b>" + getString(R.string.item_area) + ": </font>" + numberFormat.formatValue(Math.round(area * 100.0) / 100.0) + " " + getString(R.string.txt_out_area_unit);
        // The fromHtml overload that takes a mode flag exists only from API 24; older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(text));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "format" preference selects the number style: "0" gives the default, "1" English for
        // India, "2" US; an unset preference reads as "0".
        SharedPreferences sharedPrefGetFormat = PreferenceManager.getDefaultSharedPreferences(this);
        final String typeFormat = sharedPrefGetFormat.getString("format", "0");
        switch (typeFormat) {
            case "0":
                numberFormat = new SmartNumberFormat();
                break;
            case "1":
                numberFormat = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                numberFormat = new SmartNumberFormat(Locale.US);
                break;
        }
        // Title and deep-link URI for the app-indexing action; they are set here so they exist
        // before onStart first calls getAction.
        screenTitle = getString(R.string.item_area_calculator);
        screenUrl = "android-app://calculator.example/calcapp/c/AreaCalculator";

        setContentView(R.layout.activity_area_calculator);
        // The ad view from the layout is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        // Starts crash reporting with this activity as context.
        Fabric.with(this, new Crashlytics());

        shapeSpinner = findViewById(R.id.opt_s);
        // Labels in the same order as the switch cases in calculateArea.
        String[] shapes = {getString(R.string.shape_triangle),
                getString(R.string.shape_triangle_heron),
                getString(R.string.shape_square),
                getString(R.string.shape_rectangle),
                getString(R.string.shape_parallelogram),
                getString(R.string.shape_trapezium),
                getString(R.string.shape_rhombus),
                getString(R.string.shape_circle),
                getString(R.string.shape_sector),
                getString(R.string.shape_segment)}
        ;
        ArrayAdapter<String> adp1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shapes);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shapeSpinner.setAdapter(adp1);
        // Selection changes go to a separate listener object that is given this activity.
        shapeSpinner.setOnItemSelectedListener(new AreaCalculatorItemSelectedListener(this));
    }

    private String screenTitle;
    private String screenUrl;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the favorites menu, whose first item is the star toggled in
        // onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_favorite, menu);

        SharedPreferences sharedPrefGetFav = getSharedPreferences("favorites", 0);
        // Favorites are activity simple names joined by newlines under one key. Null means none
        // are saved, and then the icon from the menu resource is left as it is.
        String currentFavorites = sharedPrefGetFav.getString("fav_list_debug", null);
        String currentActivityName = AreaCalculator.class.getSimpleName();

        if (currentFavorites != null) {
            String[] FavoritesList = currentFavorites.split("\n");
            // An exact match on this class's simple name picks the filled star; otherwise the
            // outline star is shown.
            if (Arrays.asList(FavoritesList).contains(currentActivityName))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        // Only the favorite item is handled here; any other item goes to the superclass.
        if (id == R.id.action_fav) {
            SharedPreferences sharedPrefGetFavItem = getSharedPreferences("favorites", 0);
            String currentFavorites = sharedPrefGetFavItem.getString("fav_list_debug", null);
            String currentActivityName = AreaCalculator.class.getSimpleName();

            if (currentFavorites != null) {
                String[] FavoritesList = currentFavorites.split("\n");
                // Toggle: a name already present is removed, an absent one is appended.
                if (Arrays.asList(FavoritesList).contains(currentActivityName)) {
                    String newFavoritesList = "";
                    // Rebuilds the list without this name, each kept entry followed by a newline.
                    // Entries A, AreaCalculator and B become "A", newline, "B", newline, before
                    // the trim below.
                    for (int activity = 0; activity < FavoritesList.length; activity++) {
                        if (!(FavoritesList[activity].equals(currentActivityName))) {
                            newFavoritesList += FavoritesList[activity] + "\n";
                        }
                    }
                    currentFavorites = newFavoritesList;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appends on a new line; the name is known to be absent, so no duplicate is
                    // added.
                    currentFavorites = currentFavorites + "\n" + currentActivityName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                currentFavorites = currentActivityName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // Trimming drops the trailing newline left by removal. A list emptied by removing its
            // only name becomes null, and writing null through the editor removes the key, so the
            // next read sees no favorites.
            if (!(currentFavorites.equals("")))
                currentFavorites = currentFavorites.trim();
            else
                currentFavorites = null;
            SharedPreferences.Editor editor = sharedPrefGetFavItem.edit();
            editor.putString("fav_list_debug", currentFavorites);
            // commit writes synchronously, so the menu built next time reads the new list.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view each time the screen resumes, including returns from other screens.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("area calc"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the view action while the screen is visible; onStop ends it with an equal action
        // from getAction.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onStop() {
        // Ends the action started in onStart, before the superclass stop runs.
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }

    /**
     * Builds a fresh view action from screenTitle and screenUrl on each call; both are assigned in
     * onCreate.
     */
    public Action getAction() {
        return Actions.newView(screenTitle, screenUrl);
    }
}
