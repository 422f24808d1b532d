/*
 * Passes each click on the view it is attached to on to updateDifference of the DateInterval it
 * was built with.
 */
package com.bribevan.androidapp_free;

import android.view.View;

class IntervalClickListener implements View.OnClickListener {

    final DateInterval interval;

    IntervalClickListener(DateInterval interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View view) {

    interval.updateDifference();
    }
}
