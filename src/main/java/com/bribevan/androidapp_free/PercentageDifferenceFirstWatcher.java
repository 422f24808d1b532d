/*
 * Keeps PercentageDifference.firstValue in step with the text of its first field. Every edit
 * resets the shared value, parses the field over it when it holds a number, and then calls
 * recalculate on the owner, so the result shown always comes from the latest text.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PercentageDifferenceFirstWatcher implements TextWatcher {

    /**
     * The length check below uses s while the parse reads firstField, so the two agree only when
     * this watcher is attached to that owner's firstField.
     */
    final PercentageDifference percentageDifference;

    PercentageDifferenceFirstWatcher(PercentageDifference percentageDifference) {
        this.percentageDifference = percentageDifference;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Falls back to 15 when the field is empty or holds only ".". Parses firstField's text
        // rather than s, then always recalculates.
        percentageDifference.firstValue = 15;

        if (s.toString().length() > 0) {
            // parseDouble(".") throws NumberFormatException, so a lone point typed at the start of
            // a decimal is passed over and the fallback of 15 stands until a digit follows.
            if (!s.toString().equals("."))
                percentageDifference.firstValue = Double.parseDouble(percentageDifference.firstField.getText().toString());
        }

        percentageDifference.recalculate();
    }

}
