/*
 * Picks a start date, types an amount and a unit, and checks the resulting date, which updates as
 * the fields change. Out-of-range or non-numeric amounts are treated as zero.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DaysFromDateTest {
    @Test
    public void addsMonthsAndSubtractsWeeks() {
        DaysFromDate screen = start(DaysFromDate.class);
        pickDate(screen, R.id.dp1, 2024, 0, 31);
        type(screen, R.id.editText5, "1");
        // opt_t at index 2 is months: adding a month to 31 Jan clamps to the month's last day.
        pick(screen, R.id.opt_t, 2);
        // 31 Jan 2024 + 1 month: the last day of February in a leap year.
        assertEquals("Feb 29, 2024", text(screen, R.id.textView2));
        pickDate(screen, R.id.dp1, 2024, 2, 15);
        type(screen, R.id.editText5, "2");
        // Index 1 on opt_t is weeks and index 1 on opt_c subtracts: 15 Mar − 2 weeks = 1 Mar.
        pick(screen, R.id.opt_t, 1);
        pick(screen, R.id.opt_c, 1);
        assertEquals("Mar 1, 2024", text(screen, R.id.textView2));
        // A lone minus sign counts as 0.
        type(screen, R.id.editText5, "-");
        assertEquals("Mar 15, 2024", text(screen, R.id.textView2));
    }

    @Test
    public void anAmountTooLongForAnIntCountsAsZero() {
        DaysFromDate screen = start(DaysFromDate.class);
        pickDate(screen, R.id.dp1, 2024, 2, 15);
        // Eleven digits exceed Integer.MAX_VALUE, so the amount falls back to 0 and the picked
        // date is shown unchanged.
        type(screen, R.id.editText5, "99999999999");
        assertEquals("Mar 15, 2024", text(screen, R.id.textView2));
    }
}
