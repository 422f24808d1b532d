/*
 * Checks that a last-period date, handed in through the date picker helper, produces the fertile
 * window text.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OvulationTest {
    @Test
    public void fertileWindowFromTheLastPeriod() {
        Ovulation screen = start(Ovulation.class);
        // The month is zero-based as in Calendar, so 2 is March, and a period on 1 March gives a
        // window from 8 to 19 March.
        pickDate(screen, R.id.dp1, 2024, 2, 1);
        assertEquals("Ovulation: Mar 8, 2024 - Mar 19, 2024", text(screen, R.id.textView2));
    }
}
