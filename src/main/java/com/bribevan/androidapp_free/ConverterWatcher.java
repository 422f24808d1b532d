package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps converter.value equal to converter.hexInput's text read as hexadecimal.
 */
class ConverterWatcher implements TextWatcher{

    final BaseConverter converter;

    ConverterWatcher(BaseConverter converter)
    {
        this.converter = converter;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {


    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void afterTextChanged(Editable s) {


        // Empty text or a lone "-" counts as 0.
        if (s.toString().length() > 0 && !s.toString().equals("-")) {
            // Long.decode also fails past the long range, e.g. "8000000000000000", so the digit
            // just typed is dropped too.
            try{
                String text = converter.hexInput.getText().toString();
                converter.value = text.startsWith("-") ? Long.decode("-0x" + text.substring(1))
                        : Long.decode("0x" + text);
            }
            catch (NumberFormatException e)
            {
                // drop the last typed character, which made the input invalid
                converter.hexInput.removeTextChangedListener(this);
                // The listener is detached first so this setText does not re-run afterTextChanged.
                // It is re-added after the cursor is put back where the character was.
                BaseConverter.dropTypedCharacter(converter.hexInput);
                converter.hexInput.addTextChangedListener(this);
            }

        } else {
            converter.value = 0L;
        }

        converter.updateBaseViews(0);

    }
}
