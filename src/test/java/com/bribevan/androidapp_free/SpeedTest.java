/*
 * Checks the speed converter: one metre per second typed in the first unit fills the kilometre,
 * foot and mile rows, read by integer view ids.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    @Test
    public void metrePerSecondShowsInKilometresPerHourFeetAndMiles() {
        Speed screen = start(Speed.class);
        pick(screen, R.id.opt_u, 0);
        type(screen, R.id.txt_v, "1");
        // 1 m/s = 3.6 km/h = 1 / 0.3048 ft/s = 1 / 0.44704 mi/h
        assertEquals("3.6", text(screen, 9));
        // Results keep up to eleven decimals, while an exact value like 3.6 shows with no padding
        // zeros.
        assertEquals("3.28083989501", text(screen, 7));
        assertEquals("2.23693629205", text(screen, 12));
    }
}
