package com.bribevan.androidapp_free;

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
}
