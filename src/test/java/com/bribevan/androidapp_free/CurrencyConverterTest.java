/*
 * Types an amount and picks currencies, checking the converted value, which updates without a
 * button press and is grouped with commas.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterTest {
    @Test
    public void poundsConvertToRupeesThroughTheEuroRates() {
        CurrencyConverter screen = start(CurrencyConverter.class);
        type(screen, R.id.txt_v, "10");
        assertEquals("11.05", text(screen, R.id.tv_out)); // 10 EUR x 1.1050 USD per EUR
        // Source and target are chosen by zero-based option index: 2 for the source and 3 for the
        // target here.
        pick(screen, R.id.opt_f, 2);
        pick(screen, R.id.opt_t, 3);
        // 10 GBP / 0.86905 GBP per EUR x 91.9045 INR per EUR = 1057.528...
        assertEquals("1,057.53", text(screen, R.id.tv_out));
    }
}
