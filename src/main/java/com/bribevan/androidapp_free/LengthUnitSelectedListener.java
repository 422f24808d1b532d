/*
 * Position 1 shows the two-field unit_double layout, and any other position shows the single-field
 * unit_single layout. The value is then converted again with mode 1, and the position is saved
 * under "length".
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class LengthUnitSelectedListener implements AdapterView.OnItemSelectedListener {
    final Length length;

    LengthUnitSelectedListener(Length length) {
        this.length = length;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Only position 1 uses the double layout. Positions 0, 2 and above all fall to the single
        // layout.
        if (i == 1) {
            length.findViewById(R.id.unit_single).setVisibility(View.GONE);
            length.findViewById(R.id.unit_double).setVisibility(View.VISIBLE);
        } else {
            length.findViewById(R.id.unit_double).setVisibility(View.GONE);
            length.findViewById(R.id.unit_single).setVisibility(View.VISIBLE);
        }
        // Runs for every position after the layout switch.
        length.convert(1);
        SharedPreferences.Editor edit = length.prefs.edit();
        edit.putInt("length", i);
        edit.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
