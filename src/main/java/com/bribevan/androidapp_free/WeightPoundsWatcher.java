/*
 * Rebuilds Weight.amount in stones from both the stone and pounds fields whenever the pounds field
 * changes, then hands it to Weight.convert(0). WeightStoneWatcher makes the same sum from the
 * other field, so whichever field is edited, amount ends up as stones plus pounds / 14.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;

/**
 * Watches the pounds field and combines pounds and stones into weight.amount, in stones, before
 * converting.
 */
class WeightPoundsWatcher implements android.text.TextWatcher {

    WeightPoundsWatcher(Weight weight) {
        this.weight = weight;
    }

    public void afterTextChanged(Editable editable) {
        this.weight.amount =  0d;
        // A lone "." is skipped so parseDouble does not throw. Pounds are divided by 14: 1 stone
        // plus 7 lb gives 1 + 7/14 = 1.5.
        if (editable.toString().length() > 0 && !editable.toString().equals(".")) {
            this.weight.amount = Double.parseDouble((this.weight.poundsInput.getText()).toString()) / 14;
        }

        // The stone field has its own test: an empty or "." stone field adds nothing, so 7 lb
        // alone gives 0.5.
        if ((this.weight.stoneInput.getText()).toString().length() > 0 && !(this.weight.stoneInput.getText()).toString().equals(".")) {
            this.weight.amount += Double.parseDouble((this.weight.stoneInput.getText()).toString());
        }

        // amount is reset to 0 on every edit, so it always reflects both fields as they currently
        // read.
        this.weight.convert(0);
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    /**
     * The Weight whose poundsInput, stoneInput, amount and convert this watcher shares with
     * WeightStoneWatcher.
     */
    final Weight weight;
}
