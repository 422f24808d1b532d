/*
 * Switches the time screen between its two input layouts and saves the unit choice. Position 0
 * shows unit_hms and hides unit_single, and every other position does the opposite. After the
 * layout swap convert(1) runs, and then the position is committed under "time" in
 * time.preferences.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

class TimeUnitSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    final Time time;
    TimeUnitSelectedListener(Time inputTime)
    {
        time = inputTime;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent,
                               android.view.View view, int position, long id) {

        if(position==0)
        {
            time.findViewById(R.id.unit_single).setVisibility(android.view.View.GONE);
            time.findViewById(R.id.unit_hms).setVisibility(android.view.View.VISIBLE);
        }
        else
        {
            time.findViewById(R.id.unit_hms).setVisibility(android.view.View.GONE);
            time.findViewById(R.id.unit_single).setVisibility(android.view.View.VISIBLE);
        }
        // Conversion runs after the visibility change, so the chosen layout is already showing
        // when it happens.
        time.convert(1);
        //save the new selected item's position
        android.content.SharedPreferences.Editor editor = time.preferences.edit();
        editor.putInt("time", position);
        editor.commit();
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
