/*
 * Checks the pressure converter: the unit spinner starts on position 2, and a typed value fills
 * the other unit rows, read back by integer view ids.
 */
package com.bribevan.androidapp_free;

import android.widget.Spinner;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PressureTest {
    @Test
    public void pascalIsTheFirstUnitAndShowsInAtmospheresBarAndPsi() {
        Pressure screen = start(Pressure.class);
        // The spinner is never touched, so the typed value is read in the unit at the default
        // position 2.
        assertEquals(2, ((Spinner) screen.findViewById(R.id.opt_u)).getSelectedItemPosition());
        type(screen, R.id.txt_v, "101325");
        // 101325 Pa = 1 atm = 1.01325 bar = 101325 / 6894.757 psi
        assertEquals("1", text(screen, 1));
        assertEquals("1.01325", text(screen, 2));
        // psi keeps eleven decimal places of 101325 / 6894.757 instead of rounding to two.
        assertEquals("14.69594940039", text(screen, 4));
    }
}
