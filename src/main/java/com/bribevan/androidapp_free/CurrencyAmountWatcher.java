/*
 * Feeds each edit of the amount field into the CurrencyConverter: the parsed number goes into
 * converter.inputValue, then updateResults(0) redraws the results.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class CurrencyAmountWatcher implements TextWatcher {

    final CurrencyConverter converter;

    CurrencyAmountWatcher(CurrencyConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Starts at 0, so empty text or a lone "." converts as zero instead of reaching
        // parseDouble.
        converter.inputValue = 0d;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            converter.inputValue = Double.parseDouble(converter.valueInput.getText().toString());
        }
        converter.updateResults(0);
    }
}
