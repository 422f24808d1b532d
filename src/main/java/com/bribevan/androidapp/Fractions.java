package com.bribevan.androidapp;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Activity that turns two typed numbers into improper fractions, applies the operation picked in
 * the spinner and shows the result as HTML in tv_out.
 */
public class Fractions extends AppCompatActivity {

    TextView resultView;
    EditText firstInput, secondInput;
    Spinner operationSpinner;

    /**
     * Callers pass only denominators, which parseMixedNumber keeps at 1 or more, so gcd never
     * returns 0 here. Example: lcm(4, 6) = 24 / 2 = 12.
     */
    private int lcm (int a, int b) { //Calculate Lowest Common Multiple
        int lcm;
        lcm = (a * b) / (gcd(a, b));
        return lcm;
    }

    /**
     * Remainder form of Euclid's method: both values must be at least 1, otherwise 0 is
     * returned. Example: gcd(12, 8) goes (4, 8), giving 4.
     */
    private int gcd (int a, int b) { //Calculate Greatest Common Divisor
        if (a >= 1 && b >= 1) {
            if (a == b) {
                return a;
            } else {
                if (a > b) {
                    return (a % b == 0) ? b : gcd(a % b, b);
                } else {
                    return (b % a == 0) ? a : gcd(a, b % a);
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Accepts an optional leading minus and digits only: no plus sign, no decimal point, and an
     * empty string fails.
     */
    private boolean isInteger (String str) {
        try {
            Integer.parseInt(str);
            return str.matches("-?\\d+");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Builds the coloured HTML result: moves the sign onto the numerator, reduces, then picks
     * whole, mixed or proper form. Example: (-9, 6) reduces by 3 to -3/2 and shows as -1 1/2 =
     * -1.5.
     */
    private String formatFraction (int numerator, int denominator) {
        int fractionNumerator, fractionDenominator;
        // A zero numerator takes the else branch and stays 0, since 0 * -1 is 0.
        if ((numerator < 0 && denominator < 0) || (numerator > 0 && denominator > 0)) {fractionNumerator = Math.abs(numerator);} //make fraction positive if both input numbers have same sign
        else {fractionNumerator = Math.abs(numerator)*-1;}
        fractionDenominator = Math.abs(denominator);
        //reduce fraction
        int d;
        // gcd gives 0 when either value is 0, which the next check handles.
        d = gcd(Math.abs(fractionNumerator), fractionDenominator);
        // Without this branch the divisions below would divide by zero; the result is forced to
        // 0/1 and shown as the integer 0.
        if (d == 0) {
            fractionNumerator = 0;
            fractionDenominator = 1;
        } else {
            fractionNumerator = fractionNumerator / d;
            fractionDenominator = fractionDenominator / d;
        }
        //Format output string
        if (fractionDenominator == 1) {
            return "<font color=#00897b>" + String.valueOf(fractionNumerator) + "</font>"; //output integer if denominator = 1
        } else if (fractionNumerator == fractionDenominator) {
            return "<font color=#00897b>1</font>"; //output 1 if numerator = denominator
        } else if (Math.abs(fractionNumerator) > Math.abs(fractionDenominator)) { //string formatted for mixed fractions
            return "<font color=#00897b>" + fractionNumerator/fractionDenominator + " <sup>" + Math.abs(fractionNumerator % fractionDenominator) + "</sup>/<sub>" + fractionDenominator + "</sub></font> = " + NumberFormatter.format((double)fractionNumerator/fractionDenominator);
        } //string formatted for proper fractions
        else {
            return "<font color=#00897b><sup>" + fractionNumerator + "</sup>/<sub>" + fractionDenominator + "</sub></font> = " + NumberFormatter.format((double)fractionNumerator/fractionDenominator);
        }
    }

    /**
     * Accepts "w n/d", "n/d" or "n" and returns {numerator, denominator} of an improper fraction
     * whose denominator is always at least 1. Example: "-2 3/4" gives {-11, 4}.
     */
    private int[] parseMixedNumber (String fraction) { // return a array of numerator and denominator from a string fraction, return null if input format is not valid
        Integer numerator, denominator, integer;
        // After this the only space left separates the whole part from the fraction. Two spaces
        // there leave an empty part, and the input is rejected.
        fraction = fraction.trim().replaceAll("\\s+/", "/").replaceAll("/\\s+", "/"); //remove whitespace before and after / from string
        if (fraction.contains(" ")) {
            String[] parts = fraction.split(" ");
            if (isInteger(parts[0])) {
                integer = Integer.valueOf(parts[0]);
            } else {return null;} //return null if not valid integer
            fraction = parts[1];
        } else { //no input integer
            integer = null;
        }
        if (fraction.contains("/")) {
            String[] parts = fraction.split("/");
            if (parts.length > 1 && isInteger(parts[0]) && isInteger(parts[1])) {
                numerator = Integer.valueOf(parts[0]); //define numerator
                denominator = Integer.valueOf(parts[1]); //define denominator
                if (denominator == 0) {return null;} //return null if denominator = 0
                if (integer == null) { //set integer to 0 if no input integer
                    integer = 0;
                    if ((numerator < 0 && denominator < 0) || (numerator > 0 && denominator > 0)) {numerator = Math.abs(numerator);} //make fraction positive if both input numbers have same sign
                    else {numerator = Math.abs(numerator)*-1;}
                    denominator = Math.abs(denominator);
                } else {
                    // With a whole part the sign may only be on the whole part: "-2 3/4" parses,
                    // "2 -3/4" does not.
                    if (numerator < 0 || denominator < 0) { //return null if numerator or denominator < 0 when input integer is set
                        return null;
                    }
                }
                // A negative whole part subtracts the fraction, so -2 3/4 means -(2 + 3/4) = -11/4
                // rather than -2 + 3/4.
                if (integer < 0) {
                    numerator = (integer * denominator) - numerator;
                } else {
                    numerator = (integer * denominator) + numerator;
                }
            } else {return null;} //return null if numerator or denominator is not valid integer
        } else { //whole number without a fraction part
            if (isInteger(fraction)) {
                numerator = Integer.valueOf(fraction);
                denominator = 1;
            } else {return null;} //return null if not valid integer
        }
        int[] fract = {numerator, denominator};
        return fract;
    }

    /**
     * Reads both inputs, computes and writes the HTML result. A blank field is replaced with a
     * sample value instead of being reported as invalid.
     */
    public void calculate (View view) {
        resultView = (TextView) findViewById(R.id.tv_out);
        operationSpinner = (Spinner) findViewById(R.id.opt_o);
        firstInput = (EditText) findViewById(R.id.txt_a);
        secondInput = (EditText) findViewById(R.id.txt_b);

        String op, inputA, inputB, fraction;
        int[] a, b;
        int adenom, ainteger, bdenom, binteger, resultNumerator, resultDenominator; //define variables
        op = ""; inputA = ""; inputB = ""; fraction = "";
        resultNumerator = 0; resultDenominator = 0;

        if (firstInput.getText().toString().length() > 0) {
            inputA = firstInput.getText().toString();
        } else {
            inputA = "-2 3/4"; //set default input to -2 3/4 on blank entry
        }
        if (secondInput.getText().toString().length() > 0) {
            inputB = secondInput.getText().toString();
        } else {
            inputB = "1/2"; //set default input to 1/2 on blank entry
        }
        //parse input string
        a = parseMixedNumber(inputA);
        b = parseMixedNumber(inputB);

        // If either input fails to parse, or divide is picked with a zero second input, only the
        // red warning is shown and nothing is calculated.
        if (a == null || b == null || (operationSpinner.getSelectedItemPosition() == 3 && b[0] == 0)) {
            //Stop following execution if input is not valid and set output to warning
            fraction = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        } else {
            // Despite the names, these hold the improper numerators. They are copied before add
            // and subtract overwrite a[0] and b[0], so the echoed inputs still show the original
            // values.
            ainteger = a[0]; adenom = a[1]; //extract numerator and denominator of input A
            binteger = b[0]; bdenom = b[1]; //extract numerator and denominator of input B

            switch (operationSpinner.getSelectedItemPosition()) {
                case 0: //add
                    // Both numerators are scaled to the common denominator lcm. a[1] and b[1] are
                    // never changed, so every lcm call gives the same value. Example: 1/4 + 1/6
                    // becomes 3/12 + 2/12 = 5/12.
                    a[0] = (lcm(a[1],b[1])/a[1]) * a[0];
                    b[0] = (lcm(a[1],b[1])/b[1]) * b[0];
                    resultNumerator = a[0] + b[0];
                    resultDenominator = lcm(a[1], b[1]);
                    op = " + ";
                    break;
                case 1: //subtract
                    a[0] = (lcm(a[1],b[1])/a[1]) * a[0];
                    b[0] = (lcm(a[1],b[1])/b[1]) * b[0];
                    resultNumerator = a[0] - b[0];
                    resultDenominator = lcm(a[1], b[1]);
                    op = " - ";
                    break;
                case 2: //multiply
                    // The product is left unreduced; formatFraction reduces it.
                    resultNumerator = a[0] * b[0];
                    resultDenominator = a[1] * b[1];
                    op = " " + "\u00D7" + " ";
                    break;
                case 3: //divide
                    // Division multiplies by the reciprocal of b; formatFraction moves any sign
                    // from the denominator to the numerator.
                    resultNumerator = a[0] * b[1];
                    resultDenominator = a[1] * b[0];
                    op = " " + "\u00F7" + " ";
                    break;
                case 4: //compare
                    // Cross-multiplying keeps the order of the two values because both
                    // denominators are at least 1. Example: 1/2 vs 2/3 compares 3 with 4, giving
                    // "<". The entities are needed because the text is parsed as HTML.
                    resultNumerator = a[0] * b[1];
                    resultDenominator = a[1] * b[0];
                    if (resultNumerator < resultDenominator) {
                        op = "&lt;";
                    } else if (resultNumerator == resultDenominator) {
                        op = "=";
                    } else {
                        op = "&gt;";
                    }
                    break;
                default:
                    resultNumerator = 0;
                    resultDenominator = 1;
                    break;
            }

            // Positions 0 to 3 show a full equation; position 4 shows only the relation between
            // the inputs.
            if (operationSpinner.getSelectedItemPosition() < 4) { //output string format for add, subtract, multiply, divide
                // Inputs are echoed as improper fractions, so the default -2 3/4 appears as -11/4.
                if (adenom == 1) {
                    fraction = ainteger + op; //output integer if denominator = 1
                } else {
                    fraction = "<sup>" + ainteger + "</sup>/<sub>" + adenom + "</sub>" + op;
                }
                if (bdenom == 1) {
                    fraction = fraction + binteger; //output integer if denominator = 1
                } else {
                    fraction = fraction + "<sup>" + binteger + "</sup>/<sub>" + bdenom + "</sub>"; //combine input and output into final output string
                }
                fraction = fraction + " = " + formatFraction(resultNumerator, resultDenominator);
            } else { //format output string for compare
                if (adenom == 1) {
                    fraction = String.valueOf(ainteger) + " <font color=#00897b>" + op + "</font> ";
                } else {
                    fraction = "<sup>" + ainteger + "</sup>/<sub>" + adenom + "</sub> " + "<font color=#00897b>" + op + "</font> ";
                }
                if (bdenom == 1) {
                    fraction = fraction + binteger; //output integer if denominator = 1
                } else {
                    fraction = fraction + "<sup>" + binteger + "</sup>/<sub>" + bdenom + "</sub>"; //combine input and output into final output string
                }
            }
        } //End of else{} to calculate only if input is valid

        //Update output results
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The one-argument fromHtml is deprecated from API 24, so the flag form is used there.
            resultView.setText(Html.fromHtml(fraction, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(fraction));
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // The language is applied before setContentView and before the getString calls below, so
        // the layout and spinner labels are loaded after it.
        super.onCreate(savedInstanceState);
        final String lang = ((App)getApplication()).getLanguage(); //get language
        // if lang is not null, set new locale and update the title of current activity
        if (lang != null) {
            ((App)getApplication()).applyLanguage(lang);
            this.setTitle(R.string.title_activity_fraction);
        }
        setContentView(R.layout.activity_fraction);

        //inject options into spinner
        Spinner spinner = (Spinner) findViewById(R.id.opt_o);
        // The order of these items must match the case numbers 0 to 4 in calculate.
        String[] items = new String[] {getString(R.string.op_add), getString(R.string.op_subtract), getString(R.string.op_multiply), getString(R.string.op_divide), getString(R.string.op_compare)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_help) {
            Dialog mInfo = new Dialog(Fractions.this);
            mInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mInfo.setContentView(R.layout.dialog_help);
            TextView mHelptext = (TextView) mInfo.findViewById(R.id.txt_help);
            mHelptext.setText(getString(R.string.help_text_fraction));
            mInfo.setCancelable(true);
            mInfo.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
