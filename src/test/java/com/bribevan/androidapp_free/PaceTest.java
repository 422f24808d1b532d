/*
 * Checks the pace converter in both directions: it picks a unit, types a value and reads result
 * rows by their integer ids.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PaceTest {
    @Test
    public void paceAndSpeedConvertBothWays() {
        Pace screen = start(Pace.class);
        // Position 5 is min/km and position 7 is km/h, as the comments below work out. Picking a
        // new unit alone recomputes the rows with no retyping.
        pick(screen, R.id.opt_u, 5);
        type(screen, R.id.txt_v, "5");
        // 5 min/km = 30 s/100 m; 5 min/km = 12 km/h
        assertEquals("30", text(screen, 4));
        assertEquals("12", text(screen, 8));
        pick(screen, R.id.opt_u, 7);
        // 5 km/h = 60 / 5 min/km = 12 min/km
        assertEquals("12", text(screen, 6));
    }
}
