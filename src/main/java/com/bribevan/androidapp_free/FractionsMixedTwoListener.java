/*
 * Toggles mixed-number entry for the second fraction. Checking the box sets
 * fractions.secondBlankAsOne, shows m2 and makes n2 accept unsigned digits only. Unchecking resets
 * the flag, clears and hides m2, and lets n2 take a sign again.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

class FractionsMixedTwoListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final Fractions fractions;
    FractionsMixedTwoListener(Fractions inputFractions)
    {
        fractions = inputFractions;
    }
    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView,
                                 boolean isChecked) {
        android.widget.EditText m2 = fractions.findViewById(R.id.txt_m2);
        android.widget.EditText n2 = fractions.findViewById(R.id.txt_n2);

        if(isChecked)
        {
            fractions.secondBlankAsOne = true;
            m2.setVisibility(android.view.View.VISIBLE);
            n2.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        }
        else
        {
            fractions.secondBlankAsOne = false;
            // m2 is emptied before it is hidden, so no value is left in the invisible field.
            m2.setText("");
            m2.setVisibility(android.view.View.INVISIBLE);
            n2.setInputType(android.text.InputType.TYPE_CLASS_NUMBER|android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        return;
    }
}
