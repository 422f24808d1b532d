/*
 * Solves a right triangle from two of its five quantities: legs a and b, hypotenuse c, and the
 * acute angles A and B in degrees. calculateRT takes the clicked View as a click handler and reads
 * all five fields. It picks the first pair of positive inputs in a fixed order, derives the other
 * values and writes them, or an error, as HTML into the result view. onCreate only sets up the
 * formatter, layout and crash reporting. The menu toggles this class's name in the shared
 * newline-separated favorites list.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Class SquareCheck to solve right triangle problems
 */
public class SquareCheck extends android.support.v7.app.AppCompatActivity {
    EditText sideA;
    EditText sideB;
    EditText sideC;
    EditText angleA;
    EditText angleB;
    TextView resultView;
    SmartNumberFormat formatter;
    private String title;
    private String appUri;


    /**
     * Solves right triangle problems based on input values
     * @param V the clicked view
     */
    public void calculateRT(View V)
    {
        // Hides the soft keyboard before the result is written.
        UiUtils.hideKeyboard(this);
        resultView = findViewById(R.id.tv_out);
        // Field handles are looked up again on every call rather than kept from onCreate.
        sideA = findViewById(R.id.txt_a);
        sideB = findViewById(R.id.txt_b);
        sideC = findViewById(R.id.txt_c);
        angleA = findViewById(R.id.txt_aa);
        angleB = findViewById(R.id.txt_ab);

        double a_in = 0.0;
        double b_in = 0.0;
        double c_in = 0.0;
        double aa_in = 0.0;
        double ab_in = 0.0;
        double a;
        double b;
        double c;
        double aa;
        double ab;

        //empty fields count as 0.0
        try {
        // Empty fields stay 0.0. A non-empty field that fails to parse stops the calculation and
        // shows the red invalid-input message instead.
        if(sideA.getText().toString().length() > 0)
            a_in = Double.parseDouble(sideA.getText().toString());
        if(sideB.getText().toString().length() > 0)
            b_in = Double.parseDouble(sideB.getText().toString());
        if(sideC.getText().toString().length() > 0)
            c_in = Double.parseDouble(sideC.getText().toString());
        if(angleA.getText().toString().length() > 0)
            aa_in = Double.parseDouble(angleA.getText().toString());
        if(angleB.getText().toString().length() > 0)
            ab_in = Double.parseDouble(angleB.getText().toString());
        } catch (NumberFormatException e) {
            resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
            return;
        }

        //values that are not solved keep their input
        a = a_in;
        // Given values pass through unchanged, so the output shows the inputs alongside the
        // derived ones. Inputs outside the chosen pair are also printed as typed.
        b = b_in;
        c = c_in;
        aa = aa_in;
        ab = ab_in;

        //calculation
        String output = "";
        // Only values above zero count as given. Branches are tried in order and the first
        // matching pair wins, so with a, b and c all filled, c is recomputed from a and b.
        // Example: a=3, b=4 gives c=5, A=atan(3/4)=36.87° and B=53.13°.
        if(a_in > 0 && b_in > 0)
        {
            c = Math.sqrt(a_in * a_in + b_in * b_in);
            aa = Math.toDegrees(Math.atan(a_in/b_in));
            ab = 90 - aa;
        } else if(a_in > 0 && c_in > 0)
        {
            // Uses a/c as sin A, so a must not exceed c for asin to return a number.
            aa = Math.toDegrees(Math.asin(a_in/c_in));
            ab = 90 - aa;
            b = Math.sqrt(c_in * c_in - a_in * a_in);
        } else if(a_in > 0 && aa_in > 0)
        {
            // With A opposite a: b = a / tan A and c = a / sin A. Example: a=5 and A=30 give
            // b≈8.66 and c=10.
            b = a_in / Math.tan(Math.toRadians(aa_in));
            c = a_in / Math.sin(Math.toRadians(aa_in));
            ab = 90 - aa_in;
        } else if(a_in > 0 && ab_in > 0)
        {
            // Turns B into A = 90 - B so the same formulas as the previous branch apply.
            aa = 90 - ab_in;
            b = a_in / Math.tan(Math.toRadians(aa));
            c = a_in / Math.sin(Math.toRadians(aa));
        }else if(b_in > 0 && c_in > 0)
        {
            // b is the leg adjacent to A, so cos A = b/c.
            aa = Math.toDegrees(Math.acos(b_in/c_in));
            ab = 90 - aa;
            a = Math.sqrt(c_in * c_in - b_in * b_in);
        } else if(b_in > 0 && aa_in > 0)
        {
            // a = b·tan A and c = b / cos A, because b is adjacent to A.
            a = b_in * Math.tan(Math.toRadians(aa_in));
            c = b_in / Math.cos(Math.toRadians(aa_in));
            ab = 90 - aa_in;
        }else if(b_in > 0 && ab_in > 0)
        {
            aa = 90 - ab_in;
            a = b_in * Math.tan(Math.toRadians(aa));
            c = b_in / Math.cos(Math.toRadians(aa));

        }else if(c_in > 0 && aa_in > 0)
        {
            // Example: c=10 and A=30 give a=5, b≈8.66 and B=60.
            a = c_in * Math.sin(Math.toRadians(aa_in));
            b = c_in * Math.cos(Math.toRadians(aa_in));
            ab = 90 - aa_in;
        } else if(c_in > 0 && ab_in > 0)
        {
            aa = 90 - ab_in;
            a = c_in * Math.sin(Math.toRadians(aa));
            b = c_in * Math.cos(Math.toRadians(aa));
        } else if(aa_in > 0 && ab_in > 0)
        {
            // Two angles fix only the shape, not the size. A pair summing to 90 gets the
            // no-unique-solution message, and any other sum is rejected. The test uses exact
            // double equality.
            if((aa_in + ab_in) == 90)
            {
                output = "No unique solution!";
            } else {
                output = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                }
        } else
            output = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";


        // An empty output means a branch solved the triangle. Each value is printed to two digits,
        // and the HTML entities for the angle and degree signs are rendered by fromHtml.
        if(output.equals(""))
            output = "a = " + formatter.formatWithDigits(a, 2) + ", b = " + formatter.formatWithDigits(b, 2) + ", c = " + formatter.formatWithDigits(c, 2) + ", &ang;A = " + formatter.formatWithDigits(aa, 2) +  "&deg;, &ang;B = " + formatter.formatWithDigits(ab, 2) + "&deg;";
        resultView.setText(UiUtils.fromHtml(output));
    }

    @Override
    protected void onCreate(Bundle SavedInstanceState)
    {

        super.onCreate(SavedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Same "format" preference mapping as the other converter screens: "0" default, "1"
        // English-India, "2" US.
        switch(sharedPref.getString("format", "0")) {
            case "0": formatter = new SmartNumberFormat(); break;
            case "1": formatter = new SmartNumberFormat(new Locale("en", "in")); break;
            case "2": formatter = new SmartNumberFormat(Locale.US); break;
        }
        title = getString(R.string.item_right_triangle);
        appUri = "android-app://com.bribevan.androidapp/bribevan/c/SquareCheck";

        setContentView(R.layout.activity_square_check);
        // Hides the layout's ad view so it takes no space.
        View v = findViewById(R.id.adView);
        v.setVisibility(View.GONE);

        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences sharedPreferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        // Reads the newline-separated favorites list; a missing key leaves the star icon as the
        // menu resource defines it.
        String favs = sharedPreferences.getString("fav_list_debug", null);
        String className = SquareCheck.class.getSimpleName();
        if (favs != null) {
            String[] categories = favs.split("\n");

            boolean inList = Arrays.asList(categories).contains(className);
            if (inList) {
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
            SharedPreferences sharedPreferences = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favs = sharedPreferences.getString("fav_list_debug", null);
            String className = SquareCheck.class.getSimpleName();

            if (favs != null) {
                String[] categories = favs.split("\n");

                boolean inList = Arrays.asList(categories).contains(className);
                if (inList) {
                    // Keeps every name except this class's, each with a trailing newline that the
                    // trim below strips. Example: "SquareCheck\nSpeed" becomes "Speed\n", then
                    // "Speed".
                    String newList = "";
                    for (int i = 0; i < categories.length; i++) {
                        if (!categories[i].equals(className)) {
                            newList += categories[i] + "\n";
                        }
                    }
                    favs = newList;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    favs += "\n" + className;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
                favs = className;
            }
            // An emptied list is stored as null, which removes the key.
            if(!(favs.equals("")))
                favs = favs.trim();
            else
                favs = null;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("fav_list_debug", favs);
            editor.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("right triangle"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the indexing view action; onStop ends it before super.onStop.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getIndexAction());
    }

    @Override
    protected void onStop() {
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getIndexAction());
        super.onStop();
    }

    public com.google.firebase.appindexing.Action getIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(
                title,
                appUri
        );
    }
}
