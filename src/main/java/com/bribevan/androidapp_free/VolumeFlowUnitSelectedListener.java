/*
 * On each unit pick, refreshes the flow rows with mode 1, then stores the picked position under
 * the "volumeflow" key in the shared preferences.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class VolumeFlowUnitSelectedListener implements AdapterView.OnItemSelectedListener {
    final VolumeFlow flow;

    VolumeFlowUnitSelectedListener(VolumeFlow volumeFlow) {
        this.flow = volumeFlow;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        flow.updateRows(1);
        SharedPreferences.Editor edit = flow.prefs.edit();
        edit.putInt("volumeflow", i);
        // commit writes synchronously, so the choice is saved before the handler returns.
        edit.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
