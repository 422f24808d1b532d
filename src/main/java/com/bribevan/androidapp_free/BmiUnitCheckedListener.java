/*
 * Shows the v_metric group when rb_m is checked and the v_imperial group when rb_i is checked,
 * hiding the other. No values are recalculated here.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.RadioGroup;

import com.bribevan.androidapp.R;

class BmiUnitCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BMI bmi;

    BmiUnitCheckedListener(BMI bmi) {
        this.bmi = bmi;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other checked id leaves both groups unchanged. This includes -1, which the group
        // reports when its check is cleared.
        if (i == R.id.rb_m) {
            bmi.findViewById(R.id.v_metric).setVisibility(View.VISIBLE);
            bmi.findViewById(R.id.v_imperial).setVisibility(View.GONE);
        } else if (i == R.id.rb_i) {
            bmi.findViewById(R.id.v_imperial).setVisibility(View.VISIBLE);
            bmi.findViewById(R.id.v_metric).setVisibility(View.GONE);
        }
    }
}
