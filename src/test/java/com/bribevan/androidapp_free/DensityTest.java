/*
 * Types a density in the default unit and reads the converted values from the result rows by their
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
public class DensityTest {
    @Test
    public void gramPerMillilitreShowsInKilogramsAndPounds() {
        Density screen = start(Density.class);
        type(screen, R.id.txt_v, "1");
        // 1 g/mL = 1000 kg/m3 = 1 kg/L = 1000 / 16.01846337 lb/ft3
        assertEquals("1,000", text(screen, 2));
        assertEquals("1", text(screen, 3));
        // 1000 / 16.01846337 = 62.42796059158, shown to eleven decimal places.
        assertEquals("62.42796059158", text(screen, 8));
    }
}
