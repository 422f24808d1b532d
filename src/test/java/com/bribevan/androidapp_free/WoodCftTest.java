/*
 * Checks the timber volume screen. Length, width and thickness, each with its own unit, give a
 * volume in cubic feet rounded to two places, and a lone point in a field is refused.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WoodCftTest {
    @Test
    public void cubicFeetOfATimber() {
        WoodCft screen = start(WoodCft.class);
        type(screen, R.id.txt_l, "2");
        // Option 2 makes the length metres and option 3 makes width and thickness centimetres, as
        // the 0.2 m and 0.05 m below show.
        pick(screen, R.id.opt_l, 2);
        type(screen, R.id.txt_w, "20");
        pick(screen, R.id.opt_w, 3);
        type(screen, R.id.txt_t, "5");
        pick(screen, R.id.opt_t, 3);
        click(screen, R.id.btn_calculate);
        // 2 m x 0.2 m x 0.05 m = 0.02 m³ = 0.02 / 0.3048³ ft³ = 0.706 ft³
        assertEquals("Wood: 0.71 cubic foot", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        WoodCft screen = start(WoodCft.class);
        type(screen, R.id.txt_l, ".");
        type(screen, R.id.txt_w, "20");
        type(screen, R.id.txt_t, "5");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
