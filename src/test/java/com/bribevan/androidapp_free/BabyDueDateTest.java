/*
 * Tests BabyDueDate: the last-period date picked in dp1 is echoed into editText and gives a
 * conception date 14 days and a due date 280 days later. A start 17 days before today also reports
 * how far the pregnancy has gone.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BabyDueDateTest {
    @Test
    public void conceptionAndDueDateFromTheLastPeriod() {
        BabyDueDate screen = start(BabyDueDate.class);
        pickDate(screen, R.id.dp1, 2024, 0, 10);
        assertEquals("Jan 10, 2024", text(screen, R.id.editText));
        assertEquals("Conception Date: Jan 24, 2024\nDue Date: Oct 17, 2024\n", text(screen, R.id.textView2));
    }

    @Test
    public void anOngoingPregnancyShowsItsWeek() {
        BabyDueDate screen = start(BabyDueDate.class);
        // The start is set relative to today's date, so the expected week stays true whenever the
        // test runs.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -17);
        pickDate(screen, R.id.dp1, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE));
        // The week line is the third of the output; 17 days = 2 x 7 + 3.
        assertEquals("Pregnancy week: 2 weeks 3 days", text(screen, R.id.textView2).split("\n")[2]);
    }
}
