/*
 * Tests the area calculator, where the shape picked in opt_s shows only that shape's input group,
 * btn_calculate reads its fields, and tv_out gives the area to two decimals with trailing zeros
 * dropped, as 6 and 12.57 show.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AreaCalculatorTest {
    @Test
    public void circleArea() {
        AreaCalculator screen = start(AreaCalculator.class);
        pick(screen, R.id.opt_s, 7);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.v_circle).getVisibility());
        // Picking the circle also hides the triangle group.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.v_triangle).getVisibility());
        type(screen, R.id.txt_ca, "2");
        click(screen, R.id.btn_calculate);
        // pi x 2² = 12.566
        assertEquals("Area: 12.57 square units", text(screen, R.id.tv_out));
    }

    @Test
    public void triangleFromThreeSidesAndSegment() {
        AreaCalculator screen = start(AreaCalculator.class);
        // Index 1 takes a triangle's three sides.
        pick(screen, R.id.opt_s, 1);
        type(screen, R.id.txt_tha, "3");
        type(screen, R.id.txt_thb, "4");
        type(screen, R.id.txt_thc, "5");
        click(screen, R.id.btn_calculate);
        // s = 6, sqrt(6 x 3 x 2 x 1) = 6
        assertEquals("Area: 6 square units", text(screen, R.id.tv_out));
        // Changing shape clears the previous result before any new calculation.
        pick(screen, R.id.opt_s, 9);
        assertEquals("", text(screen, R.id.tv_out));
        type(screen, R.id.txt_sega, "90");
        type(screen, R.id.txt_segr, "2");
        click(screen, R.id.btn_calculate);
        // quarter circle pi, less the right triangle 2 x 2 / 2 = 2
        assertEquals("Area: 1.14 square units", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointGivesNoArea() {
        AreaCalculator screen = start(AreaCalculator.class);
        // No shape is picked, so the starting shape's txt_ta and txt_tb are used; the "." counts
        // as 0, giving an area of 0 rather than Invalid input.
        type(screen, R.id.txt_ta, ".");
        type(screen, R.id.txt_tb, "4");
        click(screen, R.id.btn_calculate);
        assertEquals("Area: 0 square units", text(screen, R.id.tv_out));
    }
}
