/*
 * Checks the ideal weight screen, which turns a height into a healthy weight range after calculate
 * is pressed. The range is given in kilograms for centimetres, and in pounds once rb_i switches
 * the input to feet and inches.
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
public class IdealWeightTest {
    @Test
    public void healthyRangeInKilogramsThenInPounds() {
        IdealWeight screen = start(IdealWeight.class);
        type(screen, R.id.txt_h, "170");
        click(screen, R.id.calculate);
        assertEquals("Healthy weight: 53.46 kilogram - 72.22 kilogram", text(screen, R.id.tv_out));

        ((RadioButton) screen.findViewById(R.id.rb_i)).setChecked(true);
        // 5 ft 7 in is 67 in, or 170.18 cm, so the pound range is close to the kilogram range
        // above at about 2.2 pounds a kilogram.
        type(screen, R.id.txt_hft, "5");
        type(screen, R.id.txt_hin, "7");
        click(screen, R.id.calculate);
        assertEquals("Healthy weight: 118.12 pound - 159.56 pound", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        IdealWeight screen = start(IdealWeight.class);
        // Unlike the height converter, this screen reports a lone decimal point as Invalid input.
        type(screen, R.id.txt_h, ".");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointInFeetIsInvalidInput() {
        IdealWeight screen = start(IdealWeight.class);
        ((RadioButton) screen.findViewById(R.id.rb_i)).setChecked(true);
        // Only the feet are typed, the inch field stays blank, and the point alone is enough to
        // fail.
        type(screen, R.id.txt_hft, ".");
        click(screen, R.id.calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
