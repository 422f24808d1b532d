package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps converter.value in step with the octal field and refreshes the other views after every
 * edit.
 */
class OctalInputWatcher implements TextWatcher {

    final BaseConverter converter;

    OctalInputWatcher(BaseConverter baseConverter) {
        converter = baseConverter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reparses the whole field as base 8. An empty field or a lone minus sign gives 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0 && !s.toString().equals("-"))
            try {
                converter.value = Long.parseLong(converter.octalInput.getText().toString(), 8);
            } catch (NumberFormatException nfe) {
                // drop the last typed character, which is not a valid octal digit
                converter.octalInput.removeTextChangedListener(this);
                // The listener is detached so this setText does not re-enter the watcher. Text too
                // large for a long also fails here and loses the digit just typed.
                BaseConverter.dropTypedCharacter(converter.octalInput);
                converter.octalInput.addTextChangedListener(this);
            }
        else
            converter.value = 0;
        converter.updateBaseViews(0);
    }
}
