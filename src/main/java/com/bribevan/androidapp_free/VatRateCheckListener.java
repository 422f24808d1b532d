/*
 * Recalculates the result whenever the checked radio button changes, whatever the new id is.
 */
package com.bribevan.androidapp_free;

import android.widget.RadioGroup;

class VatRateCheckListener implements RadioGroup.OnCheckedChangeListener {
    final VAT vat;

    VatRateCheckListener(VAT vat) {
        this.vat = vat;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        this.vat.calculateResult();
    }
}
