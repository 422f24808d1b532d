/*
 * Exercises the fractions screen: two fractions, either of which can be a mixed number once its
 * check box is on, are combined by the operation picked in opt_o and computed through
 * CalculateButton.press. An improper result is shown with its mixed form after it, the two joined
 * by a dot operator. A zero or missing denominator ends in Invalid input.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.CalculateButton.press;
import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FractionsTest {
    @Test
    public void addsAMixedNumberAndAFraction() {
        Fractions screen = start(Fractions.class);
        // Checking checkBox1 lets the first fraction take a whole part from txt_m1.
        click(screen, R.id.checkBox1);
        type(screen, R.id.txt_m1, "1");
        type(screen, R.id.txt_n1, "1");
        type(screen, R.id.txt_d1, "2");
        type(screen, R.id.txt_n2, "2");
        type(screen, R.id.txt_d2, "3");
        press(screen);
        // 1 1/2 + 2/3 = 9/6 + 4/6 = 13/6 = 2 1/6
        assertEquals("13/6 = 2\u22c51/6", text(screen, R.id.tv_out));
    }

    @Test
    public void dividesAndComparesWithTheSignInTheNumerator() {
        Fractions screen = start(Fractions.class);
        type(screen, R.id.txt_n1, "1");
        type(screen, R.id.txt_d1, "2");
        type(screen, R.id.txt_n2, "-3");
        type(screen, R.id.txt_d2, "4");
        // Position 3 divides, which flips the second fraction, and the reduced result keeps the
        // minus sign on the numerator.
        pick(screen, R.id.opt_o, 3);
        press(screen);
        // 1/2 * 4/-3 = 4/-6 = -2/3
        assertEquals("-2/3", text(screen, R.id.tv_out));
        // Position 4 compares the same two fractions by cross-multiplying instead of computing a
        // new value.
        pick(screen, R.id.opt_o, 4);
        press(screen);
        // 1*4 = 4 against -3*2 = -6
        assertEquals("1/2 > -3/4", text(screen, R.id.tv_out));
    }

    @Test
    public void simplifiesTheFirstFractionAlone() {
        Fractions screen = start(Fractions.class);
        // Position 5 needs only the first fraction: 6/8 divided through by their greatest common
        // divisor 2 gives 3/4, and the blank second fraction raises no error.
        pick(screen, R.id.opt_o, 5);
        type(screen, R.id.txt_n1, "6");
        type(screen, R.id.txt_d1, "8");
        press(screen);
        assertEquals("3/4", text(screen, R.id.tv_out));
    }

    @Test
    public void blankDenominatorCountsAsOneOnlyForAPlainFraction() {
        Fractions screen = start(Fractions.class);
        type(screen, R.id.txt_n1, "1");
        type(screen, R.id.txt_d1, "2");
        // txt_d2 is left blank on purpose.
        type(screen, R.id.txt_n2, "3");
        press(screen);
        // 1/2 + 3/1 = 7/2
        assertEquals("7/2 = 3\u22c51/2", text(screen, R.id.tv_out));
        // With checkBox2 on, the second denominator is still blank, and the same blank now gives
        // Invalid input.
        click(screen, R.id.checkBox2);
        type(screen, R.id.txt_m2, "1");
        type(screen, R.id.txt_n2, "1");
        press(screen);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aZeroDenominatorOrDividingByZeroIsInvalidInput() {
        Fractions screen = start(Fractions.class);
        type(screen, R.id.txt_n1, "1");
        // A zero denominator is rejected even under the operation the screen starts with.
        type(screen, R.id.txt_d1, "0");
        type(screen, R.id.txt_n2, "2");
        type(screen, R.id.txt_d2, "3");
        press(screen);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
        type(screen, R.id.txt_d1, "2");
        // Dividing by 0/3 would need 3/0, so the screen must report Invalid input instead of a
        // result.
        type(screen, R.id.txt_n2, "0");
        pick(screen, R.id.opt_o, 3);
        press(screen);
        // 1/2 divided by 0/3
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
