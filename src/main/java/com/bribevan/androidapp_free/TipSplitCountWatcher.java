/*
 * After each edit, reads the split count field into tipSplit.splitCount, then updates the result.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class TipSplitCountWatcher implements TextWatcher {
    final TipSplit tipSplit;

    TipSplitCountWatcher(TipSplit tipSplit) {
        this.tipSplit = tipSplit;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text or "." gives a count of 1. Text that Integer.parseInt rejects, such as "2.5"
        // or a number beyond int range, gives 0. For example, "3" gives 3.
        tipSplit.splitCount = 1;
        if (editable.toString().length() > 0 && !editable.toString().equals(".")) {
            try {
                tipSplit.splitCount = Integer.parseInt(tipSplit.splitCountInput.getText().toString());
            } catch (NumberFormatException e) {
                tipSplit.splitCount = 0;
            }
        }
        tipSplit.updateResult();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
