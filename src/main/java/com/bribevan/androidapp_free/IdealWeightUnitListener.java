/*
 * Switches between the v_metric and v_imperial input groups as rb_m or rb_i is checked. Only the
 * group for the checked button stays visible.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.RadioGroup;

import com.bribevan.androidapp.R;

class IdealWeightUnitListener implements RadioGroup.OnCheckedChangeListener {
    final IdealWeight weight;

    IdealWeightUnitListener(IdealWeight weight) {
        this.weight = weight;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only these two ids are handled. Any other id, such as -1 when the group is cleared,
        // changes nothing, and no result is recomputed.
        if (i == R.id.rb_m) {
            weight.findViewById(R.id.v_metric).setVisibility(View.VISIBLE);
            weight.findViewById(R.id.v_imperial).setVisibility(View.GONE);
        } else if (i == R.id.rb_i) {
            weight.findViewById(R.id.v_imperial).setVisibility(View.VISIBLE);
            weight.findViewById(R.id.v_metric).setVisibility(View.GONE);
        }
    }
}
