/*
 * Measures the area enclosed by a walked path, entered as comma-separated distance:bearing pairs
 * that start from the origin. calculateArea turns each leg into cumulative x/y coordinates,
 * applies the shoelace formula to the closed polygon and prints the area with the raw coordinates.
 * It then scales and shifts the points to fit the plot view's width before handing them to that
 * view. onCreate must run first, since it picks numberFormat from the "format" preference and
 * finds the plot view. The options menu toggles this screen in the same favorites list that
 * AreaCalculator edits, and showHelp opens the help screen.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;

import java.util.Arrays;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class AreaCompass extends AppCompatActivity {

    /**
     * Found in onCreate; supplies the width used for scaling and receives the scaled points.
     */
    DrawPlot plotView;
    SmartNumberFormat numberFormat;

    /**
     * Input looks like "10:90, 20:180, 10:270". An empty field falls back to that sample path, so
     * even then a shape is computed and drawn.
     */
    public void calculateArea(View view) {
        EditText editText = findViewById(R.id.editText);
        TextView textView = findViewById(R.id.textView);
        String[] pairs = {"10:90", "20:180", "10:270"};
        if (editText.getText().length() > 0) {
            pairs = editText.getText().toString().split(",");
        }
        // One more slot than there are legs: index 0 is the start point (0, 0), and each leg's end
        // point goes at i + 1.
        float x[] = new float[pairs.length + 1];
        float y[] = new float[pairs.length + 1];
        x[0] = 0;
        y[0] = 0;
        // Bounds start at 0 so they always include the origin.
        float minX = 0;
        float maxX = 0;
        float minY= 0;
        float maxY = 0;
        // At least two legs are needed, which with the origin makes three points; fewer shows the
        // invalid-input message.
        if (pairs.length >= 2) {
            double totalX = 0;
            double totalY = 0;
            for (int i = 0; i < pairs.length; i++) {
                float distance = 0;
                float direction = 0;
                // A pair without a colon splits into one element, so reading the bearing throws
                // ArrayIndexOutOfBoundsException. Like a non-numeric part, it shows the error and
                // returns, leaving the plot unchanged.
                String xValue[] = pairs[i].split(":");
                try {
                    distance = Float.parseFloat(xValue[0].trim());
                    direction = Float.parseFloat(xValue[1].trim());
                } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
                    textView.setText(UiUtils.fromHtml("<font color=#e53935>" + getResources().getString(R.string.txt_r_invalid_input) + "</font>"));
                    return;
                }
                // Bearings are degrees clockwise from north. Every branch reduces to x +=
                // d*sin(b), y += d*cos(b), so 90 points east. A bearing of 360 or more is first
                // reduced modulo 360.
                direction = direction % 360;
                // Each quarter measures the angle from its nearest axis. A bearing of 180 falls in
                // the third branch with 270 - 180 = 90, so x gains -d*cos(90) and y gains
                // -d*sin(90).
                if (direction < 90) {
                    totalX += (float) distance * Math.cos(Math.toRadians(90 - direction));
                    totalY += (float) distance * Math.sin(Math.toRadians(90 - direction));
                } else if (direction < 180) {
                    totalX += ((float) distance * Math.cos(Math.toRadians(direction - 90)));
                    totalY += (-1 * (float) distance * Math.sin(Math.toRadians(direction - 90)));
                } else if (direction < 270) {
                    totalX += -1 * ((float) distance * Math.cos(Math.toRadians(270 - direction)));
                    totalY += -1 * ((float) distance * Math.sin(Math.toRadians(270 - direction)));
                } else if (direction < 360) {
                    totalX += -1 * ((float) distance * Math.cos(Math.toRadians(direction - 270)));
                    totalY += ((float) distance * Math.sin(Math.toRadians(direction - 270)));
                }
                // Rounding to five decimals clears floating noise: cos(90 degrees) is about 6e-17,
                // so a due-south leg of 20 adds about 1e-15 to x, which rounds to 0.
                x[i + 1] = (float) Math.round(totalX * 100000) / 100000;
                y[i + 1] = (float) Math.round(totalY * 100000) / 100000;
                // Running bounds feed the plot scaling below.
                if (x[i + 1] < minX) {
                    minX = x[i + 1];
                }
                if (x[i + 1] > maxX) {
                    maxX = x[i + 1];
                }
                if (y[i + 1] < minY) {
                    minY = y[i + 1];
                }
                if (y[i + 1] > maxY) {
                    maxY = y[i + 1];
                }
            }
            // Shoelace formula over the traversed points
            double sum = 0;
            // The index wraps to 0 after the last point, closing the polygon back at the origin.
            // The sample path gives points (0,0), (10,0), (10,-20), (0,-20), a sum of -400 and an
            // area of 200.
            for (int i = 0; i < x.length; i++) {
                sum += (x[i] * y[(i + 1 < y.length) ? (i + 1) : 0] - x[(i + 1 < x.length) ? (i + 1) : 0] * y[i]);
            }
            // The sign of the sum depends on the walking direction, so the absolute value is
            // taken.
            double area = Math.abs(sum / 2);
            // The keyboard is hidden only when a non-zero area results.
            if (area > 0) {
                UiUtils.hideKeyboard(this);
            }
            // Coordinates are printed before the scaling below rewrites the arrays, so the user
            // sees unscaled x and y values.
            String out = "<font color=#00897b>" + getResources().getString(R.string.item_area) + ": </font>" + numberFormat.formatWithDigits(area, 2) + " " + getResources().getString(R.string.txt_out_area_unit);
            out += "<p>x: " + Arrays.toString(x);
            out += "<br/>y: " + Arrays.toString(y) + "</p>";
            textView.setText(UiUtils.fromHtml(out));
            // Width in pixels of the laid-out view; setting the same minimum height asks for a
            // square plot.
            int width = plotView.getRight() - plotView.getLeft();
            plotView.setMinimumHeight(width);
            float normMaxX = maxX - minX;
            float normMaxY = maxY - minY;
            // Scales so the larger span fills 1/1.2 of the width, leaving a margin: width 1000
            // with spans 10 and 20 gives 1000 / 24, about 41.7.
            float factor = (float) ((normMaxX > normMaxY) ? ((float)width / (normMaxX * 1.2)) : ((float)width / (normMaxY * 1.2)));
            // Shifts x so minX lands at 0 and y so maxY lands at 0, then scales. The point on the
            // bound is 0 after the shift, so skipping its multiplication gives the same value.
            // Every y ends at or below 0.
            for (int i = 0; i < x.length; i++) {
                if (x[i] == minX) {
                    x[i] = x[i] + Math.abs(minX);
                } else {
                    x[i] = x[i] + Math.abs(minX);
                    x[i] = x[i] * factor;
                }
                if (y[i] == maxY) {
                    y[i] = y[i] - maxY;
                } else {
                    y[i] = y[i] - maxY;
                    y[i] = y[i] * factor;
                }
            }
            // When the path is taller than wide, x is centred: with the numbers above the x span
            // becomes about 417, so every x moves right by (1000 - 417) / 2, about 292.
            if (normMaxY > normMaxX) {
                float centerX = ((float)width - (normMaxX * factor)) / 2;
                for (int i = 0; i < x.length; i++) {
                    x[i] = x[i] + centerX;
                }
            }
            plotView.setData(x, y);
        } else {
            textView.setText(UiUtils.fromHtml("<font color=#e53935>" + getResources().getString(R.string.txt_r_invalid_input) + "</font>"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_land_compass);

        // Same three "format" codes as AreaCalculator, read as "0" when unset.
        SharedPreferences sharedPrefGetFormat = PreferenceManager.getDefaultSharedPreferences(this);
        final String typeFormat = sharedPrefGetFormat.getString("format", "0");
        switch (typeFormat) {
            case "0":
                numberFormat = new SmartNumberFormat();
                break;
            case "1":
                numberFormat = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                numberFormat = new SmartNumberFormat(Locale.US);
                break;
        }
        // The ad view lookup needs setContentView to have run first.
        findViewById(R.id.adView).setVisibility(View.GONE);

        Fabric.with(this, new Crashlytics());
        // Found here so calculateArea can read its width and pass it data.
        plotView = findViewById(R.id.acanvas);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_favorite, menu);

        SharedPreferences sharedPrefGetFav = getSharedPreferences("favorites", 0);
        // Null means no favorites are stored, and then the icon from the menu resource stays.
        String currentFavorites = sharedPrefGetFav.getString("fav_list_debug", null);
        String currentActivityName = AreaCompass.class.getSimpleName();

        if (currentFavorites != null) {
            String[] FavoritesList = currentFavorites.split("\n");
            if (Arrays.asList(FavoritesList).contains(currentActivityName))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        if (id == R.id.action_fav) {
            SharedPreferences sharedPrefGetFavItem = getSharedPreferences("favorites", 0);
            String currentFavorites = sharedPrefGetFavItem.getString("fav_list_debug", null);
            String currentActivityName = AreaCompass.class.getSimpleName();

            if (currentFavorites != null) {
                String[] FavoritesList = currentFavorites.split("\n");
                // Removes this name if present, otherwise appends it. The result is trimmed, and
                // an emptied list is stored as null, which removes the key.
                if (Arrays.asList(FavoritesList).contains(currentActivityName)) {
                    String newFavoritesList = "";
                    for (int activity = 0; activity < FavoritesList.length; activity++) {
                        if (!(FavoritesList[activity].equals(currentActivityName))) {
                            newFavoritesList += FavoritesList[activity] + "\n";
                        }
                    }
                    currentFavorites = newFavoritesList;
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    currentFavorites = currentFavorites + "\n" + currentActivityName;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                currentFavorites = currentActivityName;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }
            if (!(currentFavorites.equals("")))
                currentFavorites = currentFavorites.trim();
            else
                currentFavorites = null;
            SharedPreferences.Editor editor = sharedPrefGetFavItem.edit();
            editor.putString("fav_list_debug", currentFavorites);
            // Synchronous write, so the next onCreateOptionsMenu reads the new list.
            editor.commit();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the help screen for this calculator; the tapped view is not read.
     */
    public void showHelp(View view) {
        Intent intent = new Intent(AreaCompass.this, HelpAreaCompass.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a content view on every resume.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Area Compass"));
    }
}
