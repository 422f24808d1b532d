/*
 * On each spinner selection, loads the Shopping screen's units for that position and clears its
 * result text, so an old result never stays next to new units.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class ShoppingItemListener implements AdapterView.OnItemSelectedListener {

    final Shopping m;

    ShoppingItemListener(Shopping m) {
        this.m = m;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        m.loadUnits(pos);
        m.resultView = m.findViewById(R.id.tv_out);
        m.resultView.setText("");
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
