/*
 * Puts the Percentage screen into mode 1 when its checkbox becomes checked. Only the percent
 * checkbox gets the find label; the other two are unchecked and blanked. The percent field is made
 * unfocusable and grey, the value and result fields become editable by touch, and the screen
 * recalculates.
 */
package com.bribevan.androidapp_free;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.bribevan.androidapp.R;

class PercentageFindFirstListener implements CompoundButton.OnCheckedChangeListener {

    final Percentage activity;

    PercentageFindFirstListener(Percentage activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton p_km, boolean isChecked) {
        // Uncheck events are ignored, so clearing this box from another listener does not undo the
        // mode change.
        if (isChecked) {
            activity.mode = 1;
            activity.percentCheckBox.setText(activity.getString(R.string.txt_find));
            activity.valueCheckBox.setText("");
            activity.resultCheckBox.setText("");
            activity.valueCheckBox.setChecked(false);
            activity.resultCheckBox.setChecked(false);
            activity.percentField.setFocusable(false);
            activity.valueField.setFocusableInTouchMode(true);
            activity.resultField.setFocusableInTouchMode(true);
            activity.recalculate();
            activity.percentField.setTextColor(Color.GRAY);
            activity.valueField.setTextColor(Color.BLACK);
            activity.resultField.setTextColor(Color.BLACK);
        }
    }
}
