/*
 * Calls the converter's convert with 1 whenever the user picks any spinner item; clearing the
 * selection does nothing.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

class CurrencySelectionListener implements AdapterView.OnItemSelectedListener {
    final CurrencyConverter converter;

    CurrencySelectionListener(CurrencyConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        converter.convert(1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        /* Nothing to do here */
    }
}
