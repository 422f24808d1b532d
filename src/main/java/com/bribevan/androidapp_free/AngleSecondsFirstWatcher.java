/*
 * Recomputes an angle in decimal degrees whenever the watched seconds field changes. It reads the
 * seconds, degrees and minutes fields of the shared Angle, sums them into angle.value and then
 * calls convert(0). Fields that are empty or hold a lone "." are skipped, so partial entry adds
 * nothing.
 */
package com.bribevan.androidapp_free;

class AngleSecondsFirstWatcher implements android.text.TextWatcher {

    final Angle angle;

    AngleSecondsFirstWatcher(Angle angle) {
        this.angle = angle;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(android.text.Editable s) {

        // Every edit starts from 0 and rebuilds the whole sum. For example, 10 degrees, 15 minutes
        // and 90 seconds give 90/3600 + 10 + 15/60 = 0.025 + 10 + 0.25 = 10.275.
        angle.value = 0d;
        // ---store first the seconds---
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            angle.value = Double.parseDouble(angle.secondsField
                    .getText().toString()) / 3600;
        }
        // ---add the degrees if there is any---
        if (angle.degreesField.getText().toString().length() > 0
                && !angle.degreesField.getText().toString().equals(".")) {
            angle.value += Double
                    .parseDouble(angle.degreesField.getText()
                            .toString());
        }
        // ---add the minutes if there is any--
        if (angle.minutesField.getText().toString().length() > 0
                && !angle.minutesField.getText().toString().equals(".")) {
            angle.value += (Double.parseDouble(angle.minutesField
                    .getText().toString()) / 60);
        }

        angle.convert(0);
    }
}
