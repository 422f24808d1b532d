/*
 * Keeps exactly one of four input fields visible for the chosen spinner position. Position 0 shows
 * txt_dv, 1 shows txt_bv, 2 shows txt_ov and 3 shows txt_hv, and the other three fields are
 * hidden. After the switch, the converter refreshes its views with mode 1, and the position is
 * saved under "base" in the shared preferences.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class BaseConverterItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final BaseConverter converter;

    BaseConverterItemSelectedListener(BaseConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The checks are nested, so each position from 0 to 3 reaches exactly one branch. A
        // position above 3 changes no visibility.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        converter.findViewById(R.id.txt_hv).setVisibility(View.VISIBLE);
                        converter.findViewById(R.id.txt_bv).setVisibility(View.GONE);
                        converter.findViewById(R.id.txt_ov).setVisibility(View.GONE);
                        converter.findViewById(R.id.txt_dv).setVisibility(View.GONE);
                    }
                } else {
                    converter.findViewById(R.id.txt_ov).setVisibility(View.VISIBLE);
                    converter.findViewById(R.id.txt_bv).setVisibility(View.GONE);
                    converter.findViewById(R.id.txt_dv).setVisibility(View.GONE);
                    converter.findViewById(R.id.txt_hv).setVisibility(View.GONE);
                }
            } else {
                converter.findViewById(R.id.txt_bv).setVisibility(View.VISIBLE);
                converter.findViewById(R.id.txt_dv).setVisibility(View.GONE);
                converter.findViewById(R.id.txt_ov).setVisibility(View.GONE);
                converter.findViewById(R.id.txt_hv).setVisibility(View.GONE);
            }
        } else {
            converter.findViewById(R.id.txt_dv).setVisibility(View.VISIBLE);
            converter.findViewById(R.id.txt_bv).setVisibility(View.GONE);
            converter.findViewById(R.id.txt_ov).setVisibility(View.GONE);
            converter.findViewById(R.id.txt_hv).setVisibility(View.GONE);
        }
        // Runs for every position, including ones above 3 that switched no field.
        this.converter.updateBaseViews(1);
        SharedPreferences.Editor edit = this.converter.prefs.edit();
        edit.putInt("base", i);
        // commit writes synchronously, so the saved position is stored before the handler returns.
        edit.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
