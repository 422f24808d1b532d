/*
 * Checks that the percentage difference screen updates as values are typed and rounds its result
 * to two decimals in the label.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PercentageDifferenceTest {
    @Test
    public void showsTheDifferenceAgainstTheMean() {
        PercentageDifference screen = start(PercentageDifference.class);
        type(screen, R.id.editText, "1");
        // No button is pressed: the second field alone triggers the result, which rounds 66.666...
        // up to 66.67 rather than cutting it to 66.66.
        type(screen, R.id.editText2, "2");
        // 1 / 1.5 * 100 = 66.666...
        assertEquals("Percentage Difference: 66.67%", text(screen, R.id.textView3));
    }
}
