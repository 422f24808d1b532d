/*
 * Rebuilds an angle in decimal degrees from separate degree, minute and second fields after each
 * edit of the watched field. It stores the sum in the Angle screen's value and asks that screen to
 * convert with argument 0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class AngleDmsTextWatcher implements TextWatcher {

    final Angle angle;

    AngleDmsTextWatcher(Angle angle) {
        this.angle = angle;
    }

    @Override
    public void afterTextChanged(Editable s) {
        angle.value = 0d;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            // The check above tests the edited text, but the number is read from the degrees field
            // itself.
            angle.value = Double.parseDouble(angle.degreesField.getText().toString());
        }
        // An empty minutes or seconds field adds nothing. Each field is also checked
        // for a lone ".".
        if (angle.minutesField.getText().toString().length() > 0
                && !angle.minutesField.getText().toString().equals(".")) {
            // Example: 10 degrees, 30 minutes and 36 seconds give 10 + 30/60 + 36/3600 = 10.51.
            angle.value += Double.parseDouble(angle.minutesField.getText().toString()) / 60;
        }
        if (angle.secondsField.getText().toString().length() > 0
                && !angle.secondsField.getText().toString().equals(".")) {
            angle.value += Double.parseDouble(angle.secondsField.getText().toString()) / 3600;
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
