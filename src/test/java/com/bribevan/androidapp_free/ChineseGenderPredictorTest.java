/*
 * Enters a lunar age and a month on the gender predictor and checks the chart answer and its
 * age-range message. It also checks that the toolbar star toggles the screen's entry in the
 * "favorites" preferences. The same screen is reused across calculations within a test, so each
 * click recomputes from the current fields.
 */
package com.bribevan.androidapp_free;

import android.support.v7.view.menu.ActionMenuItemView;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChineseGenderPredictorTest {
    @Test
    public void theChartAnswersForAgeAndMonth() {
        ChineseGenderPredictor screen = start(ChineseGenderPredictor.class);
        type(screen, R.id.txt_a, "18");
        // Month options are zero-based: index 0 is the first month and index 11 is the last.
        pick(screen, R.id.opt_m, 0);
        click(screen, R.id.calculate);
        assertEquals("Gender Predictor: Girl", text(screen, R.id.tv_out));

        type(screen, R.id.txt_a, "45");
        pick(screen, R.id.opt_m, 11);
        click(screen, R.id.calculate);
        assertEquals("Gender Predictor: Boy", text(screen, R.id.tv_out));
    }

    @Test
    public void anAgeOutsideTheChartShowsAMessage() {
        ChineseGenderPredictor screen = start(ChineseGenderPredictor.class);
        // 46 and 17 lie just outside the chart's 18–45 range; both ends give the same message.
        type(screen, R.id.txt_a, "46");
        click(screen, R.id.calculate);
        assertEquals("The chart covers lunar ages 18 to 45 only", text(screen, R.id.tv_out));
        type(screen, R.id.txt_a, "17");
        click(screen, R.id.calculate);
        assertEquals("The chart covers lunar ages 18 to 45 only", text(screen, R.id.tv_out));
    }

    @Test
    public void favouriteStarStoresAndRemovesTheScreen() {
        ChineseGenderPredictor screen = start(ChineseGenderPredictor.class);
        // The star is the toolbar's ActionMenuItemView. The first click stores
        // "ChineseGenderPredictor" under "fav_list_debug", and the second click removes the key
        // entirely, so its value reads as null.
        ActionMenuItemView star = screen.findViewById(R.id.action_fav);
        star.performClick();
        assertEquals("ChineseGenderPredictor", screen.getSharedPreferences("favorites", MODE_PRIVATE).getString("fav_list_debug", null));
        star.performClick();
        assertNull(screen.getSharedPreferences("favorites", MODE_PRIVATE).getString("fav_list_debug", null));
    }

    @Test
    public void anAgeTooLongForAnIntIsOutsideTheChart() {
        ChineseGenderPredictor screen = start(ChineseGenderPredictor.class);
        // Eleven digits exceed Integer.MAX_VALUE (2147483647), so the age cannot be parsed as an
        // int and is reported as outside the chart.
        type(screen, R.id.txt_a, "99999999999");
        click(screen, R.id.calculate);
        assertEquals("The chart covers lunar ages 18 to 45 only", text(screen, R.id.tv_out));
    }
}
