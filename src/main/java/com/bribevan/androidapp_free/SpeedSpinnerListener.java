/*
 * On a new unit pick, asks the Speed screen to convert all values with argument 1, then saves the
 * position in preferences under "speed".
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class SpeedSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Speed speed;

    SpeedSpinnerListener(Speed speed) {
        this.speed = speed;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        speed.convertAll(1);
        // commit writes synchronously before the handler returns.
        SharedPreferences.Editor editor = speed.prefs.edit();
        editor.putInt("speed", pos);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
