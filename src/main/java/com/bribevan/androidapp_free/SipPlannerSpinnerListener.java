/*
 * Switches the SipPlanner screen to a new calculation mode. It resolves view ids by name from
 * viewIdNames, hides the picked one, shows the rest and clears the result text.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class SipPlannerSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SipPlanner sipPlanner;

    SipPlannerSpinnerListener(SipPlanner sipPlanner) {
        this.sipPlanner = sipPlanner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Hide the field chosen for calculation and show the others
        sipPlanner.index = sipPlanner.getResources().getIdentifier(
                sipPlanner.viewIdNames[pos], "id", sipPlanner.getPackageName());
        // index is reused as scratch for a resource id and ends as the id of the last view shown.
        sipPlanner.findViewById(sipPlanner.index).setVisibility(View.GONE);
        // Example with three names and pos 0: view 0 is hidden, and views 1 and 2 are shown.
        for (int i = 0; i < sipPlanner.viewIdNames.length; i++) {
            if (i != pos) {
                sipPlanner.index = sipPlanner.getResources().getIdentifier(
                        sipPlanner.viewIdNames[i], "id", sipPlanner.getPackageName());
                sipPlanner.findViewById(sipPlanner.index).setVisibility(View.VISIBLE);
            }
        }

        // Clears the old result so it does not stay visible under the new mode.
        sipPlanner.outputView = sipPlanner.findViewById(R.id.tv_out);
        sipPlanner.outputView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
