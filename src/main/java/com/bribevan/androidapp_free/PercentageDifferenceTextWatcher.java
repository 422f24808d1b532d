/*
 * Reacts to each edit of the second field. After the text changes it stores the parsed number in
 * the shared PercentageDifference's secondValue and then asks that object to recalculate. It falls
 * back to 25.0 when the field is empty or holds only ".".
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PercentageDifferenceTextWatcher implements TextWatcher {

    final PercentageDifference difference;

    PercentageDifferenceTextWatcher(PercentageDifference difference) {
        this.difference = difference;
    }

    @Override
    public void afterTextChanged(Editable inputField) {
        difference.secondValue = 25.0;

            //parses the input if there is one, keeps 25.0 if there's none
        if (inputField.toString().length() > 0 && !inputField.toString().equals(".")) {
            difference.secondValue = Double.parseDouble(difference.secondField.getText().toString());
        }

        difference.recalculate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
