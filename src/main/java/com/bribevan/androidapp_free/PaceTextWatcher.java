/*
 * Keeps the Pace screen's inputValue in step with its value field. After each edit it resets the
 * value to 0.0, parses the field text as a double and calls updateResults(0).
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PaceTextWatcher implements TextWatcher {

    final Pace activity;

    PaceTextWatcher(Pace activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.inputValue = 0.0;
        // An empty field or a lone decimal point, as when typing .5 begins, keeps 0.0 and never
        // reaches parseDouble, which rejects both.
        if (editable.toString().length() > 0 && !editable.toString().equals(".")) {
            activity.inputValue = Double.parseDouble(activity.valueInput.getText().toString());
        }
        activity.updateResults(0);
    }
}
