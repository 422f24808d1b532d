/*
 * Keeps the owner's day in step with the day field and redraws the sign after every edit.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class ZodiacTextWatcher implements TextWatcher {

    final ZodiacSign owner;

    ZodiacTextWatcher(ZodiacSign object) {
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
        // An empty field falls back to day 1; otherwise the text is parsed with Integer.parseInt.
        if (s.toString().length() > 0) {
            owner.day = Integer.parseInt(owner.dayInput.getText().toString());
        } else {
            owner.day = 1;
        }
        owner.showSign();
    }
}
