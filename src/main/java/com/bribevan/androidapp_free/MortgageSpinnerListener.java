/*
 * When a spinner entry is selected, hides the Mortgage input whose id name sits at the same
 * position in fieldIds and makes every other listed input visible. It also hides the amortize
 * button and clears the result text, so output from the previous choice is not shown.
 */
package com.bribevan.androidapp_free;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class MortgageSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Mortgage mortgage;

    MortgageSpinnerListener(Mortgage mortgage) {
        this.mortgage = mortgage;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Id names are resolved at runtime through getIdentifier; selectedIndex is reused as
        // scratch storage and ends holding the last id looked up.
        mortgage.selectedIndex = mortgage.getResources().getIdentifier(mortgage.fieldIds[pos],
                "id", mortgage.getPackageName());
        mortgage.findViewById(mortgage.selectedIndex).setVisibility(View.GONE);
        // Every other field is shown again, so a field hidden by an earlier selection comes back.
        for (int i = 0; i < mortgage.fieldIds.length; i++) {
            if (i != pos) {
                mortgage.selectedIndex = mortgage.getResources().getIdentifier(mortgage.fieldIds[i],
                        "id", mortgage.getPackageName());
                mortgage.findViewById(mortgage.selectedIndex).setVisibility(View.VISIBLE);
            }
        }
        // The amortize button stays hidden until a new result is computed.
        mortgage.findViewById(R.id.btn_amortize).setVisibility(View.GONE);
        mortgage.resultView = mortgage.findViewById(R.id.tv_out);
        mortgage.resultView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

}
