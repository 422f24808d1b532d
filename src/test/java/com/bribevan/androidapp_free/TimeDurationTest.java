/*
 * Checks the time duration screen. A start and an end time in 12-hour form give the span between
 * them, wrapping past midnight when the end is earlier, and an end hour of 13 is refused.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeDurationTest {
    @Test
    public void durationWrapsPastMidnightAndRejectsAnHourOutOfRange() {
        TimeDuration screen = start(TimeDuration.class);
        type(screen, R.id.txt_th, "11");
        type(screen, R.id.txt_tm, "0");
        // Option 1 of opt_t marks the start as PM, while the end keeps its default, which the
        // expected span shows is AM.
        pick(screen, R.id.opt_t, 1);
        type(screen, R.id.txt_th2, "1");
        type(screen, R.id.txt_tm2, "15");
        click(screen, R.id.btn_calculate);
        // 11:00 PM to 1:15 AM: 60 + 75 minutes.
        assertEquals("Time Duration: 2 hours 15 minutes", text(screen, R.id.tv_out));
        type(screen, R.id.txt_th2, "13");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
