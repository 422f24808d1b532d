/*
 * Checks the profit margin screen in its two modes. By default it takes cost and selling price and
 * shows the margin; picking position 0 of the mode spinner shows the margin field and solves for
 * the selling price instead. Results appear only after CalculateButton.press.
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
public class ProfitMarginTest {
    @Test
    public void findsTheMarginOnTheSellingPrice() {
        ProfitMargin screen = start(ProfitMargin.class);
        // The margin field stays hidden until a mode that needs it is picked.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_m).getVisibility());
        type(screen, R.id.txt_cp, "80");
        type(screen, R.id.txt_sp, "100");
        press(screen);
        assertEquals("Margin: 20%", text(screen, R.id.tv_out));
    }

    @Test
    public void findsTheSellingPriceOrAsksForBothFields() {
        ProfitMargin screen = start(ProfitMargin.class);
        pick(screen, R.id.opt_s, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_m).getVisibility());
        type(screen, R.id.txt_cp, "80");
        // With the margin still empty the press must report invalid input. Typing the margin and
        // pressing again gives the price.
        press(screen);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
        type(screen, R.id.txt_m, "20");
        press(screen);
        // 80 / (1 - 0.2)
        assertEquals("Selling price: 100", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        ProfitMargin screen = start(ProfitMargin.class);
        // A lone point in the cost field is rejected rather than read as zero.
        type(screen, R.id.txt_cp, ".");
        type(screen, R.id.txt_sp, "100");
        press(screen);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
