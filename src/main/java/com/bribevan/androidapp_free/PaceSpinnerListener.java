/*
 * On every spinner selection, recalculates the Pace screen with updateResults(1). It then saves
 * the chosen position under the "pace" key of the activity's preferences, committing
 * synchronously.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class PaceSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Pace activity;

    PaceSpinnerListener(Pace activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
        activity.updateResults(1);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("pace", position);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
