/*
 * Puts the Percentage screen into mode 2 when its checkbox becomes checked. Only the value
 * checkbox gets the find label; the percent and result boxes are unchecked and blanked. The value
 * field is made unfocusable and grey, the percent and result fields become editable by touch, and
 * the screen recalculates.
 */
package com.bribevan.androidapp_free;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.bribevan.androidapp.R;

class PercentageFindSecondListener implements CompoundButton.OnCheckedChangeListener {

    final Percentage activity;

    PercentageFindSecondListener(Percentage activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean toggleState) {
        // Uncheck events are ignored, so when another listener clears this box, the mode it set
        // stays in place.
        if (toggleState) {
            activity.mode = 2;
            activity.valueCheckBox.setText(activity.getString(R.string.txt_find));
            activity.resultCheckBox.setText("");
            activity.percentCheckBox.setText("");
            activity.percentCheckBox.setChecked(false);
            activity.resultCheckBox.setChecked(false);
            activity.valueField.setFocusable(false);
            activity.percentField.setFocusableInTouchMode(true);
            activity.resultField.setFocusableInTouchMode(true);
            activity.recalculate();
            activity.valueField.setTextColor(Color.GRAY);
            activity.percentField.setTextColor(Color.BLACK);
            activity.resultField.setTextColor(Color.BLACK);
        }
    }
}
