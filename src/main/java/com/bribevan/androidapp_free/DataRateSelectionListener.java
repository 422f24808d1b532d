/*
 * Reacts to a new choice in a DataRate spinner by recomputing the results and saving the chosen
 * position under "datarate" in rate.prefs.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class DataRateSelectionListener implements AdapterView.OnItemSelectedListener {

    final DataRate rate;

    DataRateSelectionListener(DataRate rate) {
        this.rate = rate;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        rate.updateResults(1);
        // memorize index
        SharedPreferences.Editor editor = rate.prefs.edit();
        editor.putInt("datarate", pos);
        // commit() writes the position synchronously before the selection callback returns.
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}
