/*
 * Tests the Age screen, which on picking a start and an end shows the span in years, months and
 * days and then again in months, weeks, days, hours, minutes and seconds. The JVM-wide default
 * time zone is saved when each test object is made and put back after each test, so the
 * clock-change case does not leak into other tests.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AgeTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void spanBetweenTwoPickedDates() {
        Age screen = start(Age.class);
        // Months are zero-based as in Calendar, so 10 is the eleventh month.
        pickDate(screen, R.id.dp1, 2000, 10, 20);
        pickDate(screen, R.id.dp2, 2010, 2, 5);
        // The later lines come from the day count: 3,392 / 7 = 484 weeks 4 days, 3,392 x 24 =
        // 81,408 hours, then x 60 and x 60 again.
        assertEquals("Age: 9 years 3 months 13 days\nIn months: 111 months 13 days\nIn weeks: 484 weeks 4 days\n"
                + "In days: 3,392\nHours: 81,408 approx.\nMinutes: 4,884,480 approx.\nSeconds: 293,068,800 approx.\n",
                text(screen, R.id.textView2));
    }

    @Test
    public void aSpanAcrossTheSpringClockChangeKeepsItsWholeDays() {
        // In this zone one day of the span is 23 hours long; the expected 182 days and 182 x 24 =
        // 4,368 hours show the span still counts whole days.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Age screen = start(Age.class);
        pickDate(screen, R.id.dp1, 2020, 0, 1);
        pickDate(screen, R.id.dp2, 2020, 6, 1);
        assertEquals("Age: 0 years 6 months 0 days\nIn months: 6 months\nIn weeks: 26 weeks\nIn days: 182\n"
                + "Hours: 4,368 approx.\nMinutes: 262,080 approx.\nSeconds: 15,724,800 approx.\n",
                text(screen, R.id.textView2));
    }

    @Test
    public void anEndBeforeTheStartAsksToCheckTheDates() {
        Age screen = start(Age.class);
        pickDate(screen, R.id.dp1, 2010, 2, 5);
        pickDate(screen, R.id.dp2, 2000, 10, 20);
        // An end before the start gives a message instead of a negative span.
        assertEquals("Check the dates", text(screen, R.id.textView2));
    }

    @Test
    public void daysAreBorrowedFromTheMonthBeforeTheEndMonth() {
        Age screen = start(Age.class);
        pickDate(screen, R.id.dp1, 2010, 0, 31);
        // The 58 days give 8 weeks 2 days and 58 x 24 = 1,392 hours.
        pickDate(screen, R.id.dp2, 2010, 2, 30);
        // Jan 31 to Mar 30: 1 month, then February's 28 days - 31 + 30 = 27 days; 58 days in all
        assertEquals("Age: 0 years 1 months 27 days\nIn months: 1 months 27 days\nIn weeks: 8 weeks 2 days\n"
                + "In days: 58\nHours: 1,392 approx.\nMinutes: 83,520 approx.\nSeconds: 5,011,200 approx.\n",
                text(screen, R.id.textView2));
    }
}
