/*
 * Keeps converter.feet in step with the feet field. Non-empty text is parsed from feetInput, and
 * text that parseDouble rejects, such as ".", falls back to 0.0. Empty text also gives 0.0, and
 * updateResult is called after each edit.
 */
package com.bribevan.androidapp_free;

class HeightImperialWatcher implements android.text.TextWatcher {

    final HeightConverter converter;

    HeightImperialWatcher(HeightConverter inputConverter) {
        converter = inputConverter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(android.text.Editable s) {

        if (s.toString().length() > 0) {
            try {
                converter.feet = Double.parseDouble(converter.feetInput.getText()
                        .toString());
            } catch (NumberFormatException e) {
                converter.feet = 0.0;
            }
        }
        else
        {
            converter.feet = 0.0;
        }
        converter.updateResult();
    }
}
