/*
 * Checks the temperature screen, which converts as a value is typed. It also checks the favourite
 * star in the action bar, which stores the screen's name in the favorites preferences and swaps
 * the star icon.
 */
package com.bribevan.androidapp_free;

import android.support.v7.view.menu.ActionMenuItemView;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.content.Context.MODE_PRIVATE;
import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {
    @Test
    public void fahrenheitShowsCelsiusAndKelvin() {
        Temperature screen = start(Temperature.class);
        pick(screen, R.id.opt_u, 0);
        type(screen, R.id.txt_v, "212");
        // Results show at least one decimal, as 212.0, and at most two. Celsius is (212 - 32) ×
        // 5/9 = 100, and kelvin adds 273.15.
        assertEquals("212.0", text(screen, R.id.res0));
        assertEquals("100.0", text(screen, R.id.res1));
        assertEquals("373.15", text(screen, R.id.res2));
    }

    @Test
    public void favouriteStarStoresAndRemovesTheScreen() {
        Temperature screen = start(Temperature.class);
        ActionMenuItemView star = screen.findViewById(R.id.action_fav);
        star.performClick();
        // The first click stores the screen name under fav_list_debug and shows the filled star;
        // the second click removes the key and restores the outlined star.
        assertEquals("Temperature", screen.getSharedPreferences("favorites", MODE_PRIVATE).getString("fav_list_debug", null));
        assertEquals(R.drawable.baseline_star_white_24, shadowOf(star.getItemData().getIcon()).getCreatedFromResId());
        star.performClick();
        assertNull(screen.getSharedPreferences("favorites", MODE_PRIVATE).getString("fav_list_debug", null));
        assertEquals(R.drawable.baseline_star_border_white_24, shadowOf(star.getItemData().getIcon()).getCreatedFromResId());
    }

    @Test
    public void aMinusAndAPointCountAsZero() {
        Temperature screen = start(Temperature.class);
        pick(screen, R.id.opt_u, 0);
        // Text that is only a sign and a point is read as 0 °F, and (0 - 32) × 5/9 = -17.777...
        // shows as -17.78 °C.
        type(screen, R.id.txt_v, "-.");
        assertEquals("0.0", text(screen, R.id.res0));
        assertEquals("-17.78", text(screen, R.id.res1));
    }
}
