/*
 * Fills the compound interest screen either to find interest and amount for a given time, or to
 * solve for the time needed to reach a target amount. It then checks the formatted output or the
 * invalid-input message.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompoundInterestTest {
    @Test
    public void monthlyCompounding() {
        CompoundInterest screen = start(CompoundInterest.class);
        pick(screen, R.id.opt_f, 3);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        // 1000 * 1.01^12 = 1126.825
        assertEquals("Interest: 126.83\nAmount: 1,126.83", text(screen, R.id.tv_out));
    }

    @Test
    public void timeIsShownInTheChosenTimeUnit() {
        CompoundInterest screen = start(CompoundInterest.class);
        // With the screen solving for time, the target amount goes into txt_a and txt_t is left
        // empty; opt_s at index 3 is the yearly compounding the expected figure assumes.
        pick(screen, R.id.opt_t, 1);
        pick(screen, R.id.opt_s, 3);
        type(screen, R.id.txt_a, "1210");
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "10");
        click(screen, R.id.btn_calc);
        // 1000 * 1.1^2 = 1210: two years, compounded yearly, is 24 months
        assertEquals("Time period: 24 months", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        CompoundInterest screen = start(CompoundInterest.class);
        // A lone point as the principal makes the whole result "Invalid input".
        type(screen, R.id.txt_p, ".");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
