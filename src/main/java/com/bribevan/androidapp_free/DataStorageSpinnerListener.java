/*
 * Handles a spinner selection by first calling convert(1) on the shared DataStorage, then saving
 * the chosen position under the "datastorage" key in that object's preferences.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class DataStorageSpinnerListener implements AdapterView.OnItemSelectedListener {

    final DataStorage dataStorage;

    DataStorageSpinnerListener(DataStorage dataStorage) {
        this.dataStorage = dataStorage;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        dataStorage.convert(1);

        SharedPreferences.Editor editor = dataStorage.prefs.edit();
        // The position is the zero-based spinner index, and commit writes it synchronously before
        // returning.
        editor.putInt("datastorage", position);
        editor.commit();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
