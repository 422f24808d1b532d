/*
 * Checks the tip splitter, which recalculates on each keystroke. A bill, a tip percent and a
 * number of people give the tip, the total and each person's share.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TipSplitTest {
    @Test
    public void splitsBillAndTip() {
        TipSplit screen = start(TipSplit.class);
        type(screen, R.id.editText, "50");
        type(screen, R.id.editText2, "15");
        type(screen, R.id.editText3, "2");
        // 15% of 50 = 7.5; 57.5 / 2 = 28.75
        assertEquals("Tip: 7.5\nTotal: 57.5\nPer person: 28.75", text(screen, R.id.textView2));
        // A cleared tip field counts as zero tip, not as an error.
        type(screen, R.id.editText2, "");
        assertEquals("Tip: 0\nTotal: 50\nPer person: 25", text(screen, R.id.textView2));
        // Zero people would divide by zero, so the screen shows the error message.
        type(screen, R.id.editText3, "0");
        assertEquals("Invalid input", text(screen, R.id.textView2));
    }
}
