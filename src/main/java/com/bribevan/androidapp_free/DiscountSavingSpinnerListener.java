/*
 * Switches the DiscountSaving screen to a new calculation mode. It looks up view ids by name from
 * fieldKeys, hides the view for the picked position, shows all the others and clears the result
 * text.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class DiscountSavingSpinnerListener implements AdapterView.OnItemSelectedListener {

    final DiscountSaving discountSaving;

    DiscountSavingSpinnerListener(DiscountSaving discountSaving) {
        this.discountSaving = discountSaving;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Hide the field chosen for calculation and show the others
        discountSaving.modeIndex = discountSaving.getResources().getIdentifier(
                discountSaving.fieldKeys[pos], "id", discountSaving.getPackageName());
        // modeIndex only serves as scratch for a view id resolved by name. After the loop it holds
        // the id of the last view shown.
        discountSaving.findViewById(discountSaving.modeIndex).setVisibility(View.GONE);
        // Example with three keys and pos 1: key 1's view is hidden and keys 0 and 2 are shown.
        // pos must be a valid index into fieldKeys.
        for (int i = 0; i < discountSaving.fieldKeys.length; i++) {
            if (i != pos) {
                discountSaving.modeIndex = discountSaving.getResources().getIdentifier(
                        discountSaving.fieldKeys[i], "id", discountSaving.getPackageName());
                discountSaving.findViewById(discountSaving.modeIndex).setVisibility(View.VISIBLE);
            }
        }

        // Clears the output so a result from the previous mode is not left on screen.
        discountSaving.resultView = discountSaving.findViewById(R.id.tv_out);
        discountSaving.resultView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
