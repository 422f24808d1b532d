/*
 * Keeps converter.heightCm in step with the centimetre field. Non-empty text is parsed from
 * heightCmInput, and text that parseDouble rejects, such as ".", falls back to 0.0. Empty text
 * also gives 0.0, and updateResult is called after each edit.
 */
package com.bribevan.androidapp_free;

class HeightMetricWatcher implements android.text.TextWatcher {

    final HeightConverter converter;

    HeightMetricWatcher(HeightConverter inputConverter) {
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
                converter.heightCm = Double.parseDouble(converter.heightCmInput.getText()
                        .toString());
            } catch (NumberFormatException e) {
                converter.heightCm = 0.0;
            }
        }
        else
        {
            converter.heightCm = 0.0;
        }
        converter.updateResult();
    }
}
