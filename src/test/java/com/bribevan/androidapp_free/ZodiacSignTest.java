/*
 * Checks the zodiac sign screen, which updates as the day and month change. With the starting
 * month, day 19 and day 20 fall on either side of a sign's cut-off. A day the picked month lacks
 * shows a message.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZodiacSignTest {
    @Test
    public void signChangesAfterTheCutOffAndADayPastTheMonthIsRefused() {
        ZodiacSign screen = start(ZodiacSign.class);
        type(screen, R.id.txt_d, "19");
        assertEquals("Zodiac Sign: Capricorn", text(screen, R.id.tv_out));
        type(screen, R.id.txt_d, "20");
        assertEquals("Zodiac Sign: Aquarius", text(screen, R.id.tv_out));
        type(screen, R.id.txt_d, "31");
        pick(screen, R.id.opt_m, 3);
        assertEquals("Check the dates", text(screen, R.id.tv_out));
    }
}
