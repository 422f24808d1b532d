/*
 * When the watched button becomes checked, switches the Percentage screen so the result field is
 * the computed one. Mode becomes 3, the other two checkboxes are cleared and unchecked, and the
 * result field is made unfocusable and grey. Value and percent become focusable in touch mode and
 * black, and recalculate runs. Unchecking does nothing.
 */
package com.bribevan.androidapp_free;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.bribevan.androidapp.R;

class PercentageCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final Percentage percentage;

    PercentageCheckedListener(Percentage percentage) {
        this.percentage = percentage;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            percentage.mode = 3;
            percentage.resultCheckBox.setText(percentage.getString(R.string.txt_find));
            percentage.valueCheckBox.setText("");
            percentage.percentCheckBox.setText("");
            percentage.valueCheckBox.setChecked(false);
            percentage.percentCheckBox.setChecked(false);
            percentage.resultField.setFocusable(false);
            percentage.valueField.setFocusableInTouchMode(true);
            percentage.percentField.setFocusableInTouchMode(true);
            percentage.recalculate();
            percentage.resultField.setTextColor(Color.GRAY);
            percentage.valueField.setTextColor(Color.BLACK);
            percentage.percentField.setTextColor(Color.BLACK);
        }
    }
}
