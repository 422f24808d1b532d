/*
 * Swaps between the metric and imperial input panels of a CalorieIntake screen. Checking rb_m
 * shows v_metric and hides v_imperial, and checking rb_i does the reverse. Any other checked id,
 * including -1 when the group is cleared, changes nothing.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.RadioGroup;

import com.bribevan.androidapp.R;

class MetricToggleListener implements RadioGroup.OnCheckedChangeListener {

    final CalorieIntake activity;

    MetricToggleListener(CalorieIntake activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_m) {
            activity.findViewById(R.id.v_metric).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.v_imperial).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_i) {
            activity.findViewById(R.id.v_imperial).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.v_metric).setVisibility(View.GONE);
        }
    }
}
