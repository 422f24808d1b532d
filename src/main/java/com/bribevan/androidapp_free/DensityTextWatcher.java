/*
 * Parses each edit of the density value field into the Density screen's inputValue and asks that
 * screen to update its conversions with argument 0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class DensityTextWatcher implements TextWatcher {

    final Density density;

    DensityTextWatcher(Density density) {
        this.density = density;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reset first so an empty field or a lone "." gives 0 instead of reaching
        // Double.parseDouble, which would throw on them.
        density.inputValue = 0d;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            density.inputValue = Double.parseDouble(density.valueField.getText().toString());
        }
        density.updateConversions(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
