/*
 * After any edit of the watched field, clears the txt_pp input and the tv_out result on the
 * Shopping screen when its price field holds text.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bribevan.androidapp.R;

class ShoppingSearchWatcher implements TextWatcher {

    final Shopping shopping;

    ShoppingSearchWatcher(Shopping shopping) {
        this.shopping = shopping;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Tests priceField's content, not the edited text s. Nothing is cleared while the price
        // field is empty.
        if (shopping.priceField.getText().toString().length() > 0) {
            EditText amountField = shopping.findViewById(R.id.txt_pp);
            amountField.setText("");
            shopping.resultView = shopping.findViewById(R.id.tv_out);
            shopping.resultView.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
