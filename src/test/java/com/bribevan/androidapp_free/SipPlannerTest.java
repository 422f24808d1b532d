/*
 * Checks the SIP planner. By default it finds the future value of deposits made at the start of
 * each month; through the mode spinner it solves for the monthly saving or the time instead. The
 * yearly rate is split into twelve monthly steps, so 12% becomes 1% a month.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SipPlannerTest {
    @Test
    public void futureValueOfMonthlySavings() {
        SipPlanner screen = start(SipPlanner.class);
        type(screen, R.id.txt_e, "1000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "10");
        click(screen, R.id.btn_calc);
        // deposits at the start of each month: 1000 * (1.01^120 - 1) / 0.01 * 1.01 = 232339.08
        assertEquals("Future value: 232,339.08", text(screen, R.id.tv_out));
    }

    @Test
    public void currentSavingsGrowTowardsTheGoal() {
        SipPlanner screen = start(SipPlanner.class);
        // Mode 1 reads a goal and current savings. The savings grow on their own, and only the gap
        // is left for the deposits.
        pick(screen, R.id.opt_s, 1);
        type(screen, R.id.txt_p, "1000000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "1");
        type(screen, R.id.txt_s, "100000");
        // The trailing zero of 69,271.20 is dropped, so results show up to two decimals without
        // padding.
        click(screen, R.id.btn_calc);
        // 100000 * 1.01^12 = 112682.50; (1000000 - 112682.50) / 1.01 / (1.01^12 - 1) * 0.01 = 69271.20
        assertEquals("Monthly savings: 69,271.2", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        SipPlanner screen = start(SipPlanner.class);
        type(screen, R.id.txt_e, ".");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "10");
        click(screen, R.id.btn_calc);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aZeroRateAddsUpTheDeposits() {
        SipPlanner screen = start(SipPlanner.class);
        type(screen, R.id.txt_e, "100");
        // A zero rate makes the factor (1.01^n - 1) / 0.01 zero over zero, so each mode must fall
        // back to plain sums.
        type(screen, R.id.txt_r, "0");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        // 12 monthly deposits of 100
        assertEquals("Future value: 1,200", text(screen, R.id.tv_out));
        pick(screen, R.id.opt_s, 1);
        type(screen, R.id.txt_p, "1200");
        click(screen, R.id.btn_calc);
        assertEquals("Monthly savings: 100", text(screen, R.id.tv_out));
        // Switching modes keeps the typed fields, so mode 3 finds 12 months from the goal of 1200
        // and the deposit of 100 still in their fields.
        pick(screen, R.id.opt_s, 3);
        click(screen, R.id.btn_calc);
        assertEquals("Time period: 12 months", text(screen, R.id.tv_out));
    }
}
