/*
 * Rebuilds time.value as decimal hours whenever the watched minutes field changes, then calls
 * convert(0). Minutes are added first, then hours, then seconds. Each field is skipped when it is
 * empty or holds a lone ".", so partial entry adds nothing.
 */
package com.bribevan.androidapp_free;

class TimeMinutesFirstWatcher implements android.text.TextWatcher {

    final Time time;

    TimeMinutesFirstWatcher(Time inputTime) {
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

        // Every edit starts from 0 and rebuilds the whole sum. For example, 2 h, 45 min and 18 s
        // give 45/60 + 2 + 18/3600 = 0.75 + 2 + 0.005 = 2.755 hours.
        time.value = 0d;
        // ---store first the minutes---
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            time.value = Double.parseDouble(time.minutesInput
                    .getText().toString()) / 60;
        }
        // ---add the hours if there is any---
        if (time.hoursInput.getText().toString().length() > 0
                && !time.hoursInput.getText().toString().equals(".")) {
            time.value += Double
                    .parseDouble(time.hoursInput.getText()
                            .toString());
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
