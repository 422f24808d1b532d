/*
 * After any edit, combines the feet and inch fields into one value in feet. It stores that value
 * in length.inputValue, then calls convert(0).
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class LengthFeetInchesWatcher implements TextWatcher {
    final Length length;

    LengthFeetInchesWatcher(Length length) {
        this.length = length;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reset first, so empty text or "." in the feet field counts as 0. The inch field is read
        // on its own and adds even when feet is empty.
        length.inputValue = 0.0d;
        if (editable.toString().length() > 0 && !editable.toString().equals(".")) {
            length.inputValue = Double.parseDouble(length.feetInput.getText().toString());
        }
        // For example, 5 feet and 6 inches give 5 + 6 / 12 = 5.5.
        if (length.inchInput.getText().toString().length() > 0 && !length.inchInput.getText().toString().equals(".")) {
            // inches are added as a fraction of a foot
            length.inputValue += Double.parseDouble(length.inchInput.getText().toString()) / 12.0d;
        }
        length.convert(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
