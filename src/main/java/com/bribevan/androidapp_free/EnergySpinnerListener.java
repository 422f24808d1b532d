/*
 * On a new unit pick, asks the Energy screen to convert with argument 1, then saves the position
 * in preferences under "energy".
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class EnergySpinnerListener implements AdapterView.OnItemSelectedListener {

    final Energy energy;

    EnergySpinnerListener(Energy energy) {
        this.energy = energy;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        energy.convertUnits(1);
        // commit writes the preference synchronously.
        SharedPreferences.Editor editor = energy.prefs.edit();
        editor.putInt("energy", pos);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
