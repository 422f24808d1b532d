/*
 * Reacts to a new pick in the acceleration unit spinner. It asks the Acceleration screen to
 * refresh its results, then saves the picked position in that screen's preferences under
 * "acceleration".
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class AccelerationSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Acceleration acceleration;

    AccelerationSpinnerListener(Acceleration acceleration) {
        this.acceleration = acceleration;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Results are refreshed with argument 1, where the text watcher passes 0, and this happens
        // before the new position is saved.
        acceleration.updateResults(1);
        SharedPreferences.Editor editor = acceleration.prefs.edit();
        editor.putInt("acceleration", pos);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
