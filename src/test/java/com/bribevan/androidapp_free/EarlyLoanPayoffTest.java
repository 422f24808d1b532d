/*
 * Fills one loan of 100,000 at 12% over 10 years with 24 payments already made, adds an extra
 * payment as a monthly addition or as a one-off sum, and checks the savings report. Separate cases
 * cover an extra payment that clears the balance, input too long to parse, and a zero rate.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EarlyLoanPayoffTest {
    /**
     * option 0 on opt_f adds the extra amount every month, and option 1 pays it once; txt_at is
     * the number of payments already made.
     */
    private static EarlyLoanPayoff fill(String extra, int option) {
        EarlyLoanPayoff screen = start(EarlyLoanPayoff.class);
        pick(screen, R.id.opt_f, option);
        type(screen, R.id.txt_p, "100000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "10");
        type(screen, R.id.txt_at, "24");
        type(screen, R.id.txt_ap, extra);
        click(screen, R.id.btn_calc);
        return screen;
    }

    @Test
    public void extraEveryMonthSavesInterestAndMonths() {
        // payment 1434.71; balance after 24 months: 1434.71 * (1 - 1.01^-96) / 0.01 = 88274.38;
        // 1934.71 a month repays it in 61.2 months, so 34 whole months fewer than 96
        assertEquals("Current payment: 1,434.71 Outstanding loan: 88,274.38\n\nTotal savings:\n"
                + "Interest: 19,262.48\nReduced loan term (months): 34", text(fill("500", 0), R.id.tv_out));
    }

    @Test
    public void oneOffPaymentLowersTheMonthlyPayment() {
        // 78274.38 over the remaining 96 months at 1% = 1272.18
        assertEquals("Current payment: 1,434.71 Outstanding loan: 88,274.38\n\nTotal savings:\n"
                + "Revised monthly payment: 1,272.18\nMonthly payment saving: 162.53", text(fill("10000", 1), R.id.tv_out));
        // 90,000 exceeds the 88,274.38 outstanding, so no revised payment is computed and the
        // report is replaced by this message.
        assertEquals("The extra payment closes the loan", text(fill("90000", 1), R.id.tv_out));
    }

    @Test
    public void anExtraPaymentTooLongForALongIsInvalidInput() {
        // Twenty digits exceed Long.MAX_VALUE, so the extra payment cannot be parsed and the
        // result is "Invalid input".
        assertEquals("Invalid input", text(fill("99999999999999999999", 1), R.id.tv_out));
    }

    @Test
    public void aZeroRateSpreadsTheLoanEvenly() {
        EarlyLoanPayoff screen = fill("10000", 1);
        // The screen from fill(...) is reused: only the rate changes, and the calculation is run
        // again with the one-off 10,000.
        type(screen, R.id.txt_r, "0");
        click(screen, R.id.btn_calc);
        // 100000 / 120 = 833.33 a month; 96 months left owe 80000; 70000 over 96 months = 729.17
        assertEquals("Current payment: 833.33 Outstanding loan: 80,000\n\nTotal savings:\n"
                + "Revised monthly payment: 729.17\nMonthly payment saving: 104.17", text(screen, R.id.tv_out));
    }
}
