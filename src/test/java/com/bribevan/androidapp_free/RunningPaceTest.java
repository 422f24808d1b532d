/*
 * Checks the running pace screen: a distance with its unit and a time in hours and minutes give,
 * on click, the pace in the unit picked.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RunningPaceTest {
    @Test
    public void tenKilometresInFiftyMinutes() {
        RunningPace screen = start(RunningPace.class);
        type(screen, R.id.txt_d, "10");
        // Position 1 of the distance spinner is kilometres here, as the expected 50 minutes over
        // 10 km = 5 min/km shows.
        pick(screen, R.id.opt_d, 1);
        type(screen, R.id.txt_m, "50");
        pick(screen, R.id.opt_u, 5);
        click(screen, R.id.calculate);
        assertEquals("Pace: 5 Minutes per kilometre", text(screen, R.id.tv_out));

        // After switching the output unit the test clicks again, so the new text comes from a
        // fresh calculation: 5 min/km × 1.609344 km per mile ≈ 8.047 min/mile.
        pick(screen, R.id.opt_u, 0);
        click(screen, R.id.calculate);
        assertEquals("Pace: 8.047 Minutes per mile", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        RunningPace screen = start(RunningPace.class);
        type(screen, R.id.txt_d, ".");
        type(screen, R.id.txt_m, "50");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void hoursTooLongForAnIntAreInvalidInput() {
        RunningPace screen = start(RunningPace.class);
        type(screen, R.id.txt_d, "10");
        // Eleven digits exceed the largest int, so the hours field must give the error message
        // rather than a result.
        type(screen, R.id.txt_h, "99999999999");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
