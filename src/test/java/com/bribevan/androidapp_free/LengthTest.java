/*
 * Checks the length converter: one value typed in the picked unit fills every output row by
 * numeric id. Feet and inches are shown as "feet - inches", with the inches rounded up to the next
 * quarter. Picking feet and inches swaps the single input for two fields, and the picked unit is
 * remembered for the next start.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.Spinner;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LengthTest {
    @Test
    public void feetAndInchesShowInMetresAndInches() {
        Length screen = start(Length.class);
        // Position 1 is feet and inches, which shows the two-field input and hides the single one.
        pick(screen, R.id.opt_u, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unit_double).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.unit_single).getVisibility());
        type(screen, R.id.txt_v1, "5");
        type(screen, R.id.txt_v2, "6");
        // 5.5 ft = 5.5 * 0.3048 m = 1.6764 m = 66 in
        assertEquals("1.6764", text(screen, 1));
        // Row 2 shows the same length written as feet - inches.
        assertEquals("5 - 6", text(screen, 2));
        assertEquals("66", text(screen, 6));
    }

    @Test
    public void lastUnitComesBackAndQuarterInchRoundsUp() {
        // Picking unit 4 on a screen that is then dropped still stores the choice for later
        // starts.
        pick(start(Length.class), R.id.opt_u, 4);
        Length screen = start(Length.class);
        screen = start(Length.class);
        assertEquals(4, ((Spinner) screen.findViewById(R.id.opt_u)).getSelectedItemPosition());
        // 100 cm = 3.2808 ft: 3 ft 3.37 in, and the .37 in rounds up to the next quarter, 2/4
        type(screen, R.id.txt_v, "100");
        // Quarters are not reduced, so half an inch shows as 2/4.
        assertEquals("3 - 3 2/4", text(screen, 2));
        assertEquals("1", text(screen, 1));
    }

    @Test
    public void aLonePointInFeetCountsAsZero() {
        Length screen = start(Length.class);
        pick(screen, R.id.opt_u, 1);
        // A lone point in the feet field counts as zero, so only the 6 inches are converted.
        type(screen, R.id.txt_v1, ".");
        type(screen, R.id.txt_v2, "6");
        // 6 in = 0.5 ft = 0.1524 m
        assertEquals("0.1524", text(screen, 1));
    }
}
