/*
 * Finds the screen's Calculate button by its visible string and clicks it, for screens whose
 * button has no id to look up.
 */
package com.bribevan.androidapp_free;

import android.app.Activity;
import android.view.View;

import com.bribevan.androidapp.R;

import java.util.ArrayList;

import static com.bribevan.androidapp_free.Screen.idle;

/** Presses a screen's Calculate button, which has no id: its layout names the handler in android:onClick. */
public class CalculateButton {
    public static void press(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // The search starts at the decor view, and get(0) takes the first match; with no match it
        // throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.btn_calculate), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }
}
