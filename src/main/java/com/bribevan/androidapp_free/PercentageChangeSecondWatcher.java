/*
 * After each edit, stores the new-value field as the shared PercentageChange's newValue and calls
 * recalculate. Empty text or a lone "." gives 10.0; any other unparseable text throws
 * NumberFormatException out of this callback, since nothing catches it.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PercentageChangeSecondWatcher implements TextWatcher {

    final PercentageChange change;

    PercentageChangeSecondWatcher(PercentageChange change) {
        this.change = change;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        this.change.newValue = 10.0;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            this.change.newValue = Double.parseDouble(this.change.newField.getText().toString());
        }
        this.change.recalculate();
    }
}
