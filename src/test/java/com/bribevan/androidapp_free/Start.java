/*
 * Loads an activity class by name, renders its decor view offscreen at the configured device size
 * into a PNG, and then walks the view tree for visible text. Measure and layout are called by hand
 * so the views have sizes before they are drawn.
 */
package com.bribevan.androidapp_free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the screen named by -Dscreen (the launcher by default) under Robolectric,
 * writes a PNG of it to target/screen.png and prints the texts it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("screen", "Main");
        Class<?> screen;
        try {
            // A name with a dot is used as a fully qualified class name. A bare name is tried in
            // the free package first, then in com.bribevan.androidapp.
            screen = Class.forName(name.contains(".") ? name : "com.bribevan.androidapp_free." + name);
        } catch (ClassNotFoundException e) {
            // A second miss throws ClassNotFoundException out of the test and ends the run.
            screen = Class.forName("com.bribevan.androidapp." + name);
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity activity = Screen.start(screen.asSubclass(Activity.class));
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // EXACTLY specs force the root to the full display of the configured qualifiers: 411 by
        // 731 dp at xhdpi's 2 pixels per dp is 822 by 1462 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        // ARGB_8888 keeps alpha and full colour; PNG is lossless, so the quality argument of 100
        // changes nothing.
        Bitmap picture = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and if the target folder is missing the
        // stream throws FileNotFoundException.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen.getName() + ", picture in " + file.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Depth-first walk that skips a hidden or gone view together with its whole subtree, and
     * prints non-empty texts in child order, each indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so typed values and button labels are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
