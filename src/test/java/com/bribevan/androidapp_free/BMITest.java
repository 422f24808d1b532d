/*
 * Tests the BMI screen, which takes age, sex, height and weight and on calculate shows BMI, body
 * fat and BMR. Checking rb_i swaps the metric layout for the imperial one, and a child's age
 * switches the body fat figure to another formula. A blank field or a lone "." gives Invalid input
 * instead of figures.
 */
package com.bribevan.androidapp_free;

import android.widget.RadioButton;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BMITest {
    @Test
    public void metricAdultWoman() {
        BMI screen = start(BMI.class);
        type(screen, R.id.txt_a, "30");
        pick(screen, R.id.opt_s, 0);
        type(screen, R.id.txt_h, "170");
        type(screen, R.id.txt_w, "65");
        click(screen, R.id.calculate);
        // 65 / 1.7² = 22.49; body fat 1.2 x 22.49 + 0.23 x 30 - 5.4 = 28.49; BMR 10 x 65 + 6.25 x
        // 170 - 5 x 30 - 161 = 1,401.5.
        assertEquals("BMI: 22.49\nBody fat: 28.49%\nBMR: 1,401.5 calories/day", text(screen, R.id.tv_out));
    }

    @Test
    public void imperialBoyUsesTheChildFormulaAndTheMaleOffsets() {
        BMI screen = start(BMI.class);
        ((RadioButton) screen.findViewById(R.id.rb_i)).setChecked(true);
        // Checking rb_i shows the imperial layout and hides the metric one.
        assertTrue(screen.findViewById(R.id.bmi_imperial_layout).isShown());
        assertFalse(screen.findViewById(R.id.bmi_metric_layout).isShown());
        type(screen, R.id.txt_a, "10");
        pick(screen, R.id.opt_s, 1);
        type(screen, R.id.txt_hft, "4");
        type(screen, R.id.txt_hin, "7");
        type(screen, R.id.txt_wlb, "77");
        click(screen, R.id.calculate);
        // 4 ft 7 in = 1.397 m and 77 lb = 34.93 kg, so BMI is 17.896, shown as 17.9; body fat 1.51
        // x 17.896 - 0.7 x 10 - 3.6 + 1.4 = 17.82; BMR 10 x 34.93 + 6.25 x 139.7 - 50 + 5 =
        // 1,177.39.
        assertEquals("BMI: 17.9\nBody fat: 17.82%\nBMR: 1,177.39 calories/day", text(screen, R.id.tv_out));
    }

    @Test
    public void aBlankFieldIsInvalidInput() {
        BMI screen = start(BMI.class);
        type(screen, R.id.txt_h, "170");
        type(screen, R.id.txt_w, "65");
        click(screen, R.id.calculate);
        // Age is left blank, so height and weight alone give no figures.
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointInImperialHeightIsInvalidInput() {
        BMI screen = start(BMI.class);
        ((RadioButton) screen.findViewById(R.id.rb_i)).setChecked(true);
        type(screen, R.id.txt_a, "30");
        // A lone "." in feet counts as invalid here, not as zero.
        type(screen, R.id.txt_hft, ".");
        type(screen, R.id.txt_wlb, "150");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointInMetricHeightIsInvalidInput() {
        BMI screen = start(BMI.class);
        type(screen, R.id.txt_a, "30");
        type(screen, R.id.txt_h, ".");
        type(screen, R.id.txt_w, "65");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
