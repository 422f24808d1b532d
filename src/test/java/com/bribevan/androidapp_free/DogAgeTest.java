/*
 * Types an age into the dog age screen and reads the result as the text changes. It checks the
 * range message for ages above 18 and for input too long to parse.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DogAgeTest {
    @Test
    public void humanYearsAndTheRange() {
        DogAge screen = start(DogAge.class);
        type(screen, R.id.editText6, "5");
        // 12 a year for two years, then 4 a year: 24 + 3 x 4.
        assertEquals("Dog age: 36", text(screen, R.id.textView2));
        // 19 is one above the top of the 1–18 range.
        type(screen, R.id.editText6, "19");
        assertEquals("Enter an age between 1 and 18!", text(screen, R.id.textView2));
    }

    @Test
    public void anAgeTooLongForALongIsOutOfRange() {
        DogAge screen = start(DogAge.class);
        // Twenty digits exceed Long.MAX_VALUE, so parsing fails and the range message is shown
        // instead of a crash.
        type(screen, R.id.editText6, "99999999999999999999");
        assertEquals("Enter an age between 1 and 18!", text(screen, R.id.textView2));
    }
}
