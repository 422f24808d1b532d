/*
 * Checks the shopping screen, which prices a quantity from a unit price or finds the quantity a
 * sum of money buys, converting between price and quantity units. Results show after
 * CalculateButton.press.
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
public class ShoppingTest {
    @Test
    public void pricesAQuantityInAnotherUnit() {
        Shopping screen = start(Shopping.class);
        // Position 1 of the opt_p spinner buys in grams against a price per kilogram, per the
        // comment below.
        pick(screen, R.id.opt_p, 1);
        type(screen, R.id.txt_sp, "100");
        type(screen, R.id.txt_pq, "250");
        press(screen);
        // 100 per kg is 0.1 per g; 250 g cost 25
        assertEquals("Price: 25", text(screen, R.id.tv_out));
    }

    @Test
    public void findsTheQuantityAMoneyBuysInTheChosenUnits() {
        Shopping screen = start(Shopping.class);
        pick(screen, R.id.opt_u, 4);
        pick(screen, R.id.opt_s, 2);
        type(screen, R.id.txt_sp, "6");
        type(screen, R.id.txt_pq, "3");
        // Typing a sum of money clears the quantity field, so only one of the two is left as the
        // input the press solves from.
        type(screen, R.id.txt_pp, "2");
        assertEquals("", text(screen, R.id.txt_pq));
        press(screen);
        // 6 per dozen is 0.5 per piece; 2 buys 4 pieces
        assertEquals("Quantity: 4 piece", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        Shopping screen = start(Shopping.class);
        // A lone point in the price field must give the error message.
        type(screen, R.id.txt_sp, ".");
        type(screen, R.id.txt_pq, "250");
        press(screen);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
