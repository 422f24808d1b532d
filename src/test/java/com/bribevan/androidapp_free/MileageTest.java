/*
 * Checks the mileage screen: the distance and the fuel used give a fuel economy in the picked
 * unit, rounded to two places and recomputed when calculate is pressed.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MileageTest {
    @Test
    public void milesPerGallonAndLitresPer100Km() {
        Mileage screen = start(Mileage.class);
        type(screen, R.id.txt_d, "100");
        type(screen, R.id.txt_f, "4");
        click(screen, R.id.btn_calculate);
        // The default units are miles and US gallons, so 100 / 4 = 25.
        assertEquals("Fuel mileage: 25 miles per gallon (us)", text(screen, R.id.tv_out));
        // Position 3 gives litres per 100 km from the same 100 mi and 4 gal that are still typed
        // in.
        pick(screen, R.id.opt_u, 3);
        click(screen, R.id.btn_calculate);
        // 4 x 3.785411784 L over 160.9344 km, times 100 = 9.4086.
        assertEquals("Fuel mileage: 9.41 litres per 100 km", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        Mileage screen = start(Mileage.class);
        // A lone decimal point in the distance gives Invalid input rather than a mileage.
        type(screen, R.id.txt_d, ".");
        type(screen, R.id.txt_f, "4");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
