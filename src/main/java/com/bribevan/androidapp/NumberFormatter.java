/*
 * Two static helpers around java.text.DecimalFormat, each building a new formatter per call;
 * grouping and decimal symbols follow the default locale.
 */
package com.bribevan.androidapp;

import java.text.DecimalFormat;

/**
 * Formats the results of the finance screens: grouped thousands, at most two decimals.
 */
public class NumberFormatter {

    /* For example 1210.0 gives "1,210" and 1268.246 gives "1,268.25" */
    public static String format(double value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    /* An amount of money, always with two decimals: 88.85 gives "88.85", 100 gives "100.00" */
    public static String formatAmount(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }
}
