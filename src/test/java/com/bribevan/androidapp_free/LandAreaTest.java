/*
 * Checks the land area screen, where each press of btn_lot adds a row of three side fields and
 * calculate adds up the triangle area of every row. A row that cannot form a triangle adds
 * nothing, and the other rows still count.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LandAreaTest {
    @Test
    public void plotOfTwoTriangles() {
        LandArea screen = start(LandArea.class);
        // With no rows added, calculate asks for dimensions instead of showing an area of zero.
        click(screen, R.id.btn_calculate);
        assertEquals("Add plot dimensions", text(screen, R.id.tv_out));
        // Two presses make two rows, whose six sides take the ids 3 to 8.
        click(screen, R.id.btn_lot);
        click(screen, R.id.btn_lot);
        // row k holds sides with ids 3k, 3k + 1, 3k + 2
        type(screen, 3, "3");
        type(screen, 4, "4");
        type(screen, 5, "5");
        type(screen, 6, "5");
        type(screen, 7, "12");
        type(screen, 8, "13");
        click(screen, R.id.btn_calculate);
        // 3-4-5 and 5-12-13 right triangles: 6 + 30
        assertEquals("Area: 36 square units", text(screen, R.id.tv_out));
    }

    @Test
    public void aRowThatIsNoTriangleAddsNothing() {
        // the 3-4-5 row gives 6; a lone "." or sides 1, 1, 5 (1 + 1 is shorter than 5) give nothing
        assertEquals("Area: 6 square units", areaOfTwoRows("3", "4", "5", ".", "12", "13"));
        // Sides 1, 1 and 5 break the triangle inequality, so that row is skipped instead of making
        // the whole result invalid.
        assertEquals("Area: 6 square units", areaOfTwoRows("3", "4", "5", "1", "1", "5"));
    }

    /* Adds two rows, types the six sides into them and returns the shown area */
    private static String areaOfTwoRows(String... sides) {
        // Each call starts a fresh screen, so two calls in one test never share rows.
        LandArea screen = start(LandArea.class);
        click(screen, R.id.btn_lot);
        click(screen, R.id.btn_lot);
        // row k holds sides with ids 3k, 3k + 1, 3k + 2
        for (int i = 0; i < sides.length; i++) {
            // Side i goes to id 3 + i, which fills the first row and then the second, in order.
            type(screen, 3 + i, sides[i]);
        }
        click(screen, R.id.btn_calculate);
        return text(screen, R.id.tv_out);
    }
}
