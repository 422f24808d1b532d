/*
 * Checks the time converter, which updates its results as text is typed, with no calculate button.
 * Seconds are the unit at start, and option 0 shows separate hour, minute and second fields whose
 * sum is converted.
 */
package com.bribevan.androidapp_free;

import android.view.View;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeTest {
    @Test
    public void secondsAreTheFirstUnitAndShowAsHoursMinutesSeconds() {
        Time screen = start(Time.class);
        type(screen, R.id.txt_v, "5400");
        // 5400 s = 90 min = 1 h 30 min = 1.5 h
        assertEquals("1 : 30 : 0", text(screen, 1));
        assertEquals("90", text(screen, 6));
        assertEquals("1.5", text(screen, 7));
    }

    @Test
    public void hoursMinutesSecondsFieldsAddUp() {
        Time screen = start(Time.class);
        pick(screen, R.id.opt_u, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unit_hms).getVisibility());
        type(screen, R.id.txt_vt1, "1");
        type(screen, R.id.txt_vt3, "45");
        type(screen, R.id.txt_vt2, "30");
        // 1 h 30 min 45 s = 3600 + 1800 + 45 s
        assertEquals("5,445", text(screen, 5));
        assertEquals("1 : 30 : 45", text(screen, 1));
    }

    @Test
    public void aLonePointInMinutesCountsAsZero() {
        Time screen = start(Time.class);
        pick(screen, R.id.opt_u, 0);
        // The lone point stays in minutes while hours are typed, so the 3,600 shows it added
        // nothing.
        type(screen, R.id.txt_vt2, ".");
        type(screen, R.id.txt_vt1, "1");
        assertEquals("3,600", text(screen, 5));
    }
}
