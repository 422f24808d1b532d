/*
 * Checks the growing SIP screen, which adds monthly deposits that rise by a percentage each year
 * and grows them at the monthly rate. It shows the total deposited and the final amount after
 * calculate is pressed.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GrowingSipTest {
    @Test
    public void yearlyStepUpInPercent() {
        GrowingSip screen = start(GrowingSip.class);
        // With this picker position, a term of 2 stands for 24 monthly deposits.
        pick(screen, R.id.opt_t, 1);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "2");
        // A step-up of 10 percent raises the deposit from 1000 to 1100 in the second year, which
        // is where 25,200 = 24 x 1000 + 12 x 100 comes from.
        type(screen, R.id.txt_s, "10");
        click(screen, R.id.btn_calc);
        // 24 months of 1000: 1000 * (1.01^24 - 1) / 0.01 * 1.01 = 27243.20;
        // the second year's extra 100: 100 * (1.01^12 - 1) / 0.01 * 1.01 = 1280.93
        assertEquals("Total investment: 25,200\nAmount: 28,524.13", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        GrowingSip screen = start(GrowingSip.class);
        // A lone decimal point in the deposit is rejected here, unlike on the height converter,
        // where it counts as zero.
        type(screen, R.id.txt_p, ".");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "2");
        click(screen, R.id.btn_calc);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aZeroRateAddsUpTheDeposits() {
        GrowingSip screen = start(GrowingSip.class);
        pick(screen, R.id.opt_t, 1);
        type(screen, R.id.txt_p, "1000");
        // The formula above divides by the monthly rate, so with a rate of zero the amount must
        // simply equal the sum of the deposits.
        type(screen, R.id.txt_r, "0");
        type(screen, R.id.txt_t, "2");
        type(screen, R.id.txt_s, "10");
        click(screen, R.id.btn_calc);
        // 24 x 1000, plus 12 x 100 in the second year
        assertEquals("Total investment: 25,200\nAmount: 25,200", text(screen, R.id.tv_out));
    }
}
