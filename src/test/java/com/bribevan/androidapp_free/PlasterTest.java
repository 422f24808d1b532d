/*
 * Checks the plaster estimate: a wall's length and width go in, and the calculate click writes
 * area, cement weight, cement bags and sand volume as lines in one output view.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlasterTest {
    @Test
    public void plasterForAWall() {
        Plaster screen = start(Plaster.class);
        type(screen, R.id.txt_wl, "10");
        type(screen, R.id.txt_ww, "3");
        // Nothing is computed until the click. Cement rounds to whole kilograms and the bag count
        // rounds up, so 6.1 bags becomes 7.
        click(screen, R.id.btn_calculate);
        // 30 m² x 0.027 m = 0.81 m³; cement 0.81 / 4 x 1506 = 304.97 kg (305), 0.2025 x 1000 / 33.2 = 6.1 bags (7);
        // sand 1.15 x 0.81 = 0.9315 m³
        assertEquals("Wall area: 30 square metre\nCement (kg): 305\nCement bags (50 kg): 7\nSand: 0.93 cubic metre\n",
                text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        Plaster screen = start(Plaster.class);
        // A lone decimal point is text but not a number, so it must give the error message rather
        // than a result.
        type(screen, R.id.txt_wl, ".");
        type(screen, R.id.txt_ww, "3");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
