/*
 * Ties the DaysFromDate amount field to the activity. After each edit it parses the whole text as
 * an int into the activity's amount, falling back to 0, and then calls updateResult so the shown
 * result follows the edit. Only afterTextChanged does any work.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the DaysFromDate amount in step with its field and recomputes the result after every edit.
 */
class AmountTextWatcher implements TextWatcher {

    /**
     * The activity whose amount and updateResult this watcher drives, fixed at construction.
     */
    final DaysFromDate activity;

    AmountTextWatcher(DaysFromDate activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field, a lone minus sign or a number too long for an int counts as 0.
        if (s.toString().length() > 0 && !s.toString().equals("-")) {
            try {
                activity.amount = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                activity.amount = 0;
            }
        } else {
            activity.amount = 0;
        }
        // Runs on every path, including the 0 fallback, so clearing the field also refreshes the
        // result.
        activity.updateResult();
    }
}
