/*
 * Recomputes the pressure conversions whenever the watched text changes, by parsing it again into
 * pressure.amount.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class PressureTextWatcher implements TextWatcher {

    final Pressure pressure;

    PressureTextWatcher(Pressure pressure) {

        this.pressure = pressure;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Empty text or a lone decimal point counts as zero because neither parses. The number
        // itself is read from pressure.valueInput, not from s.
        pressure.amount = 0.0;

        if (s.toString().length() > 0 && !s.toString().equals(".")) {

            pressure.amount =
                    Double.parseDouble(pressure.valueInput.getText().toString());
        }

        pressure.updateConversions(0);

    }
}
