/*
 * On each unit pick, refreshes the area results with mode 1, then stores the picked position under
 * the "area" key in the shared preferences.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class AreaUnitSelectedListener implements AdapterView.OnItemSelectedListener {
    final Area area;

    AreaUnitSelectedListener(Area area) {
        this.area = area;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        area.updateResults(1);
        SharedPreferences.Editor edit = area.prefs.edit();
        edit.putInt("area", i);
        // commit writes synchronously, so the choice is saved before the handler returns.
        edit.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
