/*
 * Chooses a storage unit, types a value and reads other units from the result rows by position.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataStorageTest {
    @Test
    public void gibibyteShownInOtherUnits() {
        DataStorage screen = start(DataStorage.class);
        pick(screen, R.id.opt_u, 7);
        type(screen, R.id.txt_v, "1");
        // 1 GiB = 1024 x 1024 KiB (row 4) = 2^30 / 10^6 MB (row 5)
        assertEquals("1,048,576", text(screen, 4));
        // 2^30 / 10^6 = 1,073.741824 is printed exactly, with all six decimal places kept.
        assertEquals("1,073.741824", text(screen, 5));
    }
}
