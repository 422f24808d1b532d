package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class VatPercentWatcher implements TextWatcher {
    final VAT vat;

    VatPercentWatcher(VAT vat) {
        this.vat = vat;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = vat.rateField.getText().toString().replace("%", "");
        // The listener is detached while the "%" is re-added, because setText would otherwise
        // re-enter this method without end.
        vat.rateField.removeTextChangedListener(this);
        // An empty field or "." clears the field, and rate goes back to 0. For example,
        // "20" becomes rate 20 and shows as "20%".
        if (text.length() > 0 && !text.equals(".")) {
            vat.rate = Double.parseDouble(text);
            String text2 = text + "%";
            vat.rateField.setText(text2);
            // keep the cursor in front of the percent sign
            vat.rateField.setSelection(text2.length() - 1);
        } else {
            vat.rate = 0;
            vat.rateField.setText("");
        }
        vat.rateField.addTextChangedListener(this);
        // The result is recalculated only after the listener is attached again.
        vat.calculateResult();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
