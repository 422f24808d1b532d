/*
 * Handles a new unit in the temperature spinner by calling updateResults(1) on the shared
 * Temperature. It then saves the position under "temperature" in its preferences, and commit
 * writes synchronously before the method returns.
 */
package com.bribevan.androidapp_free;

class TemperatureUnitSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    final Temperature temperature;
    TemperatureUnitSelectedListener(Temperature inputTemperature)
    {
        temperature = inputTemperature;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent,
                               android.view.View view, int position, long id) {

        temperature.updateResults(1);
        //save the new selected item's position
        android.content.SharedPreferences.Editor editor = temperature.prefs.edit();
        editor.putInt("temperature", position);
        editor.commit();

    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
