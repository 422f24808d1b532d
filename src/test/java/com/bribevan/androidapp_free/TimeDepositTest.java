/*
 * Exercises the time deposit screen. A principal, a yearly rate in percent and a term go in, and
 * calculate prints the interest and the amount with grouped thousands. Left as it starts, the
 * screen compounds quarterly over a term in years. Other picks switch the term to months and
 * compounding to yearly, where a leftover part period earns simple interest.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeDepositTest {
    @Test
    public void quarterlyCompoundingByDefault() {
        TimeDeposit screen = start(TimeDeposit.class);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "8");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        // 1000 * 1.02^4 = 1082.43
        assertEquals("Interest: 82.43\nAmount: 1,082.43", text(screen, R.id.tv_out));
    }

    @Test
    public void partPeriodEarnsSimpleInterest() {
        TimeDeposit screen = start(TimeDeposit.class);
        pick(screen, R.id.opt_t, 1);
        pick(screen, R.id.opt_f, 0);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "12");
        // 18 months is one full year compounded plus six months left over.
        type(screen, R.id.txt_t, "18");
        click(screen, R.id.btn_calc);
        // one year compounded: 1120, then 6 months simple: 1120 * 12% / 2 = 67.2
        assertEquals("Interest: 187.2\nAmount: 1,187.2", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        TimeDeposit screen = start(TimeDeposit.class);
        // Only the principal is a lone point, and the message replaces both result lines.
        type(screen, R.id.txt_p, ".");
        type(screen, R.id.txt_r, "8");
        type(screen, R.id.txt_t, "1");
        click(screen, R.id.btn_calc);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
