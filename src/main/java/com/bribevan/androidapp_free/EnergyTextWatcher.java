/*
 * Parses each edit of the energy value field into the Energy screen's value and asks that screen
 * to convert with argument 0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class EnergyTextWatcher implements TextWatcher {

    final Energy energy;

    EnergyTextWatcher(Energy energy) {
        this.energy = energy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field or a lone "." leaves 0, since Double.parseDouble would throw on either.
        energy.value = 0d;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            energy.value = Double.parseDouble(energy.valueField.getText().toString());
        }
        energy.convertUnits(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
