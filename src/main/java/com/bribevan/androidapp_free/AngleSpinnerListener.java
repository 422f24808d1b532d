/*
 * Handles a new unit pick on the Angle screen. It swaps which input layout is visible, asks the
 * screen to convert with argument 1, then saves the position in preferences under "angle".
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class AngleSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Angle angle;

    AngleSpinnerListener(Angle angle) {
        this.angle = angle;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Set input mode
        if (pos == 1) {
            angle.findViewById(R.id.unit_single).setVisibility(View.GONE);
            angle.findViewById(R.id.unit_triple).setVisibility(View.VISIBLE);
        } else {
            angle.findViewById(R.id.unit_triple).setVisibility(View.GONE);
            angle.findViewById(R.id.unit_single).setVisibility(View.VISIBLE);
        }
        angle.convert(1);
        SharedPreferences.Editor editor = angle.prefs.edit();
        editor.putInt("angle", pos);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
