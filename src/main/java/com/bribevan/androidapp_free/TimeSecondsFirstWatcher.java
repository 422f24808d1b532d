/*
 * Rebuilds time.value as decimal hours whenever the watched seconds field changes, then calls
 * convert(0). Seconds are added first, then hours, then minutes. Each field is skipped when it is
 * empty or holds a lone ".", so partial entry adds nothing.
 */
package com.bribevan.androidapp_free;

class TimeSecondsFirstWatcher implements android.text.TextWatcher {

    final Time time;

    TimeSecondsFirstWatcher(Time inputTime) {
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

        // Every edit starts from 0 and rebuilds the whole sum. For example, 3 h, 6 min and 72 s
        // give 72/3600 + 3 + 6/60 = 0.02 + 3 + 0.1 = 3.12 hours.
        time.value = 0d;
        // ---store first the seconds---
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            time.value = Double.parseDouble(time.secondsInput
                    .getText().toString()) / 3600;
        }
        // ---add the hours if there is any---
        if (time.hoursInput.getText().toString().length() > 0
                && !time.hoursInput.getText().toString().equals(".")) {
            time.value += Double
                    .parseDouble(time.hoursInput.getText()
                            .toString());
        }
        // ---add the minutes if there is any--
        if (time.minutesInput.getText().toString().length() > 0
                && !time.minutesInput.getText().toString().equals(".")) {
            time.value += (Double.parseDouble(time.minutesInput
                    .getText().toString()) / 60);
        }

        time.convert(0);
    }
}
