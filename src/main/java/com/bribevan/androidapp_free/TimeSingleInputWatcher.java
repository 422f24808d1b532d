/*
 * Copies the single time value field into time.value after each edit, using 0 when the text is
 * empty or a lone ".", and then calls convert(0) on the shared Time.
 */
package com.bribevan.androidapp_free;

class TimeSingleInputWatcher implements android.text.TextWatcher {

    final Time time;

    TimeSingleInputWatcher(Time inputTime) {
        time = inputTime;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
        time.value = 0d;
        if(s.toString().length() > 0 && !s.toString().equals("."))
        {
            time.value = Double.parseDouble(time.valueInput.getText().toString());
        }
        time.convert(0);
    }
}
