/*
 * On each edit, parses percentage.resultField into percentage.part and calls recalculate, doing
 * nothing while percentage.mode is 3.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PercentageSecondWatcher implements TextWatcher {

    final Percentage percentage;

    PercentageSecondWatcher(Percentage calculation) {
        percentage = calculation;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (percentage.mode != 3) {
            // Empty text or a lone "." leaves part at 10 instead of reaching parseDouble.
            percentage.part = 10d;
            if (s.toString().length() > 0 && !s.toString().equals(".")) {
                percentage.part = Double.parseDouble(percentage.resultField.getText().toString());
            }
            percentage.recalculate();
        }
    }
}
