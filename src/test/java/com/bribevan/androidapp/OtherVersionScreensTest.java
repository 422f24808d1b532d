/*
 * Robolectric tests for the finance screens in this package (annuity payoff, future and present
 * value, annuity values, interest rate, loan APR) and for applying a stored language. Each test
 * starts a screen with the shared Screen helpers, types principal, rate and term, picks spinner
 * options where needed, calls the screen's calculate method directly and compares tv_out exactly.
 * Grouping commas, decimal places, line order and messages are therefore all part of what is
 * checked.
 */
package com.bribevan.androidapp;

import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

/** The screens that only the other version holds, started by class name as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    /**
     * Types into txt_p, txt_r and txt_t and returns the screen typed as its own class, so tests
     * call its calculate method without a cast; LoanAPR takes its payment in txt_r.
     */
    private static <T extends AppCompatActivity> T fill(Class<T> screen, String p, String r, String t) {
        T activity = start(screen);
        type(activity, R.id.txt_p, p);
        type(activity, R.id.txt_r, r);
        type(activity, R.id.txt_t, t);
        return activity;
    }

    @Test
    public void annuityPayoffPaysMonthly() {
        // i = 0.12/12 = 0.01, n = 12: 1000 / ((1 - 1.01^-12) / 0.01) = 88.85
        AnnuityPayoff screen = fill(AnnuityPayoff.class, "1000", "12", "1");
        // Index 3 in both opt_t and opt_f gives the 12 periods a year that the worked 88.85 needs;
        // without these picks, as in the zero-rate test below, the term counts in years.
        pick(screen, R.id.opt_t, 3);
        pick(screen, R.id.opt_f, 3);
        screen.calculateAnnuityPay(null);
        assertEquals("Payout amount: 88.85", text(screen, R.id.tv_out));
    }

    @Test
    public void futureValueCompoundsYearly() {
        // 1000 * 1.1^2 = 1210
        FutureValue screen = fill(FutureValue.class, "1000", "10", "2");
        // No spinner is picked, so the rate compounds once a year; a whole result shows without
        // decimals, as 1,210 does.
        screen.calculateFV(null);
        assertEquals("Future value: 1,210", text(screen, R.id.tv_out));
    }

    @Test
    public void futureValueWithAFieldEmptyAsksForInput() {
        // An empty rate field is reported as Invalid input rather than computed as 0, unlike the
        // typed 0 in the zero-rate tests.
        FutureValue screen = fill(FutureValue.class, "1000", "", "2");
        screen.calculateFV(null);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void futureValueAnnuityShowsTotalDueAndOrdinary() {
        // i = 0.01, N = 12: 100 * (1.01^12 - 1) / 0.01 = 1268.25; due = 1268.25 * 1.01 = 1280.93
        FutureValueAnnuity screen = fill(FutureValueAnnuity.class, "100", "12", "1");
        pick(screen, R.id.opt_t, 3);
        pick(screen, R.id.opt_f, 3);
        screen.calculateFVA(null);
        // Total investment is the payment times the periods, 100 x 12 = 1,200, and the due line,
        // listed before the ordinary one, is the ordinary value times 1 + i.
        assertEquals("Total investment: 1,200\nFuture value of annuity due: 1,280.93\nFuture value of annuity: 1,268.25",
                text(screen, R.id.tv_out));
    }

    @Test
    public void interestRateAnnualisesCompoundAndSimpleReturns() {
        // 1000 to 1500 in 2 years: 50% in all; compound yearly sqrt(1.5) - 1 = 22.47%, simple 50% / 2 = 25%
        InterestRate screen = start(InterestRate.class);
        type(screen, R.id.txt_i, "1000");
        type(screen, R.id.txt_f, "1500");
        type(screen, R.id.txt_t, "2");
        // With no radio choice the return is annualised by compounding; absolute return is (1500 -
        // 1000) / 1000 = 50%, shown with one decimal.
        screen.calculateRate(null);
        assertEquals("Absolute return: 50.0% Annualized return: 22.47%", text(screen, R.id.tv_out));
        ((RadioGroup) screen.findViewById(R.id.opt_c)).check(R.id.rb_n);
        // calculateRate is called again after rb_n is checked, and the second assertion reads that
        // new result.
        screen.calculateRate(null);
        assertEquals("Absolute return: 50.0% Annualized return: 25.0%", text(screen, R.id.tv_out));
    }

    @Test
    public void loanAprFindsTheRateOfAMonthlyPayment() {
        // 1000 repaid with 12 monthly payments of 88.85 costs 12% a year
        LoanAPR screen = fill(LoanAPR.class, "1000", "88.85", "1");
        // The worked 88.85 from annuityPayoffPaysMonthly goes back in as the payment; being
        // rounded, it gives a rate only near 12%, which shows as 12.0 at one decimal.
        screen.calculateAPR(null);
        assertEquals("Interest rate: 12.0% per annum", text(screen, R.id.tv_out));
    }

    @Test
    public void presentValueDiscountsYearly() {
        // 1000 / 1.1^2 = 826.45
        PresentValue screen = fill(PresentValue.class, "1000", "10", "2");
        screen.calculatePV(null);
        assertEquals("Present value: 826.45", text(screen, R.id.tv_out));
    }

    @Test
    public void presentValueAnnuityShowsOrdinaryAndDue() {
        // i = 0.01, N = 12: 100 * (1 - 1.01^-12) / 0.01 = 1125.51; due = 1125.51 * 1.01 = 1136.77
        PresentValueAnnuity screen = fill(PresentValueAnnuity.class, "100", "12", "1");
        pick(screen, R.id.opt_t, 3);
        pick(screen, R.id.opt_f, 3);
        screen.calculatePVA(null);
        // The order is the reverse of FutureValueAnnuity's output: ordinary first, then due.
        assertEquals("Present value of annuity: 1,125.51\nPresent value of annuity due: 1,136.77", text(screen, R.id.tv_out));
    }

    @Test
    public void tablesOpenAndAStoredLanguageIsApplied() {
        start(FatContent.class);
        // commit writes the preference before BMITable starts, so the stored "de" is there when
        // the screen reads it; FatContent is started first only to show that it opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("locale_lang", "de").commit();
        BMITable screen = start(BMITable.class);
        // The language is read from the application's resources, not the activity's, so the check
        // is that the app-wide configuration changed.
        assertEquals("de", screen.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void annuityPayoffWithALonePointShowsInvalidInput() {
        // A lone "." in the principal gives Invalid input, the same message as an empty field.
        AnnuityPayoff screen = fill(AnnuityPayoff.class, ".", "12", "1");
        screen.calculateAnnuityPay(null);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void loanAprRejectsALonePointAndPaymentsBelowThePrincipal() {
        LoanAPR screen = fill(LoanAPR.class, ".", "88.85", "1");
        screen.calculateAPR(null);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
        // 12 payments of 50 repay 600 of 1000: no rate of 0% or more does that
        screen = fill(LoanAPR.class, "1000", "50", "1");
        screen.calculateAPR(null);
        // A different message from Invalid input: the inputs parse, but no rate fits them.
        assertEquals("These values give no interest rate", text(screen, R.id.tv_out));
    }

    @Test
    public void futureValueWithALonePointShowsInvalidInput() {
        FutureValue screen = fill(FutureValue.class, ".", "10", "2");
        screen.calculateFV(null);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void presentValueWithALonePointShowsInvalidInput() {
        PresentValue screen = fill(PresentValue.class, ".", "10", "2");
        screen.calculatePV(null);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void interestRateWithALonePointShowsInvalidInput() {
        InterestRate screen = start(InterestRate.class);
        type(screen, R.id.txt_i, ".");
        type(screen, R.id.txt_f, "1500");
        type(screen, R.id.txt_t, "2");
        screen.calculateRate(null);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void futureValueAnnuityAtZeroRateIsTheSumOfThePayments() {
        // 12 yearly payments of 100 with no interest: 1200, due or not
        FutureValueAnnuity screen = fill(FutureValueAnnuity.class, "100", "0", "12");
        // The closed forms above divide by i, which is 0 here; the expected 1,200 on every line is
        // plain 12 x 100.
        screen.calculateFVA(null);
        assertEquals("Total investment: 1,200\nFuture value of annuity due: 1,200\nFuture value of annuity: 1,200",
                text(screen, R.id.tv_out));
    }

    @Test
    public void presentValueAnnuityAtZeroRateIsTheSumOfThePayments() {
        PresentValueAnnuity screen = fill(PresentValueAnnuity.class, "100", "0", "12");
        screen.calculatePVA(null);
        assertEquals("Present value of annuity: 1,200\nPresent value of annuity due: 1,200", text(screen, R.id.tv_out));
    }

    @Test
    public void annuityPayoffAtZeroRateSplitsThePrincipalEvenly() {
        // 1200 paid out over 12 years: 100 a year
        AnnuityPayoff screen = fill(AnnuityPayoff.class, "1200", "0", "12");
        screen.calculateAnnuityPay(null);
        // Payout keeps two decimals, 100.00, where the other screens drop them from whole results,
        // as in 1,200.
        assertEquals("Payout amount: 100.00", text(screen, R.id.tv_out));
    }
}
