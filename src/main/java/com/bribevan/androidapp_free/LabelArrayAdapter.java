/*
 * Array adapter that keeps the entries for ArrayAdapter but answers getItem from a parallel labels
 * array.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.widget.ArrayAdapter;

class LabelArrayAdapter extends ArrayAdapter<CharSequence> {

    final String[] labels;
    final Favorites favorites;

    LabelArrayAdapter(Favorites favorites, Context context, int textViewResourceId, CharSequence[] entries, String[] labels) {
        super(context, textViewResourceId, entries);
        this.favorites = favorites;
        this.labels = labels;
    }

    @Override
    public CharSequence getItem(int position) {
        // ArrayAdapter counts items from entries, so labels must be at least as long as entries or
        // this throws ArrayIndexOutOfBoundsException.
        return labels[position];
    }

}
