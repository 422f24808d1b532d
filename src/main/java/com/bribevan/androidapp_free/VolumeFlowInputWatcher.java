/*
 * After each edit, parses the flow field into flow.value and refreshes the result rows through
 * updateRows(0).
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class VolumeFlowInputWatcher implements TextWatcher {

    final VolumeFlow flow;

    VolumeFlowInputWatcher(VolumeFlow flow) {

        this.flow = flow;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Empty text or a lone decimal point leaves the value at 0 and never reaches
        // Double.parseDouble.
        flow.value = 0D;

        if (editable.toString().length() > 0 &&
                !editable.toString().equals("."))
            flow.value = Double.parseDouble(flow.valueInput.getText().toString());

        flow.updateRows(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
