/*
 * Tests the angle converter: unit index 1 shows a degrees, minutes, seconds group whose three
 * fields add up to one angle, index 10 takes radians, and results are read back by row number. An
 * empty field or a lone "." in the group counts as zero.
 */
package com.bribevan.androidapp_free;

import android.view.View;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AngleTest {
    @Test
    public void degreesMinutesSecondsFieldsAddUp() {
        Angle screen = start(Angle.class);
        pick(screen, R.id.opt_u, 1);
        // Picking index 1 makes unit_triple visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unit_triple).getVisibility());
        type(screen, R.id.txt_v31, "10");
        // With minutes empty, 10° = 600′ and 36″ = 0.6′.
        type(screen, R.id.txt_v33, "36");
        // 10 deg 36 s = 600.6 arcmin
        assertEquals("600.6", text(screen, 4));
        // Editing any of the three fields recomputes from all three: 10 + 30/60 + 36/3600 =
        // 10.51°.
        type(screen, R.id.txt_v32, "30");
        // 10 deg 30 min 36 s = 10.51 deg = 630.6 arcmin
        assertEquals("10.51", text(screen, 1));
        assertEquals("10° 30′ 36″", text(screen, 2));
        assertEquals("630.6", text(screen, 4));
    }

    @Test
    public void radianShowsInDegreesAndQuadrants() {
        Angle screen = start(Angle.class);
        pick(screen, R.id.opt_u, 10);
        // π radians is 180°, and row 10 reads 180 / 90 = 2 quadrants.
        type(screen, R.id.txt_v, "3.141592653589793");
        assertEquals("180", text(screen, 1));
        assertEquals("180° 0′ 0″", text(screen, 2));
        assertEquals("2", text(screen, 10));
    }

    @Test
    public void aLonePointInAnotherFieldCountsAsZero() {
        Angle screen = start(Angle.class);
        pick(screen, R.id.opt_u, 1);
        // The "." in minutes counts as 0, so 10 in degrees alone gives 10.
        type(screen, R.id.txt_v32, ".");
        type(screen, R.id.txt_v31, "10");
        assertEquals("10", text(screen, 1));
        type(screen, R.id.txt_v31, ".");
        type(screen, R.id.txt_v32, "30");
        // 30 min = 0.5 deg
        assertEquals("0.5", text(screen, 1));
    }
}
