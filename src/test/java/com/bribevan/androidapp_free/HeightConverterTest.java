/*
 * Checks the live height converter: centimetres typed into txt_h show as feet and inches, and
 * after rb_i is clicked the feet and inch fields show as whole centimetres. No button press is
 * needed.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeightConverterTest {
    @Test
    public void centimetresToFeetAndInchesAndBack() {
        HeightConverter screen = start(HeightConverter.class);
        // Inches are rounded to the nearest whole inch, so 6.93 shows as 7.
        type(screen, R.id.txt_h, "170");
        // 170 / 30.48 = 5.577 ft: 5 ft and 0.577 x 12 = 6.93, so 7 in
        assertEquals("5 ft 7 in", text(screen, R.id.tv_out));
        click(screen, R.id.rb_i);
        type(screen, R.id.txt_hft, "5");
        type(screen, R.id.txt_hin, "7");
        // (5 + 7 / 12) x 30.48 = 170.18 cm
        assertEquals("170 cm", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointCountsAsZero() {
        HeightConverter screen = start(HeightConverter.class);
        // A lone decimal point is taken as zero rather than flagged, so the output still shows a
        // height.
        type(screen, R.id.txt_h, ".");
        assertEquals("0 ft 0 in", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointInFeetCountsAsZero() {
        HeightConverter screen = start(HeightConverter.class);
        click(screen, R.id.rb_i);
        type(screen, R.id.txt_hft, ".");
        type(screen, R.id.txt_hin, "6");
        // 6 x 2.54 = 15.24 cm
        assertEquals("15 cm", text(screen, R.id.tv_out));
    }
}
