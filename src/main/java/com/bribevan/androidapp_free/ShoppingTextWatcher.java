/*
 * Watches text edits for the Shopping screen and, once its quantity field holds any text, clears
 * the unit price field and the result text after each edit.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bribevan.androidapp.R;

class ShoppingTextWatcher implements TextWatcher {

    final Shopping m;

    ShoppingTextWatcher(Shopping m) {

        this.m = m;
    }

    public void afterTextChanged(Editable s) {

        // Only a non-empty quantity triggers clearing; erasing the quantity leaves price and
        // result as they were.
        if (m.quantityField.getText().toString().length() > 0) {

            EditText unitPriceField = m.findViewById(R.id.txt_pq);

            unitPriceField.setText("");

            m.resultView = m.findViewById(R.id.tv_out);
            m.resultView.setText("");

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
