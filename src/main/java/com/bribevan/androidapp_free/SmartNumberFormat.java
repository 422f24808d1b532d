/*
 * Formats numbers for display with a bounded number of fraction digits, switching to scientific
 * notation for very large or very small magnitudes, and converts between locale-formatted text and
 * Java's plain decimal form. The two NumberFormat fields are shared, mutable state: the formatting
 * methods set the fraction-digit limits they rely on, and any limit a method does not set is left
 * over from earlier calls. The constructors choose the default or a given locale and optionally a
 * fraction-digit cap. When the cap is 6, the default, formatValue uses limits that depend on
 * magnitude.
 */
package com.bribevan.androidapp_free;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

class SmartNumberFormat {
    /**
     * plainFormat serves normalizeNumber and formatDecimalString; roundFormat serves formatValue,
     * formatWithDigits and parseNumber.
     */
    private NumberFormat plainFormat, roundFormat;
    /**
     * One integer digit, up to six fraction digits, then an exponent; for example, 1234567890123
     * prints as "1.234568E12".
     */
    private NumberFormat scientificFormat = new DecimalFormat("0.######E0");
    /**
     * Appended by formatDecimalString when the input ends in a bare point.
     */
    private char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

    private int maxFractionDigits = 6;

    SmartNumberFormat() {
        plainFormat = NumberFormat.getInstance();
        roundFormat = NumberFormat.getInstance();
    }

    /**
     * The locale constructors also rebuild the scientific format and separator from that locale's
     * symbols; the others keep the device defaults.
     */
    SmartNumberFormat(Locale locale) {
        plainFormat = NumberFormat.getInstance(locale);
        roundFormat = NumberFormat.getInstance(locale);
        scientificFormat = new DecimalFormat("0.######E0", DecimalFormatSymbols.getInstance(locale));
        decimalSeparator = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
    }

    SmartNumberFormat(int maxFractionDigits) {
        plainFormat = NumberFormat.getInstance();
        roundFormat = NumberFormat.getInstance();
        this.maxFractionDigits = maxFractionDigits;
    }

    SmartNumberFormat(Locale locale, int maxFractionDigits) {
        plainFormat = NumberFormat.getInstance(locale);
        roundFormat = NumberFormat.getInstance(locale);
        scientificFormat = new DecimalFormat("0.######E0", DecimalFormatSymbols.getInstance(locale));
        decimalSeparator = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
        this.maxFractionDigits = maxFractionDigits;
    }


    public String formatValue(double d) {

        if (Double.isInfinite(d)||Double.isNaN(d))
            return Double.toString(d);

        // Anything above 999999999999 in magnitude, or nonzero at or below 0.0000001, goes
        // scientific: 1e12 does, while 0 and 1e-6 do not.
        if (Math.abs(d) > 999999999999.0 || (Math.abs(d) > 0 && Math.abs(d) <= 0.0000001)) {
            return scientificFormat.format(d);
        } else {
            roundFormat.setRoundingMode(RoundingMode.HALF_UP);
            roundFormat.setMinimumFractionDigits(0);
            if (maxFractionDigits == 6) {
                // Whole values print with no fraction. Otherwise the cap falls by one digit per
                // power of ten, from 11 below 10000 to 3 at 1e11 and above; for example, 1234567.5
                // is below 10000000 and gets 8.
                if (d - Math.floor(d) == 0)
                    roundFormat.setMaximumFractionDigits(0);
                else if (d < 10000)
                    roundFormat.setMaximumFractionDigits(11);
                else if (d < 100000)
                    roundFormat.setMaximumFractionDigits(10);
                else if (d < 1000000)
                    roundFormat.setMaximumFractionDigits(9);
                else if (d < 10000000)
                    roundFormat.setMaximumFractionDigits(8);
                else if (d < 100000000)
                    roundFormat.setMaximumFractionDigits(7);
                else if (d < 1000000000)
                    roundFormat.setMaximumFractionDigits(6);
                else if (d < 10000000000.0)
                    roundFormat.setMaximumFractionDigits(5);
                else if (d < 100000000000.0)
                    roundFormat.setMaximumFractionDigits(4);
                else
                    roundFormat.setMaximumFractionDigits(3);
            } else {
                roundFormat.setMaximumFractionDigits(maxFractionDigits);
            }
            return roundFormat.format(d);
        }
    }

    public String normalizeNumber(String number){
        try {
            // The text is parsed again for each use, and whether it has a fraction decides the
            // output form: "1,234.5" in a US-style locale gives "1234.5", "1,000" gives "1000",
            // and unparseable text gives "".
            if (plainFormat.parse(number).doubleValue() - Math.floor(plainFormat.parse(number).doubleValue()) != 0)
                return String.valueOf(plainFormat.parse(number).doubleValue());
            else
                return String.valueOf(plainFormat.parse(number).longValue());
        } catch (ParseException e) {
            return "";
        }
    }

    public String formatDecimalString(String number){
        String result = number;
        // Expects '.' as the decimal point, as produced by normalizeNumber or Double.toString.
        if (number.contains(".")){
            String integerPart = number.substring(0, number.indexOf("."));
            String decimalPart = number.substring(number.indexOf("."));
            if (decimalPart.length() > 1){
                if (decimalPart.indexOf('E') == -1) {
                    // Setting the minimum to the number of typed fraction digits keeps trailing
                    // zeros, so "2.50" stays "2.50"; NumberFormat raises the maximum when the new
                    // minimum exceeds it.
                    plainFormat.setMinimumFractionDigits(decimalPart.length() - 1);
                    result = plainFormat.format(Double.valueOf(number));
                } else{
                    // Exponent text such as "1.5E-8" is formatted by formatValue instead.
                    result = formatValue(Double.valueOf(number));
                }
            } else {
                plainFormat.setMinimumFractionDigits(0);
                // Input like "12." keeps its trailing point by formatting the integer part and
                // appending the locale's separator.
                result = plainFormat.format(Double.valueOf(integerPart)) + decimalSeparator;
            }
        } else {
            plainFormat.setMinimumFractionDigits(0);
            result = plainFormat.format(Double.valueOf(number));
        }
        return result;
    }

    public String formatWithDigits(double d, int fracDigits){
        if (Double.isInfinite(d)||Double.isNaN(d))
            return Double.toString(d);
        if (Math.abs(d) > 999999999999.0 || (Math.abs(d) > 0 && Math.abs(d) <= 0.0000001)) {
            return scientificFormat.format(d);
        } else {
            roundFormat.setRoundingMode(RoundingMode.HALF_UP);
            roundFormat.setMinimumFractionDigits(0);
            // Minimum 0 drops trailing zeros and HALF_UP rounds ties upward: 24.2 with 2 digits
            // gives "24.2", and 0.125 gives "0.13".
            roundFormat.setMaximumFractionDigits(fracDigits);
            return roundFormat.format(d);
        }
    }

    public Number parseNumber(String output){
        Number result = 0;
        try {
            // Text that the locale format cannot read at all, such as "Infinity" from the methods
            // above, falls back to Double.valueOf, which throws NumberFormatException if it cannot
            // read the text either.
            result = roundFormat.parse(output);
        } catch (ParseException e) {
            System.err.println(e);
            result = Double.valueOf(output);
        }
        return result;
    }
}
