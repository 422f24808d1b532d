/*
 * Copies the VAT screen's amount field into vat.amount on every edit and then asks VAT to
 * calculate its result, so the output follows each keystroke without a button.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class VatAmountWatcher implements TextWatcher {
    final VAT vat;

    VatAmountWatcher(VAT vat) {
        this.vat = vat;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field or a lone "." counts as 0, which shows no result.
        vat.amount = 0;
        // The test on editable guards the parse of amountField, and the two match when this
        // watcher sits on that field; skipping "." keeps parseDouble from throwing while a decimal
        // is half typed.
        if (editable.toString().length() > 0 && !editable.toString().equals(".")) {
            vat.amount = Double.parseDouble(vat.amountField.getText().toString());
        }
        vat.calculateResult();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
