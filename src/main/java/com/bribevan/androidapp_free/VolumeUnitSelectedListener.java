/*
 * On each unit pick, refreshes the conversions with mode 1, then stores the picked position under
 * the "volume" key in the shared preferences.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class VolumeUnitSelectedListener implements AdapterView.OnItemSelectedListener {
    final Volume volume;

    VolumeUnitSelectedListener(Volume volume) {
        this.volume = volume;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        volume.updateConversions(1);
        SharedPreferences.Editor edit = volume.prefs.edit();
        edit.putInt("volume", i);
        // commit writes synchronously, so the choice is saved before the handler returns.
        edit.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
