/*
 * Reacts to a new unit in the fuel-economy spinner by calling convert(1) on the shared
 * FuelEconomy. It then stores the selected position under "fueleconomy" in its preferences, using
 * a synchronous commit so the choice persists.
 */
package com.bribevan.androidapp_free;

class FuelEconomyUnitSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    final FuelEconomy economy;
    FuelEconomyUnitSelectedListener(FuelEconomy inputEconomy)
    {
        economy = inputEconomy;
    }
    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent,
                               android.view.View view, int position, long id) {

        economy.convert(1);
        //save the new selected item's position
        android.content.SharedPreferences.Editor editor = economy.prefs.edit();
        editor.putInt("fueleconomy", position);
        editor.commit();
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
