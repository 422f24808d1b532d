/*
 * Watches a text field and, after every edit, stores the parsed amount in the Weight object, or
 * zero, then calls its convert(0).
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class WeightTextWatcher implements TextWatcher {

    final Weight weight;

    WeightTextWatcher(Weight weight) {
        this.weight = weight;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Zero is kept for empty text or a lone ".", which Double.parseDouble would reject.
        weight.amount = 0d;

        /*getting user input*/
        if (s.toString().length() > 0 && !s.toString().equals(".")) {

            weight.amount = Double.parseDouble(weight.valueInput.getText().toString());
        }

        weight.convert(0);
    }
}
