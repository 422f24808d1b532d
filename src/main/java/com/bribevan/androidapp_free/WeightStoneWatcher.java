/*
 * Recomputes Weight.amount whenever the stone field changes, with the same sum as
 * WeightPoundsWatcher but the stone field parsed first, so both watchers leave one total for
 * convert to work from.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the weight in stones from the stone and pounds fields, then converts from unit index
 * 0.
 */
class WeightStoneWatcher implements TextWatcher {
    final Weight weight;

    WeightStoneWatcher(Weight weight) {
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
        // Resetting first keeps a cleared stone field from carrying its last value: clear the
        // stones with 7 lb entered and amount becomes 0.5, not the old stones plus 0.5.
        weight.amount = 0.0;

        // A lone "." counts as zero, so a half-typed decimal does not reach parseDouble.
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            weight.amount = Double.parseDouble(weight.stoneInput.getText().toString());
        }
        // The pounds field is read directly, since s is the stone field's text; an empty or "."
        // pounds field adds nothing.
        if (weight.poundsInput.getText().toString().length() > 0 && !weight.poundsInput.getText().toString().equals(".")) {
            double pounds = Double.parseDouble(weight.poundsInput.getText().toString());
            // Pounds fold into stones at 14 lb each, so 10 st plus 7 lb gives 10.5.
            weight.amount += pounds / 14.0;
        }

        weight.convert(0);
    }
}
