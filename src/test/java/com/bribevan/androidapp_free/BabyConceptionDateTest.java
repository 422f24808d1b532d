/*
 * Checks that picking a due date in dp1 shows the conception date 266 days earlier; the month
 * argument is zero-based.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BabyConceptionDateTest {
    @Test
    public void conceptionFromTheDueDate() {
        BabyConceptionDate screen = start(BabyConceptionDate.class);
        pickDate(screen, R.id.dp1, 2024, 9, 17);
        assertEquals("Conception Date: Jan 25, 2024\n", text(screen, R.id.textView2));
    }
}
