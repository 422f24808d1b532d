/*
 * Each selection in the unit spinner refreshes the pressure conversions and saves the chosen
 * position under the "pressure" preference key.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class PressureUnitListener implements AdapterView.OnItemSelectedListener {

    final Pressure pressure;

    PressureUnitListener(Pressure pressure) {
        this.pressure = pressure;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        pressure.updateConversions(1);
        SharedPreferences.Editor editor = pressure.prefs.edit();
        editor.putInt("pressure", pos);
        // commit writes synchronously, so the position is stored before the handler returns.
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
