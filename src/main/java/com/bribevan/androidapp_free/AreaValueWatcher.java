/*
 * After each edit, parses the amount field into area.amount and refreshes the results with mode 0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class AreaValueWatcher implements TextWatcher {
    final Area area;

    AreaValueWatcher(Area area) {
        this.area = area;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reset first, so empty text or a lone "." leaves amount at 0 instead of the previous
        // value. For example, "2.5" gives 2.5.
        area.amount = 0.0d;
        if (editable.toString().length() > 0 && !editable.toString().equals(".")) {
            area.amount = Double.parseDouble(area.amountInput.getText().toString());
        }
        area.updateResults(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
