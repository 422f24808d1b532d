/*
 * Checks the simple interest screen. It finds interest and amount from principal, rate and time,
 * can take the rate per month and the time in months, and in its rate mode solves for the rate
 * from amount, principal and time. Results appear only on the calculate click.
 */
package com.bribevan.androidapp_free;

import android.view.View;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SimpleInterestTest {
    @Test
    public void interestAndAmount() {
        SimpleInterest screen = start(SimpleInterest.class);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "10");
        type(screen, R.id.txt_t, "2");
        // The amount is principal plus interest and is shown with a thousands separator.
        click(screen, R.id.btn_calc);
        // 1000 * 10% * 2 years
        assertEquals("Interest: 200\nAmount: 1,200", text(screen, R.id.tv_out));
    }

    @Test
    public void monthlyRateAndMonthsAreTurnedIntoYears() {
        SimpleInterest screen = start(SimpleInterest.class);
        // Position 1 on both spinners takes the rate per month and the time in months, and both
        // are turned into yearly terms, as the comment below works out.
        pick(screen, R.id.opt_r, 1);
        pick(screen, R.id.opt_t, 1);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "1");
        type(screen, R.id.txt_t, "6");
        click(screen, R.id.btn_calc);
        // 1% a month is 12% a year; 6 months is half a year: 1000 * 12% * 0.5
        assertEquals("Interest: 60\nAmount: 1,060", text(screen, R.id.tv_out));
    }

    @Test
    public void rateModeHidesTheRateAndSolvesForIt() {
        SimpleInterest screen = start(SimpleInterest.class);
        // Position 2 of the mode spinner solves for the rate, so the rate row is hidden and the
        // amount field is read instead.
        pick(screen, R.id.opt_s, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_rate).getVisibility());
        type(screen, R.id.txt_a, "1200");
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_t, "2");
        click(screen, R.id.btn_calc);
        // (1200 - 1000) / (1000 * 2) = 10% a year
        assertEquals("Interest rate: 10% per annum", text(screen, R.id.tv_out));
    }

    @Test
    public void emptyFieldIsRejected() {
        SimpleInterest screen = start(SimpleInterest.class);
        // Only the principal is filled, so the empty rate and time fields must give the error
        // message rather than a zero result.
        type(screen, R.id.txt_p, "1000");
        click(screen, R.id.btn_calc);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        SimpleInterest screen = start(SimpleInterest.class);
        // A lone point in the principal must give the same message as an empty field.
        type(screen, R.id.txt_p, ".");
        type(screen, R.id.txt_r, "10");
        type(screen, R.id.txt_t, "2");
        click(screen, R.id.btn_calc);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
