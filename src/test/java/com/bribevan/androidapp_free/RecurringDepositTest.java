/*
 * Checks the recurring deposit screen. It takes a monthly instalment, a yearly rate and a number
 * of months, and on click writes total paid, maturity amount and interest with grouped thousands.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecurringDepositTest {
    @Test
    public void monthlyInstalmentsCompoundedQuarterly() {
        RecurringDeposit screen = start(RecurringDeposit.class);
        // 12% a year compounded quarterly is 3% a quarter, and each monthly instalment grows by
        // 1.03 raised to its months left over three. Summing twelve of these gives the formula
        // below, and twelve instalments of 1000 make the 12,000 total.
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "12");
        click(screen, R.id.btn_calc);
        // (1.03^4 - 1) * 1000 / (1 - 1.03^(-1/3)) = 12801.07
        assertEquals("Total investment: 12,000\nAmount: 12,801.07\nInterest: 801.07", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        RecurringDeposit screen = start(RecurringDeposit.class);
        type(screen, R.id.txt_p, ".");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "12");
        click(screen, R.id.btn_calc);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aZeroRateEarnsNothing() {
        RecurringDeposit screen = start(RecurringDeposit.class);
        type(screen, R.id.txt_p, "1000");
        // A zero rate makes the denominator 1 - 1.03^0 in that formula zero, so the amount must
        // come out as the plain sum of instalments.
        type(screen, R.id.txt_r, "0");
        type(screen, R.id.txt_t, "12");
        click(screen, R.id.btn_calc);
        assertEquals("Total investment: 12,000\nAmount: 12,000\nInterest: 0", text(screen, R.id.tv_out));
    }
}
