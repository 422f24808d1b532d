/*
 * Reacts to unit-spinner changes on the Weight screen by showing the double-field unit layout for
 * position 2 and the single-field layout otherwise. It then reruns the activity's conversion and
 * saves the position under "weight" in the activity's preferences.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class WeightUnitListener implements AdapterView.OnItemSelectedListener {

    final Weight weightActivity;

    WeightUnitListener(Weight activity) {
        weightActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
        if (pos == 2) {
            weightActivity.findViewById(R.id.unit_single).setVisibility(View.GONE);
            weightActivity.findViewById(R.id.unit_double).setVisibility(View.VISIBLE);
        } else {
            weightActivity.findViewById(R.id.unit_double).setVisibility(View.GONE);
            weightActivity.findViewById(R.id.unit_single).setVisibility(View.VISIBLE);
        }
        // Runs after the layout switch, so the conversion works with the layout that is now
        // visible.
        weightActivity.convert(1);
        SharedPreferences.Editor editor = weightActivity.prefs.edit();
        editor.putInt("weight", pos);
        editor.commit();

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
