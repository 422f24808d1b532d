/*
 * Tests that a frequency picked on the AnnuityOptions preference screen changes what Mortgage
 * shows. The options screen is built from the intent Mortgage started through btn_options, its
 * r_quarter item is clicked, and a newly started Mortgage then shows quarterly figures, so the
 * choice outlives both screens.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnuityOptionsTest {
    @Test
    public void pickedPaymentFrequencyChangesWhatMortgageShows() {
        Mortgage loan = start(Mortgage.class);
        click(loan, R.id.btn_options);
        Intent intent = shadowOf(loan).getNextStartedActivity();
        // Building from the captured intent gives the options screen whatever Mortgage put in it.
        AnnuityOptions options = Robolectric.buildActivity(AnnuityOptions.class, intent).setup().get();
        idle();
        ListView list = options.findViewById(android.R.id.list);
        assertEquals(loan.getString(R.string.item_loan_payment), ((Preference) list.getItemAtPosition(0)).getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            // The item is found by key rather than position, so the click lands on r_quarter
            // however the list is ordered.
            if ("r_quarter".equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }

        Mortgage screen = start(Mortgage.class);
        type(screen, R.id.txt_p, "1000");
        type(screen, R.id.txt_r, "12");
        type(screen, R.id.txt_t, "1");
        // Interest is the four payments less the principal: 4 x 269.027 - 1000 = 76.11.
        click(screen, R.id.btn_calc);
        // quarterly payments and compounding: i = 0.03, 4 payments: 30 * 1.03^4 / (1.03^4 - 1) = 269.027
        assertEquals("Quarterly payment: 269.03\nInterest: 76.11", text(screen, R.id.tv_out));
    }
}
