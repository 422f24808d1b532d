/*
 * Toggles mixed-number entry for the first fraction. Checking the box sets
 * fractions.firstBlankAsOne, shows m1 and makes n1 accept unsigned digits only. Unchecking resets
 * the flag, clears and hides m1, and lets n1 take a sign again.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

class FractionsMixedOneListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final Fractions fractions;
    FractionsMixedOneListener(Fractions inputFractions)
    {
        fractions = inputFractions;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView,
                                 boolean isChecked) {
        android.widget.EditText m1 = fractions.findViewById(R.id.txt_m1);
        android.widget.EditText n1 = fractions.findViewById(R.id.txt_n1);

        if(isChecked)
        {
            fractions.firstBlankAsOne = true;
            m1.setVisibility(android.view.View.VISIBLE);
            n1.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        }
        else
        {
            fractions.firstBlankAsOne = false;
            // m1 is emptied before it is hidden, so no value is left in the invisible field.
            m1.setText("");
            m1.setVisibility(android.view.View.INVISIBLE);
            n1.setInputType(android.text.InputType.TYPE_CLASS_NUMBER|android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        return;
    }

}
