package com.bribevan.androidapp_free;

class TemperatureInputWatcher implements android.text.TextWatcher {

    final Temperature temperature;
    TemperatureInputWatcher(Temperature inputTemperature)
    {
        temperature = inputTemperature;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
        temperature.inputValue = 0.0;
        // Empty text, a lone "-", a lone "." or "-." are partial entries. They leave the input at 0
        // because parseDouble throws on each of them.
        if(s.toString().length()>0&&!s.toString().equals("-")&&!s.toString().equals(".")&&!s.toString().equals("-."))
        {
            temperature.inputValue = Double.parseDouble(temperature.inputField.getText().toString());
        }
        temperature.updateResults(0);
    }
}
