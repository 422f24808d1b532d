/*
 * Rebuilds time.value as decimal hours from the hours, minutes and seconds fields after the
 * watched field changes, then calls convert(0). Each field is skipped when it is empty or holds a
 * lone ".", so partial entry adds nothing.
 */
package com.bribevan.androidapp_free;

class TimeHmsWatcher implements android.text.TextWatcher {

    final Time time;

    TimeHmsWatcher(Time inputTime) {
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

        // Starting from 0 means every edit recomputes the whole sum. For example, 1 h, 30 min and
        // 36 s give 1 + 0.5 + 0.01 = 1.51 hours.
        time.value = 0d;
        // ---store first the hours---
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            time.value = Double.parseDouble(time.hoursInput
                    .getText().toString());
        }
        // ---add the minutes if there is any now---
        if (time.minutesInput.getText().toString().length() > 0
                && !time.minutesInput.getText().toString().equals(".")) {
            time.value += (Double.parseDouble(time.minutesInput
                    .getText().toString()) / 60);
        }
        // ---add the seconds if there is any--
        if (time.secondsInput.getText().toString().length() > 0
                && !time.secondsInput.getText().toString().equals(".")) {
            time.value += (Double.parseDouble(time.secondsInput
                    .getText().toString()) / 3600);
        }
        time.convert(0);
    }
}
