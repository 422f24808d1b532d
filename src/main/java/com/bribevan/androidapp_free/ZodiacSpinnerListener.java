package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

/**
 * Redraws the ZodiacSign result through showSign on every spinner selection; a cleared selection
 * does nothing.
 */
class ZodiacSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ZodiacSign sign;

    ZodiacSpinnerListener(ZodiacSign sign) {
        this.sign = sign;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,  int pos, long id) {
        sign.showSign();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

}
