/*
 * Checks that the percentage change screen recalculates once both fields hold text, with no button
 * to press, and shows the signed change measured from the first value.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PercentageChangeTest {
    @Test
    public void showsTheChangeFromTheOldValue() {
        PercentageChange screen = start(PercentageChange.class);
        type(screen, R.id.editText, "100");
        type(screen, R.id.editText2, "80");
        // 100 to 80 is (80 - 100) / 100 = -20%, and the label keeps the minus sign.
        assertEquals("Percentage Change: -20%", text(screen, R.id.textView3));
    }
}
