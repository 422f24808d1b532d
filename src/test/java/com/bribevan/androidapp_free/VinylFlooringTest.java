/*
 * Checks the vinyl flooring screen. Room length and width and the roll width, each with a unit,
 * give the area and the roll length needed, and a lone point in a field is refused.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VinylFlooringTest {
    @Test
    public void rollLengthInFeet() {
        VinylFlooring screen = start(VinylFlooring.class);
        type(screen, R.id.txt_fl, "10");
        pick(screen, R.id.opt_fl, 1);
        type(screen, R.id.txt_fw, "12");
        pick(screen, R.id.opt_fw, 1);
        type(screen, R.id.txt_tw, "12");
        // Option 1 for all three sizes switches them to feet, so both the area and the roll length
        // are given in feet.
        pick(screen, R.id.opt_tw, 1);
        click(screen, R.id.btn_calculate);
        // 10 ft x 12 ft = 120 ft², over a 12 ft wide roll: 10 ft
        assertEquals("Area to be paved: 120 square foot\nMaterial required: 10 foot", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        VinylFlooring screen = start(VinylFlooring.class);
        type(screen, R.id.txt_fl, ".");
        type(screen, R.id.txt_fw, "12");
        type(screen, R.id.txt_tw, "12");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
