/*
 * Checks the weight converter, which converts as text is typed. Unit 2 shows two fields, stones
 * and pounds, and unit 1 takes a single pound value. One result shows whole stones and pounds
 * joined by a dash.
 */
package com.bribevan.androidapp_free;

import android.view.View;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeightTest {
    @Test
    public void stonesAndPoundsShowInKilogramsAndPounds() {
        Weight screen = start(Weight.class);
        // Picking unit 2 must make the unit_double group visible before its two fields can be
        // typed into.
        pick(screen, R.id.opt_u, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unit_double).getVisibility());
        type(screen, R.id.txt_v1, "10");
        type(screen, R.id.txt_v2, "7");
        // 10 st 7 lb = 10.5 st = 10.5 * 6.35029318 kg = 66.67807839 kg = 147 lb
        assertEquals("66.67807839", text(screen, 1));
        assertEquals("147", text(screen, 2));
        assertEquals("10 - 7", text(screen, 3));
    }

    @Test
    public void poundsRoundToTheNearestWholePoundAndCarryIntoStones() {
        Weight screen = start(Weight.class);
        pick(screen, R.id.opt_u, 1);
        // 13.6 lb = 0 st 13.6 lb: rounds to 14 lb, which carries to 1 st 0 lb
        type(screen, R.id.txt_v, "13.6");
        assertEquals("1 - 0", text(screen, 3));
    }

    @Test
    public void aLonePointInStonesOrPoundsCountsAsZero() {
        Weight screen = start(Weight.class);
        pick(screen, R.id.opt_u, 2);
        // The point is typed before the stones, so it is still in place when the result is read.
        type(screen, R.id.txt_v2, ".");
        type(screen, R.id.txt_v1, "10");
        // 10 st = 10 * 6.35029318 kg
        assertEquals("63.5029318", text(screen, 1));
        // Now stones hold the lone point and pounds hold 7, so only the pounds count.
        type(screen, R.id.txt_v1, ".");
        type(screen, R.id.txt_v2, "7");
        // 7 lb = 0.5 st
        assertEquals("3.17514659", text(screen, 1));
    }
}
