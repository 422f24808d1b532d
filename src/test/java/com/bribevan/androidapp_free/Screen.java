/*
 * Test helpers that start an activity under Robolectric and act on its views as a person would.
 * Each action ends by draining the main looper, so listeners and posted work have run before the
 * test reads a view.
 */
package com.bribevan.androidapp_free;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Starts a screen as the app does, and types, picks and clicks on it as a person would. */
public class Screen {
    /**
     * setup() takes the activity through create, start, resume and visible; the idle afterwards
     * runs whatever the screen posted during startup.
     */
    public static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task queued on the paused main looper so far; without it, work posted by
        // listeners would not yet show in the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    public static void pick(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // The idle lets the selection listener, and any work it posts, run before the test goes
        // on.
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /* Presses a screen's date button and hands the date in as its DatePickerFragment does when a date is set */
    public static void pickDate(AppCompatActivity screen, int button, int year, int month0, int day) {
        click(screen, button);
        // findFragmentByTag returns null unless the screen added its picker under the tag
        // datePicker, and then the next line throws.
        DatePickerFragment picker = (DatePickerFragment) screen.getSupportFragmentManager().findFragmentByTag("datePicker");
        // The view argument is passed as null, so the fragment's onDateSet must not rely on it.
        picker.onDateSet(null, year, month0, day);
        picker.dismiss();
        idle();
    }

    /**
     * EditText extends TextView, so this reads typed fields and result labels alike.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
