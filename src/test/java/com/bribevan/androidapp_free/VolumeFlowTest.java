/*
 * Checks the volume flow converter. After unit 16 is picked in opt_u, typing 60 updates the
 * results without a button press, and two of them are compared.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VolumeFlowTest {
    @Test
    public void litresPerMinuteShowInLitresPerSecondAndCubicMetresPerHour() {
        VolumeFlow screen = start(VolumeFlow.class);
        pick(screen, R.id.opt_u, 16);
        type(screen, R.id.txt_v, "60");
        // 60 L/min = 1 L/s = 3.6 m3/h
        assertEquals("1", text(screen, 18));
        assertEquals("3.6", text(screen, 3));
    }
}
