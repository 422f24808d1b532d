/*
 * Checks the trip cost screen: distance, fuel economy and fuel price, each with its own unit
 * picker, are read when calculate is pressed. They give a cost and a volume in litres. US gallons
 * are converted at 3.785411784 litres.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FuelCostTest {
    @Test
    public void costAndLitresOfATrip() {
        FuelCost screen = start(FuelCost.class);
        type(screen, R.id.txt_d, "100");
        type(screen, R.id.txt_m, "25");
        type(screen, R.id.txt_p, "3");
        click(screen, R.id.btn_calculate);
        // 100 mi at 25 mpg = 4 US gal = 15.14 L, at 3 a gallon = 12.
        assertEquals("Fuel cost: 12\nFuel consumed: 15.14 litre", text(screen, R.id.tv_out));
        // Distance, economy and price units are all switched, while txt_d and txt_p keep 100 and
        // 3, so only the economy field is retyped.
        pick(screen, R.id.opt_d, 1);
        pick(screen, R.id.opt_m, 3);
        pick(screen, R.id.opt_p, 2);
        type(screen, R.id.txt_m, "8");
        click(screen, R.id.btn_calculate);
        // 100 km at 8 L/100 km = 8 L, at 3 a litre = 24.
        assertEquals("Fuel cost: 24\nFuel consumed: 8 litre", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        FuelCost screen = start(FuelCost.class);
        // A lone decimal point in the distance is not a number, and this screen must not read it
        // as zero.
        type(screen, R.id.txt_d, ".");
        type(screen, R.id.txt_m, "25");
        type(screen, R.id.txt_p, "3");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
