/*
 * Keeps a percent field showing a trailing % sign as the user types, stores the typed number in
 * the Percentage's rate and then asks it to recalculate; it does nothing while the Percentage's
 * mode is 1.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PercentageTextWatcher implements TextWatcher {

    final Percentage percentage;

    PercentageTextWatcher(Percentage percentage) {
        this.percentage = percentage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* Nothing to do here */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /* Nothing to do here */
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (percentage.mode == 1)
            return;

        String value = percentage.percentField.getText().toString().replace("%", "");

        // Empty input or a lone "." leaves rate at 10 and clears the field.
        percentage.rate = 10;
        // The watcher is detached before setText so that rewriting the field does not call
        // afterTextChanged again in a loop; it is attached again once the text is set.
        percentage.percentField.removeTextChangedListener(this);
        if (value.length() > 0 && !value.equals(".")) {
            percentage.rate = Double.parseDouble(value);
            value = value + "%";
            percentage.percentField.setText(value);
            // The cursor goes just before the sign: "12" becomes "12%" with the cursor at 2, so
            // further digits land before the %.
            percentage.percentField.setSelection(value.length() - 1);
        } else {
            percentage.percentField.setText("");
        }
        percentage.percentField.addTextChangedListener(this);
        percentage.recalculate();
    }
}
