/*
 * Checks the three-way percentage screen, where the checkboxes choose which of rate, total or part
 * is solved from the other two fields as they are typed.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PercentageTest {
    @Test
    public void findsThePartAtStart() {
        Percentage screen = start(Percentage.class);
        type(screen, R.id.editText, "15");
        type(screen, R.id.editText2, "80");
        // The rate field is reformatted with a percent sign, and the part is filled in as 15% of
        // 80 = 12.
        assertEquals("15%", text(screen, R.id.editText));
        assertEquals("12", text(screen, R.id.editText3));
    }

    @Test
    public void findsTheRateOrTheTotalOnceItsBoxIsChecked() {
        Percentage screen = start(Percentage.class);
        // With the first box checked the rate is solved, so 1 of 3 is 33.33%. After the second box
        // the total is solved, so 20 is 10% of 200.
        click(screen, R.id.checkBox);
        type(screen, R.id.editText3, "1");
        type(screen, R.id.editText2, "3");
        assertEquals("33.33%", text(screen, R.id.editText));
        click(screen, R.id.checkBox2);
        type(screen, R.id.editText, "10");
        type(screen, R.id.editText3, "20");
        assertEquals("200", text(screen, R.id.editText2));
    }
}
