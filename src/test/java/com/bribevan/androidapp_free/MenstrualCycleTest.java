/*
 * Checks the cycle screen, which lists the next twelve period dates from a start date and a cycle
 * length in days, after calculate is pressed.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MenstrualCycleTest {
    @Test
    public void nextTwelvePeriodsFromAPickedDate() {
        MenstrualCycle screen = start(MenstrualCycle.class);
        // Month 2 is March, as the expected list shows, and each date comes 28 days after the one
        // before, starting at Mar 29.
        pickDate(screen, R.id.dp1, 2024, 2, 1);
        type(screen, R.id.editText4, "28");
        click(screen, R.id.calculate);
        assertEquals("Next period dates:\nMar 29, 2024\nApr 26, 2024\nMay 24, 2024\nJun 21, 2024\nJul 19, 2024\n"
                + "Aug 16, 2024\nSep 13, 2024\nOct 11, 2024\nNov 8, 2024\nDec 6, 2024\nJan 3, 2025\nJan 31, 2025\n",
                text(screen, R.id.textView2));
    }

    @Test
    public void aBlankCycleLengthIsInvalidInput() {
        MenstrualCycle screen = start(MenstrualCycle.class);
        // A date typed into the text field does not help when the cycle length is blank.
        type(screen, R.id.editText, "Mar 1, 2024");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.textView2));
    }

    @Test
    public void aCycleLengthTooLongForAnIntIsInvalidInput() {
        MenstrualCycle screen = start(MenstrualCycle.class);
        pickDate(screen, R.id.dp1, 2024, 2, 1);
        // 99999999999 is above the int limit, so it is rejected rather than wrapped.
        type(screen, R.id.editText4, "99999999999");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.textView2));
    }
}
