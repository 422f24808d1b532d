/*
 * Each new selection in the number-converter spinner recomputes the owner's results with
 * updateResults(1). The selected position is then stored under the key "number" in the owner's
 * prefs, and commit writes it synchronously before returning.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class ConverterSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NumberConverter owner;

    ConverterSpinnerListener(NumberConverter object) {
        this.owner = object;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        owner.updateResults(1);
        SharedPreferences.Editor editor = owner.prefs.edit();
        editor.putInt("number", i);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
