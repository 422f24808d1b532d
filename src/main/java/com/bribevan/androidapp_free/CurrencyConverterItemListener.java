/*
 * Calls convert(1) on the CurrencyConverter passed in whenever a spinner item is selected;
 * clearing the selection triggers nothing.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

class CurrencyConverterItemListener implements AdapterView.OnItemSelectedListener {

    final CurrencyConverter converter;

    CurrencyConverterItemListener(CurrencyConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        converter.convert(1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
