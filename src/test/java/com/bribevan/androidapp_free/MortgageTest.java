/*
 * Checks the loan screen, which solves for the loan amount, payment, rate or term, as picked in
 * opt_s, from the others. It also checks the LoanSchedule screen it opens. The schedule button
 * sends an intent, and the test starts LoanSchedule from that intent and reads its rows as
 * space-joined cells: payment number, interest, principal and balance. A loan_compound value in
 * saved_data changes how the yearly rate becomes a rate per payment, in the table as well.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MortgageTest {
    @Test
    public void monthlyPaymentAndInterestOfALoan() {
        Mortgage screen = start(Mortgage.class);
        type(screen, R.id.txt_p, "100000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "30");
        // The interest is the unrounded payment times 360 minus the loan: 1028.6126 x 360 - 100000
        // = 270,300.53.
        click(screen, R.id.btn_calc);
        // i = 0.01, 360 payments: 100000 * 0.01 * 1.01^360 / (1.01^360 - 1) = 1028.6126
        assertEquals("Monthly payment: 1,028.61\nInterest: 270,300.53", text(screen, R.id.tv_out));
    }

    @Test
    public void termIsCountedInPaymentPeriods() {
        Mortgage screen = start(Mortgage.class);
        // Position 3 solves for the term, so the row holding the time input is hidden.
        pick(screen, R.id.opt_s, 3);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_time).getVisibility());
        type(screen, R.id.txt_p, "100000");
        type(screen, R.id.txt_r, "12");
        // The payment typed here is the rounded one from the test above, which is why the term
        // comes out just above 360 and shows as 360.
        type(screen, R.id.txt_e, "1028.61");
        click(screen, R.id.btn_calc);
        // ln(1028.61 / (1028.61 - 1000)) / ln(1.01) = 360.009
        assertEquals("Time period: 360 months", text(screen, R.id.tv_out));
    }

    @Test
    public void scheduleButtonOpensTheRowsOfThatLoan() {
        Mortgage screen = start(Mortgage.class);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        // The schedule button is visible after a successful calculation.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_amortize).getVisibility());
        ViewGroup rows = openSchedule(screen);
        assertEquals(12, rows.getChildCount());
        // payment 88.85; first month: interest 1000 * 1%, principal 88.85 - 10, balance 1000 - 78.85
        assertEquals("1 10 78.85 921.15", row(rows, 0));
        // The middle cells are cut out, so only the payment number and the final balance are
        // checked, and the last payment brings the balance to 0.
        assertEquals("12 0", row(rows, 11).replaceAll(" .* ", " "));
    }

    /* Presses the schedule button and starts LoanSchedule with the intent it sends; returns its rows */
    private static ViewGroup openSchedule(Mortgage screen) {
        click(screen, R.id.btn_amortize);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // buildActivity is given the captured intent, so LoanSchedule gets whatever extras
        // Mortgage put on it, and setup takes it through to resumed.
        return Robolectric.buildActivity(LoanSchedule.class, intent).setup().get().findViewById(R.id.linearLayout);
    }

    private static String row(ViewGroup rows, int index) {
        // Joins the text of every cell in one row with single spaces.
        ViewGroup row = (ViewGroup) rows.getChildAt(index);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            cells.append(i > 0 ? " " : "").append(((android.widget.TextView) row.getChildAt(i)).getText());
        }
        return cells.toString();
    }

    @Test
    public void aLonePointIsInvalidInput() {
        Mortgage screen = start(Mortgage.class);
        type(screen, R.id.txt_p, ".");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "30");
        click(screen, R.id.btn_calc);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aZeroRateSpreadsThePrincipalEvenly() {
        Mortgage screen = start(Mortgage.class);
        type(screen, R.id.txt_p, "1200");
        type(screen, R.id.txt_r, "0");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        assertEquals("Monthly payment: 100\nInterest: 0", text(screen, R.id.tv_out));
        // Switching to the term keeps 1200 and now reads 100 as the payment, giving 1200 / 100 =
        // 12 months.
        pick(screen, R.id.opt_s, 3);
        type(screen, R.id.txt_e, "100");
        click(screen, R.id.btn_calc);
        assertEquals("Time period: 12 months", text(screen, R.id.tv_out));
        // Position 0 solves for the loan amount from the same payment, rate and 1-year term.
        pick(screen, R.id.opt_s, 0);
        click(screen, R.id.btn_calc);
        // 12 payments of 100
        assertEquals("Loan amount: 1,200", text(screen, R.id.tv_out));
    }

    @Test
    public void scheduleRowsChargeTheRateOfEachPayment() {
        // The first start only serves to reach the shared preferences, and commit writes
        // loan_compound 5 before the second start reads it.
        start(Mortgage.class).getSharedPreferences("saved_data", 0).edit().putInt("loan_compound", 5).commit();
        Mortgage screen = start(Mortgage.class);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        ViewGroup rows = openSchedule(screen);
        // paid monthly, compounded yearly: i = 1.12^(1/12) - 1 = 0.9489%, payment 1000 * i * 1.12 / 0.12 = 88.56;
        // first month: interest 1000 * i = 9.49, principal 88.56 - 9.49, balance 1000 - 79.07
        assertEquals("1 9.49 79.07 920.93", row(rows, 0));
    }

    @Test
    public void aLonePointIsInvalidInputWhateverIsSolvedForAndForTheSchedule() {
        Mortgage screen = start(Mortgage.class);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_e, ".");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "1");
        // loan amount, interest rate and time period all read the payment
        for (int solveFor : new int[] {0, 2, 3}) {
            pick(screen, R.id.opt_s, solveFor);
            click(screen, R.id.btn_calc);
            assertEquals("Invalid input", text(screen, R.id.tv_out));
        }
        // Solving for the payment succeeds first, as in scheduleButtonOpensTheRowsOfThatLoan, so
        // that the schedule button can be pressed.
        pick(screen, R.id.opt_s, 1);
        click(screen, R.id.btn_calc);
        // The term is spoiled after the result is shown, so the schedule press has to read the
        // fields again and puts Invalid input in tv_out.
        type(screen, R.id.txt_t, ".");
        click(screen, R.id.btn_amortize);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aPaymentThatNeverRepaysTheLoanGivesNoRate() {
        Mortgage screen = start(Mortgage.class);
        // Position 2 solves for the rate from the amount, the payment and the term.
        pick(screen, R.id.opt_s, 2);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_e, "50");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        // 12 payments of 50 repay 600 of 1000
        assertEquals("These values give no interest rate", text(screen, R.id.tv_out));
    }

    @Test
    public void aZeroRateScheduleRepaysEvenly() {
        Mortgage screen = start(Mortgage.class);
        type(screen, R.id.txt_p, "1200");
        type(screen, R.id.txt_r, "0");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        // The table is opened from the same 0 percent loan.
        ViewGroup rows = openSchedule(screen);
        // 1200 / 12 = 100 a month, no interest
        assertEquals("1 0 100 1,100", row(rows, 0));
    }
}
