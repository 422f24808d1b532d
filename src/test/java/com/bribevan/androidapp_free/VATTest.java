/*
 * Checks the tax screen, which recalculates as fields change. An amount and a rate give the tax
 * and the amount with tax added, or, after rb_exc is clicked, the amount with tax taken out.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VATTest {
    @Test
    public void addsTaxOrTakesItOut() {
        VAT screen = start(VAT.class);
        type(screen, R.id.editText, "200");
        type(screen, R.id.editText2, "10");
        // The screen adds a percent sign to the rate that was typed.
        assertEquals("10%", text(screen, R.id.editText2));
        assertEquals("Tax: 20\nAmount with tax: 220", text(screen, R.id.textView2));
        click(screen, R.id.rb_exc);
        type(screen, R.id.editText, "220");
        // 220 / 1.1 = 200
        assertEquals("Tax: 20\nAmount without tax: 200", text(screen, R.id.textView2));
    }

    @Test
    public void clearedAmountOrRateShowsNoResult() {
        VAT screen = start(VAT.class);
        type(screen, R.id.editText2, "10");
        type(screen, R.id.editText, "200");
        // A lone point in the amount, or an empty rate, blanks the result instead of showing an
        // error.
        type(screen, R.id.editText, ".");
        assertEquals("", text(screen, R.id.textView2));
        type(screen, R.id.editText, "200");
        type(screen, R.id.editText2, "");
        assertEquals("", text(screen, R.id.textView2));
    }
}
