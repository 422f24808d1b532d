/*
 * Tests the base converter, which takes a number in the base chosen in opt_u (index 0 decimal in
 * txt_dv, 1 binary in txt_bv, 2 octal in txt_ov, 3 hex in txt_hv) and shows it in res0 to res3 as
 * decimal, binary, octal and hex. A typed character that is not a digit of the chosen base, or
 * that pushes the value past the range of long, is removed again where it went in, leaving the
 * field and the results as before.
 */
package com.bribevan.androidapp_free;

import android.widget.EditText;

import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseConverterTest {
    @Test
    public void decimalShownInFourBases() {
        BaseConverter screen = start(BaseConverter.class);
        type(screen, R.id.txt_dv, "255");
        assertEquals("255", text(screen, R.id.res0));
        assertEquals("11111111", text(screen, R.id.res1));
        assertEquals("377", text(screen, R.id.res2));
        // Hex digits come out in lower case.
        assertEquals("ff", text(screen, R.id.res3));
    }

    @Test
    public void invalidHexDigitIsDropped() {
        BaseConverter screen = start(BaseConverter.class);
        pick(screen, R.id.opt_u, 3);
        type(screen, R.id.txt_hv, "1g");
        // The g, not a hex digit, is removed and the valid 1 stays.
        assertEquals("1", text(screen, R.id.txt_hv));
        type(screen, R.id.txt_hv, "1f");
        assertEquals("31", text(screen, R.id.res0));
    }

    @Test
    public void aDigitThatOverflowsIsUndoneWhereItWasTyped() {
        BaseConverter screen = start(BaseConverter.class);
        // 10^18 fits in a long, whose largest value is about 9.22 x 10^18.
        type(screen, R.id.txt_dv, "1000000000000000000");
        // a 9 typed in front makes 20 digits, past the largest long
        typeAt(screen, R.id.txt_dv, 0, "9");
        // The field returns to its earlier text and res0 keeps the old value, so the rejected
        // digit leaves no trace.
        assertEquals("1000000000000000000", text(screen, R.id.txt_dv));
        assertEquals("1000000000000000000", text(screen, R.id.res0));
    }

    @Test
    public void aNegativeHexNumber() {
        BaseConverter screen = start(BaseConverter.class);
        pick(screen, R.id.opt_u, 3);
        // A leading minus sign is accepted in hex.
        type(screen, R.id.txt_hv, "-1f");
        // -0x1f = -31
        assertEquals("-31", text(screen, R.id.res0));
    }

    @Test
    public void aBadDigitIsDroppedWhereItWasTyped() {
        BaseConverter screen = start(BaseConverter.class);
        pick(screen, R.id.opt_u, 1);
        type(screen, R.id.txt_bv, "11");
        // 2 is not a binary digit; 11 in binary is 3.
        typeAt(screen, R.id.txt_bv, 1, "2");
        assertEquals("11", text(screen, R.id.txt_bv));
        assertEquals("3", text(screen, R.id.res0));
        pick(screen, R.id.opt_u, 2);
        type(screen, R.id.txt_ov, "17");
        // 8 is not an octal digit; 17 in octal is 1 x 8 + 7 = 15.
        typeAt(screen, R.id.txt_ov, 1, "8");
        assertEquals("17", text(screen, R.id.txt_ov));
        assertEquals("15", text(screen, R.id.res0));
        pick(screen, R.id.opt_u, 3);
        type(screen, R.id.txt_hv, "1f");
        // The g is dropped from the middle of "1f" as well; 0x1f = 16 + 15 = 31.
        typeAt(screen, R.id.txt_hv, 1, "g");
        assertEquals("1f", text(screen, R.id.txt_hv));
        assertEquals("31", text(screen, R.id.res0));
    }

    /* Types text at a position inside a field, as a person does with the cursor there */
    private static void typeAt(BaseConverter screen, int id, int position, String text) {
        EditText field = screen.findViewById(id);
        field.setSelection(position);
        // Inserting into the Editable fires the field's text watchers as a keystroke would; idle
        // then lets pending work run before the assertions read the fields.
        field.getText().insert(position, text);
        idle();
    }
}
