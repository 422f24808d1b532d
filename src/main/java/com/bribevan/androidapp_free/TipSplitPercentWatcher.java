package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class TipSplitPercentWatcher implements TextWatcher {
    final TipSplit tipSplit;

    TipSplitPercentWatcher(TipSplit tipSplit) {
        this.tipSplit = tipSplit;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The "%" added on the previous pass is stripped first. For example, typing 5 before the
        // sign of "12%" gives "125", so tipPercent becomes 125 and "125%" is shown.
        String text = tipSplit.tipPercentInput.getText().toString().replace("%", "");
        // The listener is detached while the field is rewritten, because setText would otherwise
        // fire this method again and keep re-appending the sign.
        tipSplit.tipPercentInput.removeTextChangedListener(this);
        // An empty field or a lone "." cannot be parsed. The field is cleared and tipPercent goes
        // back to 0.
        if (text.length() > 0 && !text.equals(".")) {
            tipSplit.tipPercent = Double.parseDouble(text);
            String text2 = text + "%";
            tipSplit.tipPercentInput.setText(text2);
            // keep the cursor in front of the percent sign
            tipSplit.tipPercentInput.setSelection(text2.length() - 1);
        } else {
            tipSplit.tipPercent = 0;
            tipSplit.tipPercentInput.setText("");
        }
        tipSplit.tipPercentInput.addTextChangedListener(this);
        tipSplit.updateResult();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
