/*
 * Checks the area converter with 1 acre, unit index 5, read back in square metres, square feet,
 * square yards and hectares from result rows 1, 2, 5 and 7.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AreaTest {
    @Test
    public void acreShowsInSquareFeetYardsAndHectares() {
        Area screen = start(Area.class);
        pick(screen, R.id.opt_u, 5);
        type(screen, R.id.txt_v, "1");
        // 1 acre = 4046.8564224 m2 = 4046.8564224 / 0.09290304 ft2 = 43560 ft2 = 43560 / 9 yd2
        assertEquals("4,046.8564224", text(screen, 1));
        assertEquals("43,560", text(screen, 2));
        // 43,560 ft² / 9 = 4,840 yd², and row 7 is the square metres / 10,000.
        assertEquals("4,840", text(screen, 5));
        assertEquals("0.40468564224", text(screen, 7));
    }
}
