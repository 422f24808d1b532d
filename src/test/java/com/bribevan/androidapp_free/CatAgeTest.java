/*
 * Types an age into the cat age screen and reads the result, which updates as the text changes
 * with no button press. Ages beyond the range, including ones too long to parse, give the range
 * message instead.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CatAgeTest {
    @Test
    public void humanYearsAndTheRange() {
        CatAge screen = start(CatAge.class);
        type(screen, R.id.editText6, "5");
        // 24 for the first two years, then 4 a year: 24 + 3 x 4.
        assertEquals("Cat age: 36", text(screen, R.id.textView2));
        // 22 is one above the top of the 1–21 range.
        type(screen, R.id.editText6, "22");
        assertEquals("Enter an age between 1 and 21!", text(screen, R.id.textView2));
    }

    @Test
    public void anAgeTooLongForALongIsOutOfRange() {
        CatAge screen = start(CatAge.class);
        // Twenty digits exceed Long.MAX_VALUE (nineteen digits), so the input cannot be parsed; it
        // gets the range message instead of crashing the screen.
        type(screen, R.id.editText6, "99999999999999999999");
        assertEquals("Enter an age between 1 and 21!", text(screen, R.id.textView2));
    }
}
