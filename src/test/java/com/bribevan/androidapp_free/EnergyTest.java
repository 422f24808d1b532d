/*
 * Checks that a value typed in one energy unit is shown in the other units, with each output view
 * found by a plain numeric id.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EnergyTest {
    @Test
    public void kilowattHourShowsInJoulesAndWattHours() {
        Energy screen = start(Energy.class);
        // Position 5 of the unit list is kilowatt-hours, and the typed value alone fills the rows
        // without any button press.
        pick(screen, R.id.opt_u, 5);
        type(screen, R.id.txt_v, "1");
        // 1 kWh = 3,600,000 J = 3,600 kJ = 1,000 Wh
        assertEquals("3,600,000", text(screen, 1));
        assertEquals("3,600", text(screen, 2));
        assertEquals("1,000", text(screen, 5));
    }
}
