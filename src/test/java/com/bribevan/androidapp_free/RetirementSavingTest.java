/*
 * Checks the retirement saving screen through one filled form of seven fields and a click. The
 * expected retirement amount, the growth of current savings and the monthly saving needed are
 * worked out in the test comments.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetirementSavingTest {
    /**
     * Each call builds a fresh screen, so tests share no state; only the savings text varies.
     */
    private static RetirementSaving fill(String savings) {
        RetirementSaving screen = start(RetirementSaving.class);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_ca, "30");
        type(screen, R.id.txt_ra, "60");
        type(screen, R.id.txt_le, "80");
        type(screen, R.id.txt_ir, "5");
        type(screen, R.id.txt_rr, "8");
        type(screen, R.id.txt_sa, savings);
        // The click comes last because results are written only on click, and a test that changes
        // a field afterwards must click again.
        click(screen, R.id.btn_calc);
        return screen;
    }

    @Test
    public void amountNeededAndMonthlySaving() {
        // 20 years of 12000 * 1.05^30 = 1037266; 10000 * 1.08^30 = 100627 already saved;
        // the rest over 360 months at 1.08^(1/12) - 1 a month, paid at the start: 661
        assertEquals("Retirement amount: 1,037,266\n\nMonthly savings needed: 661", text(fill("10000"), R.id.tv_out));
    }

    @Test
    public void savingsThatAlreadySufficeLetYouRetireToday() {
        // 200000 * 1.08^30 = 2012531 is more than 1037266
        assertEquals("Your savings already cover your retirement: you can retire today",
                text(fill("200000"), R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        assertEquals("Invalid input", text(fill("."), R.id.tv_out));
    }

    @Test
    public void aZeroReturnSpreadsTheShortfallEvenly() {
        RetirementSaving screen = fill("10000");
        // Only the return rate changes; the other fields keep the values fill typed, so the
        // retirement amount stays 1,037,266.
        type(screen, R.id.txt_rr, "0");
        // 2853.5 shows as 2,854, so a half rounds up here.
        click(screen, R.id.btn_calc);
        // (1037266 - 10000) / 360 months = 2853.5
        assertEquals("Retirement amount: 1,037,266\n\nMonthly savings needed: 2,854", text(screen, R.id.tv_out));
    }
}
