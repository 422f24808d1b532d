/*
 * Drives the tile screen under Robolectric. It types floor and tile sizes, presses calculate and
 * reads the output text. One case expects a tile count; the other expects a lone point to be
 * refused.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TilesTest {
    @Test
    public void tilesForAFloor() {
        Tiles screen = start(Tiles.class);
        type(screen, R.id.txt_fl, "4");
        type(screen, R.id.txt_fw, "3");
        // Tile sides of 30 give the 0.09 m² below, so they count in centimetres while the floor
        // counts in metres.
        type(screen, R.id.txt_tl, "30");
        type(screen, R.id.txt_tw, "30");
        click(screen, R.id.btn_calculate);
        // 12 m² / 0.09 m² = 133.3, rounded to 133
        assertEquals("Area: 12 square metre\nTiles required: 133", text(screen, R.id.tv_out));
    }

    @Test
    public void aLonePointIsInvalidInput() {
        Tiles screen = start(Tiles.class);
        type(screen, R.id.txt_fl, ".");
        type(screen, R.id.txt_fw, "3");
        type(screen, R.id.txt_tl, "30");
        type(screen, R.id.txt_tw, "30");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
