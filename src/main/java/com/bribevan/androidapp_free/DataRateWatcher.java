/*
 * After each edit, parses the DataRate's valueText field into its shared inputValue and asks the
 * DataRate to refresh its results. Empty text, a lone "." and unparseable text all leave
 * inputValue at 0.0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class DataRateWatcher implements TextWatcher {

    final DataRate rate;

    DataRateWatcher(DataRate rate) {
        this.rate = rate;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        this.rate.inputValue = 0.0;
        // The emptiness and "." checks read the edited text s, while the parse reads valueText
        // again.
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            try {
                this.rate.inputValue = Double.parseDouble(this.rate.valueText.getText().toString());
            } catch (NumberFormatException e) {
                this.rate.inputValue = 0.0;
            }
        }
        this.rate.updateResults(0);
    }
}
