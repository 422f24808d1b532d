/*
 * Drives the number converter through Screen's helpers: it picks the first unit, types 5 and
 * checks three result rows, looked up by bare integer view ids rather than named ids.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NumberConverterTest {
    @Test
    public void millionsShownInEveryUnit() {
        NumberConverter screen = start(NumberConverter.class);
        // Every row below is recalculated from this one picked unit and the typed value.
        pick(screen, R.id.opt_u, 0);
        type(screen, R.id.txt_v, "5");
        // rows have ids index + 1: 5 million = 5,000 thousand (row 3) = 50 lakh (row 4) = 0.5 crore (row 5)
        assertEquals("5,000", text(screen, 3));
        assertEquals("50", text(screen, 4));
        assertEquals("0.5", text(screen, 5));
    }
}
