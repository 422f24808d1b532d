package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Caches the cat age in years and recalculates after every edit to the field.
 */
class CatAgeTextWatcher implements TextWatcher {

    final CatAge activity;

    CatAgeTextWatcher(CatAge activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A cleared field counts as 0 years, so the result still updates.
        if (editable.toString().length() > 0) {
            try {
                activity.catYears = Long.parseLong(activity.ageInput.getText().toString());
            } catch (NumberFormatException e) {
                // Too many digits for a long: treat as the largest value so it is reported as out of range.
                activity.catYears = Long.MAX_VALUE;
            }
        } else activity.catYears = (long) 0;
        activity.calculateCatAge();
    }
}
