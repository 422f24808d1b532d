/*
 * After each edit, parses the single value field into length.inputValue and calls convert(0). The
 * feet-and-inches watcher writes the same field.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class LengthValueWatcher implements TextWatcher {
    final Length length;

    LengthValueWatcher(Length length) {
        this.length = length;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reset first, so empty text or a lone "." gives 0 instead of the old value. For example,
        // "12" gives 12.0.
        this.length.inputValue = 0.0d;
        if (editable.toString().length() > 0 && !editable.toString().equals(".")) {
            length.inputValue = Double.parseDouble(length.valueInput.getText().toString());
        }
        this.length.convert(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
