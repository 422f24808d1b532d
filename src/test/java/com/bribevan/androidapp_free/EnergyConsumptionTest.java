/*
 * Drives the energy consumption screen under Robolectric with the Screen helpers: the power, hours
 * and minutes fields are filled, calculate is pressed, and the text of tv_out is compared. The
 * minutes add to the hours, so the daily use grows before it is multiplied out to a month and a
 * year.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EnergyConsumptionTest {
    @Test
    public void kilowattHoursPerDayMonthAndYear() {
        EnergyConsumption screen = start(EnergyConsumption.class);
        type(screen, R.id.txt_w, "1500");
        type(screen, R.id.txt_h, "2");
        type(screen, R.id.txt_m, "30");
        click(screen, R.id.btn_calculate);
        // 1.5 kW for 2.5 h = 3.75 kWh; x30 = 112.5; x365 = 1368.75.
        assertEquals("Energy consumed (kWh):\nDaily: 3.75\nMonthly: 112.5\nYearly: 1,368.75\n", text(screen, R.id.tv_out));
        // Clearing only the minutes makes the whole result invalid, so this screen does not read a
        // blank field as zero.
        type(screen, R.id.txt_m, "");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }

    @Test
    public void aPowerTooLongForAnIntIsInvalidInput() {
        EnergyConsumption screen = start(EnergyConsumption.class);
        // 99999999999 is above the int limit of 2147483647, so the screen must reject it rather
        // than wrap it to some other power.
        type(screen, R.id.txt_w, "99999999999");
        type(screen, R.id.txt_h, "2");
        type(screen, R.id.txt_m, "30");
        click(screen, R.id.btn_calculate);
        assertEquals("Invalid input", text(screen, R.id.tv_out));
    }
}
