/*
 * Ties KwhAh's volts field to its owner: after each edit the text is parsed into volts, with empty
 * text or a lone "." counting as 0, and updateResult recomputes the output. The other two
 * callbacks are empty.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class KwhAhVoltsWatcher implements TextWatcher {

    final KwhAh owner;

    KwhAhVoltsWatcher(KwhAh object) {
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
        owner.volts = 0.0;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            owner.volts = Double.parseDouble(s.toString());
        }
        owner.updateResult();
    }
}
