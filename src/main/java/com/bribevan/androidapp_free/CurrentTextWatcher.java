/*
 * Ties the amp-hour field of AhKwh to its owner: after each edit the text is parsed into ampHours,
 * with empty text or a lone "." counting as 0, and updateOutput recomputes the shown result. The
 * other two callbacks are empty.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class CurrentTextWatcher implements TextWatcher {

    final AhKwh owner;

    CurrentTextWatcher(AhKwh object) {
        this.owner = object;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text or a lone "." counts as 0, since parsing "." alone would throw.
        owner.ampHours = 0.0;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            owner.ampHours = Double.parseDouble(s.toString());
        }
        owner.updateOutput();
    }
}
