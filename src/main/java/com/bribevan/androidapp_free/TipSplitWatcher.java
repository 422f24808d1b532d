/*
 * Parses the bill amount after each edit. billAmount is reset to 0 and replaced by the number in
 * amountInput unless the text is empty or a lone ".", and then updateResult is called on the
 * shared TipSplit.
 */
package com.bribevan.androidapp_free;

class TipSplitWatcher implements android.text.TextWatcher {

    final TipSplit split;

    TipSplitWatcher(TipSplit inputSplit) {
        split = inputSplit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(android.text.Editable s) {

        split.billAmount = 0;
        if (s.toString().length() > 0 && !s.toString().equals(".")) {
            split.billAmount = Double.parseDouble(split.amountInput
                    .getText().toString());
        }
        split.updateResult();
    }
}
