/*
 * Performs arithmetic on two mixed fractions and shows the answer as HTML in a text view; it can
 * also compare the two fractions or simplify the first one. Each fraction is entered as a whole
 * part, a numerator and a denominator. onCreate fills the operation spinner, and calculate
 * branches on its position: 0 add, 1 subtract, 2 multiply, 3 divide, 4 compare, 5 simplify.
 * calculate reads the six inputs, turns each fraction into an improper one, applies the operation,
 * reduces by the greatest common divisor and formats the answer. The screen also keeps a favorites
 * toggle in shared preferences as a newline-separated list of class names, and reports App
 * Indexing and Answers events around the lifecycle.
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
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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

public class Fractions extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the App Indexing view using the title and URL set in onCreate, which runs before
        // onStart; onStop ends an action built from the same two fields.
        FirebaseUserActions.getInstance().start(getAppIndexAction());
    }

    /**
     * Builds the App Indexing view action for this screen.
     */
    public Action getAppIndexAction() {
        // A new Action is built on each call, so onStart and onStop describe the same view only
        // because both read these unchanged fields.
        Action action = Actions.newView(
                appIndexTitle,
                appIndexUrl
        );
        return action;
    }

    /**
     * Euclid's algorithm by recursion: gcd(12, 18) calls gcd(18, 12), then gcd(12, 6), then gcd(6,
     * 0), and returns 6. calculate passes absolute values when it reduces a result.
     */
    private int gcd(int p, int q) {
        if (q == 0) return p;
        else return gcd(q, p % q);
    }

    private int lcm(int p, int q) {
        // Gives the common denominator for addition and subtraction, for example lcm(4, 6) = 24 /
        // 2 = 12.
        return (p * q) / gcd(p, q);
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexAction());
        super.onStop();
    }

    private String appIndexUrl;
    private String appIndexTitle;
    TextView outputView;
    Spinner operationSpinner;
    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    /**
     * When true, an unparsable whole part or denominator in the first fraction marks the input
     * invalid. When false, a blank whole part stays 0 and a blank denominator becomes 1.
     */
    boolean firstBlankAsOne;
    /**
     * Same rule as firstBlankAsOne, applied to the second fraction's whole part and denominator.
     */
    boolean secondBlankAsOne;
    SmartNumberFormat numberFormatter;

    /**
     * Handler for the calculate button. Missing numerators, zero denominators, and a negative
     * numerator beside a non-zero whole part all end in the same red invalid-input message, with
     * no result shown.
     */
    public void calculate(View v) {
        UiUtils.hideKeyboard(this);
        outputView = findViewById(R.id.tv_out);
        operationSpinner = findViewById(R.id.opt_o);
        EditText mFirstInput = findViewById(R.id.txt_m1);
        EditText nFirstInput = findViewById(R.id.txt_n1);
        EditText dFirstInput = findViewById(R.id.txt_d1);
        EditText mSecondInput = findViewById(R.id.txt_m2);
        EditText nSecondInput = findViewById(R.id.txt_n2);
        EditText dSecondInput = findViewById(R.id.txt_d2);

        // Gathers every parse failure so that one error message covers all fields; each value
        // stays 0 unless a catch block gives it a default.
        boolean invalid = false;
        int m1 = 0;
        int n1 = 0;
        int d1 = 0;
        int m2 = 0;
        int n2 = 0;
        int d2 = 0;

        try
        {
            m1 = Integer.parseInt(mFirstInput.getText().toString());
        }
        catch (NumberFormatException e)
        {
            if (firstBlankAsOne)
            {
                invalid = true;
            }
            else
            {
                invalid = false;
            }
        }

        try {
            m2 = Integer.parseInt(mSecondInput.getText().toString());
        }
        catch (NumberFormatException e)
        {
            if (secondBlankAsOne)
            {
                invalid = true;
            }
        }

        // Numerators have no default, so a blank or non-numeric first numerator is always invalid.
        try {
            n1 = Integer.parseInt(nFirstInput.getText().toString());
        }
        catch (NumberFormatException e)
        {
            invalid = true;
        }

        // Simplify (position 5) uses only the first fraction, so the second numerator and
        // denominator are parsed only for the other operations; for simplify, n2 and d2 stay 0.
        if (operationSpinner.getSelectedItemPosition() < 5)
        {
            try {
                n2 = Integer.parseInt(nSecondInput.getText().toString());
            }
            catch (NumberFormatException e)
            {
                invalid = true;
            }
        }

        try
        {
            d1 = Integer.parseInt(dFirstInput.getText().toString());
        }
        catch (NumberFormatException e)
        {
            if (firstBlankAsOne)
            {
                invalid = true;
            }
            // A blank denominator defaults to 1, so whole 3 with numerator 0 becomes 3/1.
            d1 = 1;
        }

        if (operationSpinner.getSelectedItemPosition() < 5)
        {
            try
            {
                d2 = Integer.parseInt(dSecondInput.getText().toString());
            }
            catch (NumberFormatException e)
            {
                if (secondBlankAsOne)
                {
                    invalid = true;
                }
                d2 = 1;
            }

        }

        // Zero denominators are rejected here, before any arithmetic. d2 counts only when the
        // second fraction is used.
        if (d1 == 0 || (operationSpinner.getSelectedItemPosition() < 5 && d2 == 0))
        {
            invalid = true;
        }

        if (invalid)
        {
            String errorMessage = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            outputView.setText(UiUtils.fromHtml(errorMessage));
            return;
        }

        //Calculate Improper Fractions first before calculating

        int imp_one =  ((Math.abs(m1) * d1) + n1);
        // imp_one was built as |m1|·d1 + n1. A negative numerator is allowed only when there is no
        // whole part, so the sign comes from the whole part alone.
        if(m1 != 0 && n1 < 0)
        {
            String errorMessage = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            outputView.setText(UiUtils.fromHtml(errorMessage));
            return;
        }
        // Applies the whole part's sign to the entire improper numerator. For example, whole -2,
        // numerator 1 and denominator 3 give 2·3 + 1 = 7, then -7, which is -7/3.
        if(m1 < 0)
        {
            imp_one = (-1 * imp_one);
        }

        // Same conversion for the second fraction. For simplify, m2 may still be parsed, but d2
        // and n2 are 0, so the product is 0 and imp_two is not used.
        int imp_two = ((Math.abs(m2) * d2) + n2);
        if(m2 != 0 && n2 < 0)
        {
            String errorMessage = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
            outputView.setText(UiUtils.fromHtml(errorMessage));
            return;
        }
        if(m2 < 0)
        {
            imp_two = (-1 * imp_two);
        }

        int num = 0;
        int den = 0;
        String result = "";
        // Comparison cross-multiplies so that it stays in integers. For 1/2 against 2/3 it
        // compares 1·3 = 3 with 2·2 = 4 and shows "<". Equal denominators are compared directly.
        if (operationSpinner.getSelectedItemPosition() == 4) //comparison
        {
            int num1 = imp_one;
            int den1 = d1;
            int num2 = imp_two;
            int den2 = d2;

            if (den1 != den2)
            {
                num1 = num1 * den2;
                num2 = num2 * den1;
            }

            // Both sides are displayed as improper, unreduced fractions with their entered
            // denominators, not the cross-multiplied values.
            String resultPart1 = "<sup>" + imp_one + "</sup>/<sub>" + d1 + "</sub>";
            String comparisonOperator = num1 < num2 ? " < " : num1 == num2 ? " = " : " > ";
            String resultPart2 = "<sup>" + imp_two + "</sup>/<sub>" + d2 + "</sub>";

            result = resultPart1 + comparisonOperator + resultPart2;
        }
        else
        {
            if (operationSpinner.getSelectedItemPosition() == 0 || operationSpinner.getSelectedItemPosition() == 1) //addition, subtraction
            {
                // Scales both numerators to the common denominator: 1/4 + 1/6 uses lcm 12, giving
                // 3/12 + 2/12 = 5/12. d1 is updated so that den below takes the shared
                // denominator.
                if (d1 != d2)
                {
                    int newDen = lcm(d1, d2);
                    imp_one = (newDen / d1) * imp_one;
                    imp_two = (newDen / d2) * imp_two;
                    d1 = newDen;
                }

                if (operationSpinner.getSelectedItemPosition() == 0) //addition
                {
                    num = imp_one + imp_two;
                }
                else //subtraction
                {
                    num = imp_one - imp_two;
                }
                den = d1;
            }
            else if (operationSpinner.getSelectedItemPosition() == 2) //multiplication
            {
                // The product is left unreduced here and reduced by the gcd step below, so 2/3 ·
                // 3/4 = 6/12 becomes 1/2.
                num = imp_one * imp_two;
                den = d1 * d2;
            }
            else if (operationSpinner.getSelectedItemPosition() == 3) //division
            {
                // A divisor whose improper numerator is 0 would put 0 in the denominator, so it is
                // rejected.
                if (imp_two == 0)
                {
                    String errorMessage = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
                    outputView.setText(UiUtils.fromHtml(errorMessage));
                    return;
                }
                // Multiplies by the reciprocal, then moves the sign to the numerator and makes the
                // denominator positive. For 1/2 ÷ -3/4 this gives 4 over -6; the signs differ, so
                // the result is -4/6, which the gcd step reduces to -2/3.
                int num1 = imp_one * d2;
                int den1 = d1 * imp_two;

                if ((den1 < 0 && num1 < 0) || (den1 > 0 && num1 > 0))
                {
                    num = Math.abs(num1);
                }
                else
                {
                    num = -1 * Math.abs(num1);
                }
                den = Math.abs(den1);
            }
            else //simplifying
            {
                // Simplify reduces the first fraction by itself.
                num = imp_one;
                den = d1;
            }

            // The gcd is taken on absolute values so the signs don't affect it. A zero numerator
            // gives gcd(0, den) = den, so 0/5 becomes 0/1 and prints as 0.
            int highestCommonFactor = gcd(Math.abs(num), Math.abs(den));
            if (highestCommonFactor > 1)
            {
                num = num / highestCommonFactor;
                den = den / highestCommonFactor;
            }

            // Picks the display: a whole number when the denominator is 1, a plain fraction when
            // it is proper, ±1 when both parts have the same size, and otherwise the improper
            // fraction followed by its mixed form.
            if (den == 1)
            {
                result = String.valueOf(num);
            }
            else if (Math.abs(num) < Math.abs(den))
            {
                result =  "<sup>" + num + "</sup>/<sub>" + den + "</sub>";
            }
            else if (Math.abs(num) == Math.abs(den))
            {
                // num / |num| yields 1 or -1, carrying the numerator's sign.
                result = String.valueOf(num/Math.abs(num));
            }
            else
            {
                // Java's integer division and remainder truncate toward zero, so -7/3 shows "-7/3
                // = -2⋅1/3": the quotient is -2 and the remainder |-1| = 1. The remainder is made
                // positive so the sign appears only on the whole part.
                String resultPart1 = "<sup>" + num + "</sup>/<sub>" + den + "</sub> = ";
                String resultPart2 = resultPart1 + (num/den) + "\u22c5";
                int rem = Math.abs(num % den);
                String resultPart3 = "<sup>" + rem + "</sup>/<sub>" + den + "</sub>";
                result = resultPart2 + resultPart3;
            }
        }
        // The result contains sup and sub tags, so it goes through UiUtils.fromHtml before
        // display.
        outputView.setText(UiUtils.fromHtml(result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String numberFormat = preferences.getString("format", "0");
        switch (numberFormat) {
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

        appIndexTitle = getString(R.string.item_fraction);
        // Both App Indexing fields are set here so that onStart, which follows onCreate, can build
        // the action.
        appIndexUrl = "android-app://com.example.app/example/c/Fractions";
        setContentView(R.layout.activity_fraction);

        // The layout's ad view is hidden on this screen.
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());

        Spinner operationSpinner = findViewById(R.id.opt_o);

        // The order of this list defines the positions that calculate tests (0 add, 1 subtract, 2
        // multiply, 3 divide, 4 compare, 5 simplify); reordering it changes which operation runs.
        String[] operationList = new String[] {getString(R.string.op_add), getString(R.string.op_subtract),
                getString(R.string.op_multiply), getString(R.string.op_divide), getString(R.string.op_compare),
                getString(R.string.op_simplify)};

        ArrayAdapter<String> operationAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item,operationList);

        operationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operationSpinner.setAdapter(operationAdapter);
        operationSpinner.setOnItemSelectedListener(new FractionsOperatorSelectedListener(this));

        // Both checkboxes are kept in fields, and each gets a listener built with this activity.
        firstCheckBox = findViewById(R.id.checkBox1);
        secondCheckBox = findViewById(R.id.checkBox2);
        firstCheckBox.setOnCheckedChangeListener(new FractionsMixedOneListener(this));
        secondCheckBox.setOnCheckedChangeListener(new FractionsMixedTwoListener(this));
    }

    /**
     * Shows a filled star when this class's simple name is in the newline-separated favorites list
     * and an outline star when it isn't. With no stored list, the inflated icon is left as it is.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        //setting fav menu item status
        SharedPreferences prefs = Fractions.this.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String favListDebug = prefs.getString("fav_list_debug",null);
        String className = Fractions.class.getSimpleName();
        if (favListDebug != null)
        {
            List<String> favoriteAppNames =  Arrays.asList(favListDebug.split("\n"));
            if (favoriteAppNames.contains(className))
            {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            }
            else
            {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toggles this screen in the list stored under fav_list_debug in the "favorites"
        // preferences, reusing className to hold the new list text.
        if (id == R.id.action_fav) {
            //toggle favorite
            SharedPreferences prefs = Fractions.this.getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favListDebug = prefs.getString("fav_list_debug",null);
            String className = Fractions.class.getSimpleName();
            if (favListDebug != null)
            {
                List<String> favoriteAppNames =  Arrays.asList(favListDebug.split("\n"));
                if (favoriteAppNames.contains(className))
                {
                    // Removal rebuilds the list without this name, adding a newline after each
                    // kept entry. Entries A, Fractions and B become "A", newline, "B", newline,
                    // and the trim below drops the final newline.
                    String result = "";
                    for (int i = 0; i < favoriteAppNames.size(); i++)
                    {
                        if (!favoriteAppNames.get(i).equals(className))
                        {
                            result = result + favoriteAppNames.get(i) + "\n";
                        }
                    }
                    className = result;
                    Toast.makeText(getApplicationContext(),getString(R.string.remove_fav),Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                }
                else
                {
                    // Adding appends this name on a new line after the existing entries.
                    className = favListDebug + "\n" + className;
                    Toast.makeText(getApplicationContext(),getString(R.string.add_fav),Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }
            else
            {
                // With no stored list, className still holds only this name, so it becomes the
                // first entry.
                Toast.makeText(getApplicationContext(),getString(R.string.add_fav),Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            // An empty list is stored as null, which SharedPreferences.Editor treats as removing
            // the key, so later reads see no list at all.
            if (!className.equals("")) className = className.trim();
            else className = null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fav_list_debug",className);
            // commit writes synchronously, so a menu built right afterwards reads the updated
            // list.
            editor.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view every time the screen resumes, not only when it is created.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("fraction"));
    }
}
