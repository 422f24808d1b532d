/*
 * Picks birth dates and checks the zodiac sign and element, which follow the Chinese new year
 * rather than January 1, and the message for years outside the table.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChineseZodiacTest {
    @Test
    public void signAndElementTurnAtChineseNewYear() {
        ChineseZodiac screen = start(ChineseZodiac.class);
        // pickDate takes a zero-based month, so 2 is March: 15 March 1990 falls after that year's
        // new year.
        pickDate(screen, R.id.dp1, 1990, 2, 15);
        assertEquals("Sign: Horse\nElement: Yang Metal", text(screen, R.id.textView2));
        // New year 1990 fell on Jan 27: Jan 20 still belongs to 1989, the Yin Earth Snake.
        pickDate(screen, R.id.dp1, 1990, 0, 20);
        assertEquals("Sign: Snake\nElement: Yin Earth", text(screen, R.id.textView2));
        // 2044 is one year past the last year the screen covers.
        pickDate(screen, R.id.dp1, 2044, 5, 1);
        assertEquals("Enter a year between 1924 and 2043!", text(screen, R.id.textView2));
    }
}
