/*
 * Checks the acceleration converter: unit index 13 with a value of 1 fills the result rows, read
 * here by row number, with 1 g in m/s² and ft/s².
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccelerationTest {
    @Test
    public void standardGravityShowsInMetresAndFeetPerSecondSquared() {
        Acceleration screen = start(Acceleration.class);
        pick(screen, R.id.opt_u, 13);
        type(screen, R.id.txt_v, "1");
        // 1 g = 9.80665 m/s2 = 9.80665 / 0.3048 ft/s2
        assertEquals("9.80665", text(screen, 1));
        // Row 6 is the m/s² figure divided by 0.3048, shown to 11 decimals, while 9.80665 keeps
        // all its digits.
        assertEquals("32.17404855643", text(screen, 6));
    }
}
