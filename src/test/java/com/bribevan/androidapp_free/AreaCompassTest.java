/*
 * Tests AreaCompass, which reads legs written as distance:bearing separated by commas and walks
 * them from the origin, bearing 0 along y and 90 along x. It closes the path back to the start and
 * reports the enclosed area with the x and y of each point. An empty field falls back to sample
 * legs, malformed input shows Invalid input, and btn_help opens HelpAreaCompass.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaCompassTest {
    @Test
    public void walkedLegsEncloseASquare() {
        AreaCompass screen = start(AreaCompass.class);
        type(screen, R.id.editText, "10:0, 10:90, 10:180");
        // The lists hold the start and the end of each typed leg; the closing leg back to the
        // origin adds no point, and trim drops whitespace around the output.
        click(screen, R.id.btn_calculate);
        // north 10, east 10, south 10, then back west to the start: a 10 x 10 square
        assertEquals("Area: 100 square units\n\nx: [0.0, 0.0, 10.0, 10.0]\ny: [0.0, 10.0, 10.0, 0.0]",
                text(screen, R.id.textView).trim());
    }

    @Test
    public void emptyInputUsesTheSampleLegsAndBadPairsAreRejected() {
        AreaCompass screen = start(AreaCompass.class);
        click(screen, R.id.btn_calculate);
        // east 10, south 20, west 10: a 10 x 20 rectangle
        assertTrue(text(screen, R.id.textView).startsWith("Area: 200 square units"));
        // "20" has no bearing, so the whole input is rejected.
        type(screen, R.id.editText, "10:90,20");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.textView));
        // A single leg is rejected too.
        type(screen, R.id.editText, "10:90");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.textView));
    }

    @Test
    public void helpButtonOpensTheHelpScreen() {
        AreaCompass screen = start(AreaCompass.class);
        click(screen, R.id.btn_help);
        // The click names HelpAreaCompass as its target; building that screen from the same intent
        // checks that it opens with the title Help.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HelpAreaCompass.class.getName(), intent.getComponent().getClassName());
        HelpAreaCompass help = Robolectric.buildActivity(HelpAreaCompass.class, intent).setup().get();
        assertEquals("Help", help.getTitle().toString());
    }

    @Test
    public void aBearingOf360PointsNorth() {
        AreaCompass screen = start(AreaCompass.class);
        // 360 is taken as 0, so the legs trace the same square.
        type(screen, R.id.editText, "10:360, 10:90, 10:180");
        click(screen, R.id.btn_calculate);
        // the same 10 x 10 square as 10:0, 10:90, 10:180
        assertTrue(text(screen, R.id.textView).startsWith("Area: 100 square units"));
    }
}
