/*
 * Parses the single degree input into the Angle screen's value after each edit and asks the screen
 * to convert with argument 0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class AngleTextWatcher implements TextWatcher {

    final Angle angle;

    AngleTextWatcher(Angle angle) {
        this.angle = angle;
    }

    @Override
    public void afterTextChanged(Editable s) {
        angle.value = 0d;
        // An empty field or a lone "." leaves the value at 0, because Double.parseDouble would
        // throw on either.
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            angle.value = Double.parseDouble(angle.degreesInput.getText().toString());
        }
        angle.convert(0);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
