/*
 * Feeds edits of the owner's value field into the number converter: after each change it stores
 * the parsed value in owner.inputValue and recomputes with updateResults(0).
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {

    final NumberConverter owner;

    NumberTextWatcher(NumberConverter object) {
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
        // Empty text and a lone decimal point count as 0.0 and are not parsed.
        owner.inputValue = 0.0;
        if (s.toString().length() > 0 && !(s.toString().equals("."))) {
            owner.inputValue = Double.parseDouble(owner.valueInput.getText().toString());
        }
        owner.updateResults(0);
    }
}
