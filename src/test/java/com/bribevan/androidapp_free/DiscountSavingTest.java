/*
 * Checks the discount screen in two modes, finding the selling price from list price and discount,
 * or the discount from both prices. Each mode shows only the input fields it needs. The
 * calculation is triggered through CalculateButton.press, since that button has no id.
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
public class DiscountSavingTest {
    @Test
    public void findsTheSalePriceAtStart() {
        DiscountSaving screen = start(DiscountSaving.class);
        // At start the selling-price field is hidden, because that mode computes it.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_sp).getVisibility());
        type(screen, R.id.txt_lp, "100");
        type(screen, R.id.txt_d, "20");
        press(screen);
        assertEquals("Selling price: 80", text(screen, R.id.tv_out));
    }

    @Test
    public void findsTheDiscountFromBothPrices() {
        DiscountSaving screen = start(DiscountSaving.class);
        // opt_s at index 2 switches to finding the discount, hiding the discount field and showing
        // the selling-price field.
        pick(screen, R.id.opt_s, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.txt_d).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_sp).getVisibility());
        type(screen, R.id.txt_lp, "100");
        type(screen, R.id.txt_sp, "80");
        press(screen);
        // (100 − 80) / 100 = 20%.
        assertEquals("Discount (%): 20%", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        DiscountSaving screen = start(DiscountSaving.class);
        // A lone point as the list price gives the invalid-input message.
        type(screen, R.id.txt_lp, ".");
        type(screen, R.id.txt_d, "20");
        press(screen);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
