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
        assertEquals("ff", text(screen, R.id.res3));
    }

    @Test
    public void invalidHexDigitIsDropped() {
        BaseConverter screen = start(BaseConverter.class);
        pick(screen, R.id.opt_u, 3);
        type(screen, R.id.txt_hv, "1g");
        assertEquals("1", text(screen, R.id.txt_hv));
        type(screen, R.id.txt_hv, "1f");
        assertEquals("31", text(screen, R.id.res0));
    }

    @Test
    public void aDigitThatOverflowsIsUndoneWhereItWasTyped() {
        BaseConverter screen = start(BaseConverter.class);
        type(screen, R.id.txt_dv, "1000000000000000000");
        // a 9 typed in front makes 20 digits, past the largest long
        ((EditText) screen.findViewById(R.id.txt_dv)).getText().insert(0, "9");
        idle();
        assertEquals("1000000000000000000", text(screen, R.id.txt_dv));
        assertEquals("1000000000000000000", text(screen, R.id.res0));
    }

    @Test
    public void aNonBinaryDigitIsDroppedWhereItWasTyped() {
        BaseConverter screen = start(BaseConverter.class);
        pick(screen, R.id.opt_u, 1);
        type(screen, R.id.txt_bv, "11");
        EditText binary = screen.findViewById(R.id.txt_bv);
        // a 2 typed between the two ones
        binary.setSelection(1);
        binary.getText().insert(1, "2");
        idle();
        assertEquals("11", text(screen, R.id.txt_bv));
        assertEquals("3", text(screen, R.id.res0));
    }

    @Test
    public void aNegativeHexNumber() {
        BaseConverter screen = start(BaseConverter.class);
        pick(screen, R.id.opt_u, 3);
        type(screen, R.id.txt_hv, "-1f");
        // -0x1f = -31
        assertEquals("-31", text(screen, R.id.res0));
    }

    @Test
    public void aBadOctalOrHexDigitIsDroppedWhereItWasTyped() {
        BaseConverter screen = start(BaseConverter.class);
        pick(screen, R.id.opt_u, 2);
        type(screen, R.id.txt_ov, "17");
        EditText octal = screen.findViewById(R.id.txt_ov);
        // an 8 typed between the 1 and the 7
        octal.setSelection(1);
        octal.getText().insert(1, "8");
        idle();
        assertEquals("17", text(screen, R.id.txt_ov));
        assertEquals("15", text(screen, R.id.res0));
        pick(screen, R.id.opt_u, 3);
        type(screen, R.id.txt_hv, "1f");
        EditText hex = screen.findViewById(R.id.txt_hv);
        // a g typed between the 1 and the f
        hex.setSelection(1);
        hex.getText().insert(1, "g");
        idle();
        assertEquals("1f", text(screen, R.id.txt_hv));
        assertEquals("31", text(screen, R.id.res0));
    }
}
