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

                // Drop the last typed character, which made the number invalid
                converter.decimalInput.removeTextChangedListener(this);
                // This setText runs while the watcher is detached; otherwise it would call
                // afterTextChanged again for the shortened text.
                converter.decimalInput.setText(converter.decimalInput.getText().toString()
                        .substring(0, converter.decimalInput.getText().toString().length() - 1));
                // The shortened text is shorter than the old cursor position, so the cursor is
                // moved to its end.
                converter.decimalInput.setSelection(converter.decimalInput.getText().toString().length());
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

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
