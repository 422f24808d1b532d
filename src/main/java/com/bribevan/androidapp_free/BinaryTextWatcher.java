/*
 * Keeps a BaseConverter's value in step with its binary input field. After each edit it parses the
 * text as base 2, then asks the converter to refresh its views.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class BinaryTextWatcher implements TextWatcher {
    final BaseConverter converter;

    BinaryTextWatcher(final BaseConverter baseConverter) {
        converter = baseConverter;
    }

    public void afterTextChanged(Editable s) {
        // An empty field or a lone minus cannot be parsed, so both count as 0.
        if (!(s.toString().length() > 0) || s.toString().equals("-"))
            converter.value = 0;
        else {
            try {
                // Text such as 101 gives 5.
                converter.value = Long.parseLong(converter.binaryInput.getText().toString(), 2);
            } catch (final NumberFormatException e) {
                // Drop the last typed character that is not a valid binary digit
                converter.binaryInput.removeTextChangedListener(this);
                BaseConverter.dropTypedCharacter(converter.binaryInput);
                converter.binaryInput.addTextChangedListener(this);
            }
        }
        // Runs on every path, including after a rejected character.
        converter.updateBaseViews(0);
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }
}
