/*
 * Checks the right-triangle solver. From two of sides a, b, c and angles A, B it fills the rest on
 * click, rounded to two decimals. It reports when the inputs cannot fix one triangle, or are too
 * few.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SquareCheckTest {
    @Test
    public void twoSidesGiveTheHypotenuseAndAngles() {
        SquareCheck screen = start(SquareCheck.class);
        type(screen, R.id.txt_a, "3");
        type(screen, R.id.txt_b, "4");
        // Whole results such as 5 show without decimals, and the angles are rounded to two places.
        click(screen, R.id.btn_calculate);
        // c = sqrt(9 + 16) = 5, A = atan(3/4) = 36.87°, B = 90 - A
        assertEquals("a = 3, b = 4, c = 5, ∠A = 36.87°, ∠B = 53.13°", text(screen, R.id.tv_out));
    }

    @Test
    public void hypotenuseAndAngleOrTooLittleInput() {
        SquareCheck screen = start(SquareCheck.class);
        // A hypotenuse with one acute angle fixes the whole triangle.
        type(screen, R.id.txt_c, "2");
        type(screen, R.id.txt_aa, "30");
        click(screen, R.id.btn_calculate);
        // a = 2 sin 30° = 1, b = 2 cos 30° = 1.732
        assertEquals("a = 1, b = 1.73, c = 2, ∠A = 30°, ∠B = 60°", text(screen, R.id.tv_out));
        // Clearing c leaves only angles A and B, which fix the shape but not the size, hence no
        // unique solution.
        type(screen, R.id.txt_c, "");
        type(screen, R.id.txt_ab, "60");
        click(screen, R.id.btn_calculate);
        assertEquals("No unique solution!", text(screen, R.id.tv_out));
        // With only angle A left, a single value is invalid input rather than an ambiguous
        // triangle.
        type(screen, R.id.txt_ab, "");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        SquareCheck screen = start(SquareCheck.class);
        type(screen, R.id.txt_a, ".");
        type(screen, R.id.txt_b, "4");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
