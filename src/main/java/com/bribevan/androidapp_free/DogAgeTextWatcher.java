package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class DogAgeTextWatcher implements TextWatcher {

    final DogAge dogAge;

    DogAgeTextWatcher(DogAge dogAge) {
        this.dogAge = dogAge;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text counts as 0. Any other text is parsed as a whole number, so the field must
        // hold digits only.
        if (s.toString().length() > 0) {
            try {
                dogAge.ageYears = Long.parseLong(dogAge.ageInput.getText().toString());
            } catch (NumberFormatException e) {
                // Too many digits for a long: treat as the largest value so it is reported as out of range.
                dogAge.ageYears = Long.MAX_VALUE;
            }
        } else {
            dogAge.ageYears = 0l;
        }
        // Recomputed on every edit.
        dogAge.updateResult();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
