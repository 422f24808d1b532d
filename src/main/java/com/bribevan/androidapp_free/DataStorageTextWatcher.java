package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class DataStorageTextWatcher implements TextWatcher {

    final DataStorage storage;

    DataStorageTextWatcher(DataStorage storage) {
        this.storage = storage;
    }

    @Override
    public void afterTextChanged(Editable inputField) {
        // Reset first so a cleared field converts zero.
        storage.inputValue = 0.0;

        //parses the input if there is one, keeps 0.0 if there's none
        if(inputField.toString().length() > 0 && !inputField.toString().equals("."))
            try {
                storage.inputValue = Double.parseDouble(storage.valueInput.getText().toString());
            } catch (NumberFormatException e) {
                // keeps 0.0 while the text is not yet a complete number
            }

        // Every edit triggers a full conversion.
        storage.convert(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
