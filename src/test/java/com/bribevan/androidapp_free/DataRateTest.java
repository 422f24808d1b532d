/*
 * Chooses a data rate unit, types a value and reads converted values from the result rows by their
 * position.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataRateTest {
    @Test
    public void megabytesPerSecondShownInBitUnits() {
        DataRate screen = start(DataRate.class);
        // opt_u at index 8 is the megabyte-per-second entry the figures below assume; text(screen,
        // n) reads the nth row.
        pick(screen, R.id.opt_u, 8);
        type(screen, R.id.txt_v, "1");
        // 1 MB/s = 8,000,000 bit/s (row 1) = 8,000,000 / 1024 = 7,812.5 Kibit/s (row 4)
        assertEquals("8,000,000", text(screen, 1));
        assertEquals("7,812.5", text(screen, 4));
    }
}
