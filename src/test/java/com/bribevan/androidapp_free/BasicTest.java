/*
 * Drives the basic calculator screen under Robolectric by finding and clicking its buttons by
 * their visible labels, then reads back the display and live result text. Settings are committed
 * to shared preferences before start(...), so they are already in place when the screen is
 * created. The long-press dialog is driven through the clipboard service. The history test follows
 * the intent the menu fires into a HistoryViewer built by hand from that same intent, because
 * Robolectric records started activities rather than launching them.
 */
package com.bribevan.androidapp_free;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.bribevan.androidapp.HistoryViewer;
import com.bribevan.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.content.Context.MODE_PRIVATE;
import static com.bribevan.androidapp_free.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasicTest {
    /** Presses the keys labelled as the space-separated words of keys. */
    private static void press(Activity screen, String keys) {
        // Splits on single spaces, so every label must be one token with exactly one space between
        // tokens; a double space yields an empty label that no button matches. Multi-character
        // labels such as "DEL" still work because key(...) compares the whole button text.
        for (String key : keys.split(" ")) {
            // The search restarts from the content root on every key, so views added or hidden by
            // an earlier press are seen. An unknown label makes key(...) return null, and the
            // click then throws a NullPointerException that fails the test.
            key(screen.findViewById(android.R.id.content), key).performClick();
            // idle() follows every click, so each key is pressed only after the work the previous
            // one triggered has had its chance to run.
            idle();
        }
    }

    /**
     * Depth-first, pre-order search: returns the first Button whose text equals label exactly, or
     * null when no view in the subtree matches.
     */
    private static View key(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return view;
        }
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and falls
        // through to return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void chooseInDialog(Basic screen, int item) {
        // The long press on the display opens the copy/paste list. getLatestDialog() takes the
        // most recently shown dialog, so dialogs from earlier calls in the same test are not
        // picked up. Item 0 copies and item 1 pastes in the tests below.
        screen.display.performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    @Test
    public void keysComputeWithPrecedenceAndParentheses() {
        // With no preferences written, the screen starts in basic mode and hides the scientific
        // row.
        Basic screen = start(Basic.class);
        assertEquals(View.GONE, screen.findViewById(R.id.row_scientific).getVisibility());
        // "×" binds tighter than "+": 3 × (4 − 1) = 9, and 12 + 9 = 21 is shown while the final
        // "×" still waits for an operand.
        press(screen, "1 2 + 3 × ( 4 − 1 ) ×");
        assertEquals("12 + 3 × (4 − 1) × ", text(screen, R.id.display));
        // The pending operator is left out of the live result: 12 + 3 × 3.
        assertEquals("21", text(screen, R.id.result));
        press(screen, "2 ÷ 4 =");
        // 12 + 3 × 3 × 2 ÷ 4 = 12 + 4.5
        assertEquals("16.5", text(screen, R.id.display));
        // The result carries on into the next calculation; a number starts a new one.
        press(screen, "− 0 . 5 =");
        // 16.5 − 0.5 = 16; the whole number is shown without a decimal part.
        assertEquals("16", text(screen, R.id.display));
        press(screen, "7 =");
        assertEquals("7", text(screen, R.id.display));
    }

    @Test
    public void scientificKeysAndImplicitMultiplication() {
        // commit() writes synchronously, so "calculatormode" = "1" is stored before start(...)
        // builds the screen with the scientific row visible.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("calculatormode", "1").commit();
        Basic screen = start(Basic.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.row_scientific).getVisibility());
        // 2√9 is 2 × 3; 50% is 0.5; 1.5E−1 is 0.15; a parenthesis left open closes at the end.
        press(screen, "2 √ 9 + 5 0 % × ( 1 . 5 E − 1 + 2 π");
        assertEquals("2 × √9 + 50% × (1.5E−1 + 2 × π", text(screen, R.id.display));
        // 2 × 3 + 0.5 × (0.15 + 2π) = 6 + 0.5 × 6.43318530718 = 9.21659265359, shown to eleven
        // decimal places.
        assertEquals("9.21659265359", text(screen, R.id.result));
        // A close parenthesis with none open, or an operator after '(', does nothing; a minus there is a sign.
        press(screen, "C ) ( + − 4 DEL 2");
        // C clears everything, the stray ")" and the "+" after "(" are ignored, "−" becomes a
        // sign, and DEL removes the 4 before the 2 is typed. The result shows an ASCII hyphen
        // where the display shows a minus sign.
        assertEquals("(−2", text(screen, R.id.display));
        assertEquals("-2", text(screen, R.id.result));
        // Three DELs remove "2", "−" and "("; the fourth acts on an empty display, which stays
        // empty and clears the result as well.
        press(screen, "DEL DEL DEL DEL");
        assertEquals("", text(screen, R.id.display));
        assertEquals("", text(screen, R.id.result));
    }

    @Test
    public void dialogCopiesTheResultAndPastesANumber() {
        Basic screen = start(Basic.class);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text carries a grouping separator, as the display formats it, not the raw
        // digits typed.
        press(screen, "1 2 3 4 . 5");
        chooseInDialog(screen, 0);
        assertEquals("1,234.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        press(screen, "+");
        // Paste appends the clipboard number after the pending "+", so the result is 1,234.5 × 2 =
        // 2,469.
        chooseInDialog(screen, 1);
        assertEquals("1,234.5 + 1,234.5", text(screen, R.id.display));
        assertEquals("2,469", text(screen, R.id.result));
        // Clipboard text holding no number leaves the display unchanged when pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "no number"));
        chooseInDialog(screen, 1);
        assertEquals("1,234.5 + 1,234.5", text(screen, R.id.display));
    }

    @Test
    public void settingsChangeDecimalPlacesAndTheme() {
        Application app = RuntimeEnvironment.getApplication();
        // "dpv" in "saved_data" limits results to 2 decimal places, so 2 ÷ 3 shows 0.67. Theme "1"
        // gives a theme whose isLightTheme resolves to 0, which is false.
        app.getSharedPreferences("saved_data", MODE_PRIVATE).edit().putInt("dpv", 2).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("theme", "1").commit();
        Basic screen = start(Basic.class);
        press(screen, "2 ÷ 3");
        assertEquals("0.67", text(screen, R.id.result));
        TypedValue light = new TypedValue();
        assertTrue(screen.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, light, true));
        assertEquals(0, light.data);
    }

    @Test
    public void finishedCalculationShowsInHistoryUntilCleared() {
        Basic screen = start(Basic.class);
        // Only a finished calculation, ended with "=", is stored; it is listed as "2 + 3 = 5".
        press(screen, "2 + 3 =");
        shadowOf(screen).clickMenuItem(R.id.action_history);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(HistoryViewer.class.getName(), opened.getComponent().getClassName());

        HistoryViewer history = Robolectric.buildActivity(HistoryViewer.class, opened).setup().get();
        ListView list = history.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2 + 3 = 5", list.getAdapter().getItem(0).toString());

        // Clearing finishes this viewer, removes "h_entry" from "calc_history" and starts a fresh
        // viewer. Built from that intent, the fresh viewer sets no adapter on its list while the
        // history is empty.
        shadowOf(history).clickMenuItem(R.id.action_clear_history);
        assertTrue(history.isFinishing());
        assertNull(history.getSharedPreferences("calc_history", MODE_PRIVATE).getString("h_entry", null));
        HistoryViewer restarted = Robolectric.buildActivity(HistoryViewer.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertNull(((ListView) restarted.findViewById(R.id.listView)).getAdapter());
    }
}
