/*
 * Checks the live watt-hour to amp-hour conversion, in which the voltage field starts out filled
 * and the result is shown in whole amp-hours.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KwhAhTest {
    @Test
    public void wattHoursOverVoltageGiveWholeAmpHours() {
        KwhAh screen = start(KwhAh.class);
        type(screen, R.id.txt_w, "1000");
        assertEquals("Battery capacity: 83 Ah", text(screen, R.id.tv_out)); // 1000 / 12 = 83.3
        // Clearing the voltage leaves nothing to divide by, and the screen shows Invalid input.
        type(screen, R.id.txt_v, "");
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
