/*
 * Checks that AhKwh multiplies amp hours by the nominal voltage and refreshes as each field is
 * typed, without a button; until a voltage is typed, 12 V is used.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AhKwhTest {
    @Test
    public void ampHoursTimesVoltageGiveWattHours() {
        AhKwh screen = start(AhKwh.class);
        type(screen, R.id.txt_i, "100");
        assertEquals("Battery capacity: 1,200 watt hour", text(screen, R.id.tv_out)); // 100 Ah x 12 V
        // Typing a voltage recomputes at once: 100 x 24 = 2,400.
        type(screen, R.id.txt_v, "24");
        assertEquals("Battery capacity: 2,400 watt hour", text(screen, R.id.tv_out));
    }
}
