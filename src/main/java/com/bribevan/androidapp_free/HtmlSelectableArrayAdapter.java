/*
 * Supplies rows for the history viewer as selectable text. Each item is the entry at the same
 * index in a second array, rendered as HTML, in place of the array given to the superclass.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bribevan.androidapp.HistoryViewer;

class HtmlSelectableArrayAdapter extends ArrayAdapter<CharSequence> {
    final HistoryViewer viewer;
    final CharSequence[] values;

    /**
     * The superclass takes its row count from charSequenceArr. The values array must be at least
     * as long, or getItem indexes past its end.
     */
    HtmlSelectableArrayAdapter(HistoryViewer historyViewer, Context context, int i, CharSequence[] charSequenceArr, CharSequence[] charSequenceArr2) {
        super(context, i, charSequenceArr);
        this.viewer = historyViewer;
        values = charSequenceArr2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        // Lets the user select and copy text from a row.
        textView.setTextIsSelectable(true);
        return textView;
    }

    @Override
    public CharSequence getItem(int i) {
        // The fromHtml overload with flags exists from API level 24. Older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(String.valueOf(values[i]), 0);
        }
        return Html.fromHtml(String.valueOf(values[i]));
    }
}
