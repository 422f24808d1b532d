/*
 * Builds one two-column table row in code. The row holds a value cell followed by a label cell,
 * each taking half the width, with both texts parsed as HTML. Value cells get a view id derived
 * from the row number and selectable text, and label colors alternate by row.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevan.androidapp.R;

public final class RowViewFactory {

    public static LinearLayout createRow(Context context, int row, String label, String value) {
        LinearLayout rowLayout = new LinearLayout(context);
        // The value cell is added first, so it takes the left half and the label takes the right.
        rowLayout.addView(createCell(context, row, "v", value));
        rowLayout.addView(createCell(context, row, "l", label));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return rowLayout;
    }

    private static TextView createCell(Context context, int row, String type, String text) {
        TextView cell = new TextView(context);
        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            cell.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            cell.setText(Html.fromHtml(text));
        }
        // Zero width with weight 0.5 in each of the two cells splits the row into equal halves
        // whatever the text length.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0.5f));
        // Converts 2dp to pixels with rounding. At density 2.0, 2*2.0+0.5 = 4.5 gives 4 px; at
        // 1.5, 3.5 gives 3 px.
        int dp = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        cell.setPadding(dp, dp, dp, dp);
        // The one-argument setTextAppearance exists only from API 23 (M).
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            cell.setTextAppearance(context.getApplicationContext(), android.R.style.TextAppearance_Medium);
        } else {
            cell.setTextAppearance(android.R.style.TextAppearance_Medium);
        }
        if (type.equals("v")) {
            // Ids are row + 1, so row 0 gets id 1, and a value cell can be found again with
            // findViewById(row + 1).
            cell.setId(row + 1);
            cell.setGravity(Gravity.END);
            cell.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light));
            cell.setTextIsSelectable(true);
        } else {
            // Even rows use teal_2 and odd rows teal_3.
            if (row % 2 == 0) {
                cell.setTextColor(android.support.v4.content.ContextCompat.getColor(context.getApplicationContext(), R.color.teal_2));
            } else {
                cell.setTextColor(android.support.v4.content.ContextCompat.getColor(context.getApplicationContext(), R.color.teal_3));
            }
        }
        return (cell);
    }

}
