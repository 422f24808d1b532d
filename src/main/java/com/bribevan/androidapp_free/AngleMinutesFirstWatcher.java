/*
 * Recomputes an angle in decimal degrees whenever the watched minutes field changes. It reads the
 * degrees, minutes and seconds fields of the shared Angle, sums them into angle.value and then
 * asks it to convert. Only afterTextChanged does any work; the other two callbacks are empty.
 */
package com.bribevan.androidapp_free;

class AngleMinutesFirstWatcher implements android.text.TextWatcher {

    final Angle angle;

    AngleMinutesFirstWatcher(Angle angle) {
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

        // Resetting to 0 first means a cleared field adds nothing. For example, 30 degrees, 30
        // minutes and 36 seconds give 30 + 0.5 + 0.01 = 30.51.
        angle.value = 0d;
        // ---store first the minutes---
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            angle.value = Double.parseDouble(angle.minutesField
                    .getText().toString()) / 60;
        }
        // ---add the degrees if there is any---
        if (angle.degreesField.getText().toString().length() > 0
                && !angle.degreesField.getText().toString().equals(".")) {
            angle.value += Double
                    .parseDouble(angle.degreesField.getText()
                            .toString());
        }
        // ---add the seconds if there is any--
        if (angle.secondsField.getText().toString().length() > 0
                && !angle.secondsField.getText().toString().equals(".")) {
            angle.value += (Double.parseDouble(angle.secondsField
                    .getText().toString()) / 3600);
        }

        angle.convert(0);
    }
}
