/*
 * Picks two dates in either order and checks the span given in years/months/days, months, weeks
 * and days. Ticking opt_d counts the end day as well.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateIntervalTest {
    @Test
    public void spanInYearsMonthsWeeksAndDaysWithAndWithoutTheEndDay() {
        DateInterval screen = start(DateInterval.class);
        // Entered later date first: the order does not matter.
        pickDate(screen, R.id.dp1, 2020, 1, 10);
        pickDate(screen, R.id.dp2, 2019, 10, 15);
        // Nov 15 -> Jan 15 is 2 months, then 26 days; 30 + 31 + 26 = 87 days = 12 weeks 3 days.
        assertEquals("Date Interval: 0 years 2 months 26 days\nIn months: 2 months 26 days\nIn weeks: 12 weeks 3 days\nIn days: 87\n",
                text(screen, R.id.textView2));
        // Counting the end day adds one to every figure: 88 days is 12 weeks 4 days, and 27 days
        // replaces 26.
        click(screen, R.id.opt_d);
        assertEquals("Date Interval: 0 years 2 months 27 days\nIn months: 2 months 27 days\nIn weeks: 12 weeks 4 days\nIn days: 88\n",
                text(screen, R.id.textView2));
    }
}
