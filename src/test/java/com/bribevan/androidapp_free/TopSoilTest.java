/*
 * Checks the topsoil screen. Length, width and depth, each with a unit, give a volume. It comes
 * out in cubic metres with the default units and in cubic feet once all three units are switched
 * to option 1.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TopSoilTest {
    @Test
    public void cubicMetresOrCubicFeetWhenAnyUnitIsImperial() {
        TopSoil screen = start(TopSoil.class);
        type(screen, R.id.txt_fl, "10");
        type(screen, R.id.txt_fw, "5");
        // With default units, a depth of 10 must be centimetres: 10 × 5 × 0.1 gives the 5 cubic
        // metres checked.
        type(screen, R.id.txt_tw, "10");
        click(screen, R.id.btn_calculate);
        assertEquals("Topsoil: 5 cubic metre", text(screen, R.id.tv_out));
        pick(screen, R.id.opt_fl, 1);
        pick(screen, R.id.opt_fw, 1);
        pick(screen, R.id.opt_tw, 1);
        type(screen, R.id.txt_tw, "4");
        click(screen, R.id.btn_calculate);
        // 10 ft x 5 ft x 1/3 ft = 16.67 ft3.
        assertEquals("Topsoil: 16.67 cubic foot", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        TopSoil screen = start(TopSoil.class);
        // The lone point refuses the whole calculation rather than counting as zero.
        type(screen, R.id.txt_fl, ".");
        type(screen, R.id.txt_fw, "5");
        type(screen, R.id.txt_tw, "10");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
