/*
 * Checks the volume converter. With unit 13 picked, typing 1 fills the results at once, and three
 * are compared with exact values for one US gallon.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VolumeTest {
    @Test
    public void usGallonShowsInLitresCubicInchesAndPints() {
        Volume screen = start(Volume.class);
        pick(screen, R.id.opt_u, 13);
        type(screen, R.id.txt_v, "1");
        // 1 US gal = 3.785411784 L = 231 in3 = 8 US pt
        assertEquals("3.785411784", text(screen, 2));
        assertEquals("231", text(screen, 8));
        assertEquals("8", text(screen, 19));
    }
}
