/*
 * Enters age, sex, height, weight and activity on the calorie intake screen, in metric and in
 * imperial units, and checks the daily intake shown with a grouping separator.
 */
package com.bribevan.androidapp_free;

import android.widget.RadioButton;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalorieIntakeTest {
    @Test
    public void sedentaryManInMetricUnits() {
        CalorieIntake screen = start(CalorieIntake.class);
        type(screen, R.id.txt_a, "30");
        pick(screen, R.id.opt_s, 1);
        type(screen, R.id.txt_h, "175");
        type(screen, R.id.txt_w, "70");
        pick(screen, R.id.opt_a, 0);
        click(screen, R.id.calculate);
        // 2,308.25 equals 1.4 × (10 × 70 + 6.25 × 175 − 5 × 30 + 5) = 1.4 × 1648.75.
        assertEquals("Calorie intake: 2,308.25 calories/day", text(screen, R.id.tv_out));
    }

    @Test
    public void veryActiveWomanInImperialUnits() {
        CalorieIntake screen = start(CalorieIntake.class);
        ((RadioButton) screen.findViewById(R.id.rb_i)).setChecked(true);
        type(screen, R.id.txt_a, "30");
        pick(screen, R.id.opt_s, 0);
        type(screen, R.id.txt_hft, "5");
        type(screen, R.id.txt_hin, "9");
        type(screen, R.id.txt_wlb, "154");
        pick(screen, R.id.opt_a, 2);
        click(screen, R.id.calculate);
        assertEquals("Calorie intake: 2,965.81 calories/day", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        CalorieIntake screen = start(CalorieIntake.class);
        type(screen, R.id.txt_a, "30");
        // A lone point in the height field makes the whole calculation invalid, even though age
        // and weight are valid.
        type(screen, R.id.txt_h, ".");
        type(screen, R.id.txt_w, "70");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
