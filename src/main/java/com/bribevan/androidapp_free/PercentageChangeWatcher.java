/*
 * After each edit, stores the old-value field as the shared PercentageChange's oldValue and calls
 * recalculate. Empty text or a lone "." falls back to 5.0; other unparseable text throws
 * NumberFormatException, as no catch surrounds the parse.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PercentageChangeWatcher implements TextWatcher {

    final PercentageChange change;

    PercentageChangeWatcher(PercentageChange change) {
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
        this.change.oldValue = 5.0;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            this.change.oldValue = Double.parseDouble(this.change.oldField.getText().toString());
        }
        this.change.recalculate();
    }
}
