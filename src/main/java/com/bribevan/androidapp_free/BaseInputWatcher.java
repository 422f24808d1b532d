package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps converter.value in step with the decimal field as a long and refreshes the other bases
 * after every edit.
 */
class BaseInputWatcher implements TextWatcher {

    final BaseConverter converter;

    private String previousText = "";
    private int previousStart;

    BaseInputWatcher(BaseConverter converter) {
            this.converter = converter;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Empty text, or a lone minus sign at the start of a negative number, counts as 0.
        if (editable.toString().length() > 0 &&
                !editable.toString().equals("-")) {

            try {

                converter.value = Long.parseLong(converter.decimalInput.getText().toString());
            }

            catch (NumberFormatException e) {

                // Undo the edit that made the number invalid
                converter.decimalInput.removeTextChangedListener(this);
                // This setText runs while the watcher is detached; otherwise it would call
                // afterTextChanged again for the restored text.
                converter.decimalInput.setText(previousText);
                // The cursor goes back to where the undone edit began.
                converter.decimalInput.setSelection(previousStart);
                converter.decimalInput.addTextChangedListener(this);
            }
        }

        else
            converter.value = 0L;

        // After a rejected character, value still holds the last number that parsed.
        converter.updateBaseViews(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        previousText = charSequence.toString();
        previousStart = i;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
