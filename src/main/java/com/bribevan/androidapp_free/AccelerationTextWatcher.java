/*
 * Turns each edit of the acceleration input into a number stored in the Acceleration screen's
 * value, then asks that screen to refresh its results with argument 0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class AccelerationTextWatcher implements TextWatcher {

    final Acceleration acceleration;

    AccelerationTextWatcher(Acceleration acceleration) {
        this.acceleration = acceleration;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Starts from 0 so an empty field or a lone "." gives zero. A lone "." is skipped because
        // Double.parseDouble throws on it, while "2." or ".5" parse.
        acceleration.value = 0d;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            acceleration.value = Double.parseDouble(acceleration.inputField.getText().toString());
        }
        acceleration.updateResults(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
