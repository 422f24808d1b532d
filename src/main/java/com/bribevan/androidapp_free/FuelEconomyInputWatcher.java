/*
 * Feeds the typed fuel-economy amount into the shared FuelEconomy after each edit. value is reset
 * to 0, then replaced by the parsed amountField text unless the text is empty or a lone ".", and
 * convert(0) is called.
 */
package com.bribevan.androidapp_free;

class FuelEconomyInputWatcher implements android.text.TextWatcher {

    final FuelEconomy economy;

    FuelEconomyInputWatcher(FuelEconomy inputEconomy) {
        economy = inputEconomy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
        economy.value = 0d;
        if(s.toString().length() > 0 && !s.toString().equals("."))
        {
            economy.value = Double.parseDouble(economy.amountField.getText().toString());
        }
        economy.convert(0);
    }
}
