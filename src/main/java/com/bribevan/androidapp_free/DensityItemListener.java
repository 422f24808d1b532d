/*
 * Refreshes a Density screen's conversions on each spinner selection and saves the chosen position
 * under the key density in that screen's shared preferences.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class DensityItemListener implements AdapterView.OnItemSelectedListener {

    final Density m;

    DensityItemListener(Density m) {

        this.m = m;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        m.updateConversions(1);

        //Saving selected option in a shared preference
        SharedPreferences.Editor editor = m.prefs.edit();
        editor.putInt("density", pos);
        // commit writes to storage synchronously before returning.
        editor.commit();
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
