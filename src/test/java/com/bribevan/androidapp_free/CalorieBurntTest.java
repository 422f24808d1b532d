/*
 * Picks an activity and distance unit, types a distance and a body weight, then checks the
 * calories line, plus the invalid-input message for a lone point.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalorieBurntTest {
    @Test
    public void runningFiveKilometresAtSeventyKilograms() {
        CalorieBurnt screen = start(CalorieBurnt.class);
        // pick(...) takes zero-based option positions: index 1 on opt_a and opt_d, and index 0 on
        // opt_w.
        pick(screen, R.id.opt_a, 1);
        type(screen, R.id.txt_d, "5");
        pick(screen, R.id.opt_d, 1);
        type(screen, R.id.txt_w, "70");
        pick(screen, R.id.opt_w, 0);
        click(screen, R.id.calculate);
        assertEquals("Calories Burnt: 378.77 kilocalorie", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        CalorieBurnt screen = start(CalorieBurnt.class);
        // A distance of "." alone cannot be parsed, so the result is the invalid-input message,
        // not a number.
        type(screen, R.id.txt_d, ".");
        type(screen, R.id.txt_w, "70");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
