/*
 * Checks the volume calculator. Picking a shape in opt_s shows only that shape's input group. Its
 * fields are filled, and calculate prints the volume rounded to two places in cubic units.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VolumeCalculatorTest {
    @Test
    public void coneFrustumVolume() {
        VolumeCalculator screen = start(VolumeCalculator.class);
        // Index 7 selects the cone frustum, so its group becomes visible and the cube group is
        // gone.
        pick(screen, R.id.opt_s, 7);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.v_cone_frustum).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.v_cube).getVisibility());
        type(screen, R.id.txt_cfr1, "1");
        type(screen, R.id.txt_cfr2, "2");
        type(screen, R.id.txt_cfh, "3");
        click(screen, R.id.btn_calculate);
        // pi x 3 x (1 + 2 + 4) / 3 = 7 pi = 21.991
        assertEquals("Volume: 21.99 cubic units", text(screen, R.id.tv_out));
    }

    @Test
    public void halfFullHorizontalCylinder() {
        VolumeCalculator screen = start(VolumeCalculator.class);
        pick(screen, R.id.opt_s, 9);
        type(screen, R.id.txt_hcr, "1");
        type(screen, R.id.txt_hcl, "2");
        // A fill height of 1 equals the radius, so the tank is half full.
        type(screen, R.id.txt_hch, "1");
        click(screen, R.id.btn_calculate);
        // half of pi x 1² x 2
        assertEquals("Volume: 3.14 cubic units", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointGivesNoVolume() {
        VolumeCalculator screen = start(VolumeCalculator.class);
        // Unlike the other calculators here, a lone point yields a zero volume instead of the
        // error message.
        type(screen, R.id.txt_ca, ".");
        click(screen, R.id.btn_calculate);
        assertEquals("Volume: 0 cubic units", text(screen, R.id.tv_out));
    }
}
