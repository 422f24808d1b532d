/*
 * Keeps a length's total in feet from separate feet and inches fields and reconverts after every
 * edit. Empty fields and a lone decimal point count as 0; 5 ft and 6 in give 5 + 6 / 12 = 5.5.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class LengthInputWatcher implements TextWatcher {

    final Length length;

    LengthInputWatcher(Length length) {
        this.length = length;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Reset first so an inch field that was cleared does not keep its old share of the total.
        length.inputValue = 0D;

        // Total in feet: inches / 12 plus the feet field
        if (editable.toString().length() > 0 && !editable.toString().equals("."))
            length.inputValue = Double.parseDouble(length.inchInput.getText().toString()) / 12D;

        if (length.feetInput.getText().toString().length() > 0 && !length.feetInput.getText().toString().equals("."))
            length.inputValue += Double.parseDouble(length.feetInput.getText().toString());

        length.convert(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
