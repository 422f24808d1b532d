/*
 * Parses each edit of the speed input into the Speed screen's value and asks that screen to
 * convert all values with argument 0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class SpeedTextWatcher implements TextWatcher {

    final Speed speed;

    SpeedTextWatcher(Speed speed) {
        this.speed = speed;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field or a lone "." leaves 0, since Double.parseDouble would throw on either.
        speed.value = 0d;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            speed.value = Double.parseDouble(speed.inputField.getText().toString());
        }
        speed.convertAll(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
