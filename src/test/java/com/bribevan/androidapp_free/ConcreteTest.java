/*
 * Enters slab length, width and thickness with optional units and a mix, and checks the cement,
 * bag, sand and gravel lines. The volume unit in the output switches from cubic metre to cubic
 * foot when foot or inch units are chosen.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConcreteTest {
    @Test
    public void slabMaterialsForAOneTwoFourMix() {
        Concrete screen = start(Concrete.class);
        type(screen, R.id.txt_l, "10");
        type(screen, R.id.txt_w, "5");
        type(screen, R.id.txt_t, "0.1");
        // opt_mix at index 1 selects the 1:2:4 mix; the second test leaves opt_mix at its first
        // entry.
        pick(screen, R.id.opt_mix, 1);
        click(screen, R.id.btn_calculate);
        // 5 m³ x 1.25 = 6.25 m³; cement 6.25 / 6 = 1.0417 m³ = 1568.75 kg (1,569), 31.4 bags (32);
        // sand 2 x 6.25 / 6 = 2.08 m³, gravel 4 x 6.25 / 6 = 4.17 m³
        assertEquals("Material required:\nCement (kg): 1,569\nCement bags (50 kg): 32\nSand: 2.08 cubic metre\n"
                + "Gravel: 4.17 cubic metre\n", text(screen, R.id.tv_out));
    }

    @Test
    public void aFootOrInchUnitGivesCubicFeet() {
        Concrete screen = start(Concrete.class);
        type(screen, R.id.txt_l, "10");
        type(screen, R.id.txt_w, "10");
        type(screen, R.id.txt_t, "6");
        // Index 1 on the length and width units is foot and index 2 on the thickness unit is inch,
        // so the slab is 10 ft × 10 ft × 6 in.
        pick(screen, R.id.opt_l, 1);
        pick(screen, R.id.opt_w, 1);
        pick(screen, R.id.opt_t, 2);
        click(screen, R.id.btn_calculate);
        // 3.048 x 3.048 x 0.1524 m x 1.2 = 1.6990 m³; cement 1.6990 / 4.5 = 0.37756 m³ = 568.6 kg (569), 11.37 bags (12);
        // sand 1.5 x 0.37756 = 0.56634 m³ = 20.00 ft³, gravel 3 x 0.37756 = 1.13267 m³ = 40.00 ft³
        assertEquals("Material required:\nCement (kg): 569\nCement bags (50 kg): 12\nSand: 20 cubic foot\n"
                + "Gravel: 40 cubic foot\n", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        Concrete screen = start(Concrete.class);
        type(screen, R.id.txt_l, "10");
        type(screen, R.id.txt_w, "5");
        // Only the thickness is a lone point, yet the whole report is replaced by the
        // invalid-input message.
        type(screen, R.id.txt_t, ".");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
