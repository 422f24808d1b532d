/*
 * Fills the wall length and width on the brick screen, either with the standard brick or with a
 * custom brick in a double wall, then checks the multi-line materials text written to tv_out. The
 * same output view shows "Invalid input" for a missing or unparseable field, replacing the whole
 * report.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BrickTest {
    @Test
    public void standardBrickWallNeedsBricksMortarCementAndSand() {
        // The standard brick is the default selection, so no brick size needs to be typed in the
        // first test.
        Brick screen = start(Brick.class);
        type(screen, R.id.txt_wl, "4");
        type(screen, R.id.txt_ww, "2.5");
        click(screen, R.id.btn_calculate);
        // Aus brick 23 x 11 x 7.6 cm: 10 m² / (24.27 x 8.87 cm²) = 464 bricks; mortar (10 - 464 x 0.01748) x 0.11
        // = 0.208 m³; cement 0.208 / 4 x 1506 = 78.2 kg (79), 78.2 / 50 = 1.6 bags (2); sand 1.15 x 0.208 = 0.239 m³
        assertEquals("Wall area: 10 square metre\nBricks: 464\nMortar: 0.21 cubic metre\nCement (kg): 79\n"
                + "Cement bags (50 kg): 2\nSand: 0.24 cubic metre\n", text(screen, R.id.tv_out));
    }

    @Test
    public void customBrickInADoubleWall() {
        Brick screen = start(Brick.class);
        // Choosing rb_c swaps the visible panel: the custom-size fields appear and the
        // standard-brick view is hidden.
        click(screen, R.id.rb_c);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.v_custom).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.v_standard).getVisibility());
        type(screen, R.id.txt_wl, "4");
        type(screen, R.id.txt_ww, "2.5");
        // opt_wt at index 1 selects the double wall; the custom size typed below equals the
        // standard brick's, so the brick count is exactly 2 × 464.
        pick(screen, R.id.opt_wt, 1);
        type(screen, R.id.txt_l, "23");
        type(screen, R.id.txt_w, "11");
        type(screen, R.id.txt_t, "7.6");
        click(screen, R.id.btn_calculate);
        // twice the bricks; mortar 1.8893 x 0.11 x 2 + 0.0127 x 10 = 0.543 m³, cement 204.3 kg (205), 4.09 bags (5)
        assertEquals("Wall area: 10 square metre\nBricks: 928\nMortar: 0.54 cubic metre\nCement (kg): 205\n"
                + "Cement bags (50 kg): 5\nSand: 0.62 cubic metre\n", text(screen, R.id.tv_out));
        // Emptying a single custom dimension is enough to turn the whole report into "Invalid
        // input".
        type(screen, R.id.txt_t, "");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        Brick screen = start(Brick.class);
        // A field holding only a decimal point cannot be read as a number, so the screen reports
        // invalid input.
        type(screen, R.id.txt_wl, ".");
        type(screen, R.id.txt_ww, "2.5");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
