/*
 * Checks the markup screen, which works out the selling price, the cost or the markup from the
 * other two, as picked in opt_s. The field for the unknown value is hidden, and the result is
 * computed through CalculateButton.press.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import static com.bribevan.androidapp_free.CalculateButton.press;
import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MarkupTest {
    @Test
    public void findsTheSellingPriceAtStart() {
        Markup screen = start(Markup.class);
        // At start the selling price is the unknown, so its field is gone, and 80 raised by 25
        // percent gives 100.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_sp).getVisibility());
        type(screen, R.id.txt_cp, "80");
        type(screen, R.id.txt_m, "25");
        press(screen);
        assertEquals("Selling price: 100", text(screen, R.id.tv_out));
    }

    @Test
    public void findsTheMarkupOnTheCost() {
        Markup screen = start(Markup.class);
        // Position 2 solves for the markup: (100 - 80) / 80 gives 25 percent of the cost, not of
        // the price.
        pick(screen, R.id.opt_s, 2);
        type(screen, R.id.txt_cp, "80");
        type(screen, R.id.txt_sp, "100");
        press(screen);
        assertEquals("Markup: 25%", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        Markup screen = start(Markup.class);
        type(screen, R.id.txt_cp, ".");
        type(screen, R.id.txt_m, "25");
        press(screen);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInputWhenFindingTheCost() {
        Markup screen = start(Markup.class);
        // Position 1 solves for the cost from the selling price, and a lone point there must be
        // rejected too.
        pick(screen, R.id.opt_s, 1);
        type(screen, R.id.txt_sp, ".");
        type(screen, R.id.txt_m, "25");
        press(screen);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
