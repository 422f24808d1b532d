/*
 * Forwards every spinner selection change to DaysFromDate.updateResult so the result is
 * recomputed; clearing the selection does nothing.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

class DaysFromDateListener implements AdapterView.OnItemSelectedListener
{
    final DaysFromDate activity;

    DaysFromDateListener(DaysFromDate daysFromDate) {
        activity = daysFromDate;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateResult();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
