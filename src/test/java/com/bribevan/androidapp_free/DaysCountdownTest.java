/*
 * Picks a date relative to today's clock and checks the whole-day countdown text, or the message
 * for a date already past.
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
public class DaysCountdownTest {
    @Test
    public void countsPartDaysUpAndRejectsAPastDate() {
        DaysCountdown screen = start(DaysCountdown.class);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 10);
        pickDate(screen, R.id.dp1, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        // Midnight ten days on is 9 days and a part away from now: counted as 10.
        assertEquals("10 days to go", text(screen, R.id.textView2));
        // −11 from the +10 date lands on yesterday, which is in the past and gives the error
        // message.
        day.add(Calendar.DATE, -11);
        pickDate(screen, R.id.dp1, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        assertEquals("Check the dates", text(screen, R.id.textView2));
    }
}
