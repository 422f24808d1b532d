/*
 * On each edit, parses percentage.valueField into percentage.total and calls recalculate, doing
 * nothing while percentage.mode is 2.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PercentageFirstWatcher implements TextWatcher {

    final Percentage percentage;

    PercentageFirstWatcher(Percentage calculation) {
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
        if (percentage.mode != 2) {
            // Empty text or a lone "." leaves total at 100 instead of reaching parseDouble.
            percentage.total = 100d;
            if (s.toString().length() > 0 && !s.toString().equals(".")) {
                percentage.total = Double.parseDouble(percentage.valueField.getText().toString());
            }
            percentage.recalculate();
        }
    }
}
