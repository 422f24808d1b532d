/*
 * Recomputes the DaysFromDate result whenever the attached spinner changes selection; clearing the
 * selection does nothing.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

class DaysFromDateItemListener implements AdapterView.OnItemSelectedListener {

    final DaysFromDate m;

    DaysFromDateItemListener(DaysFromDate m) {

        this.m = m;

    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        m.updateResult();

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
