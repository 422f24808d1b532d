/*
 * Runs the time addition screen twice in one test. The second run inherits every field the first
 * left set, so each field that must differ is retyped or cleared first.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeAdditionTest {
    @Test
    public void addingCarriesMinutesAndSubtractingWrapsBackADay() {
        TimeAddition screen = start(TimeAddition.class);
        type(screen, R.id.txt_th, "11");
        type(screen, R.id.txt_tm, "50");
        // Option 1 of opt_t makes the start 11:50 PM, because only PM plus 20 minutes crosses
        // midnight to the 12:10 AM expected.
        pick(screen, R.id.opt_t, 1);
        type(screen, R.id.txt_mm, "20");
        click(screen, R.id.btn_calculate);
        assertEquals("12:10 AM", text(screen, R.id.tv_out));
        type(screen, R.id.txt_th, "12");
        type(screen, R.id.txt_tm, "30");
        pick(screen, R.id.opt_t, 0);
        // Option 1 of opt_c makes the screen subtract, as the earlier result shows.
        pick(screen, R.id.opt_c, 1);
        type(screen, R.id.txt_hh, "25");
        // An empty minutes field counts as zero; otherwise the 20 from the first run would still
        // apply.
        type(screen, R.id.txt_mm, "");
        click(screen, R.id.btn_calculate);
        // 00:30 less 25 hours is 23:30 the day before.
        assertEquals("11:30 PM", text(screen, R.id.tv_out));
    }
}
