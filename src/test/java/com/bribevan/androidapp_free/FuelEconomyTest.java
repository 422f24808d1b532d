/*
 * Checks that the fuel economy converter shows every unit from the value in txt_v, and that
 * picking another input unit recomputes all rows from the same typed number.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FuelEconomyTest {
    @Test
    public void distancePerVolumeAndVolumePerDistanceInvert() {
        FuelEconomy screen = start(FuelEconomy.class);
        pick(screen, R.id.opt_u, 0);
        type(screen, R.id.txt_v, "20");
        // 20 km/L = 100 / 20 L/100 km
        assertEquals("5", text(screen, 4));
        // txt_v keeps 20, and only its unit changes, from km/L to L/100 km.
        pick(screen, R.id.opt_u, 3);
        // 20 L/100 km = 100 / 20 km/L; 20 / 100 * 42.51437074302721 US gal/100 mi
        assertEquals("5", text(screen, 1));
        assertEquals("8.50287414861", text(screen, 5));
    }
}
