/*
 * Switches the SimpleInterest screen to a new calculation mode. It resolves view ids by name from
 * viewIdNames, hides the view for the picked position, shows every other one and clears the
 * result.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class SimpleInterestSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SimpleInterest simpleInterest;

    SimpleInterestSpinnerListener(SimpleInterest simpleInterest) {
        this.simpleInterest = simpleInterest;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Hide the field chosen for calculation and show the others
        simpleInterest.selectedIndex = simpleInterest.getResources().getIdentifier(
                simpleInterest.viewIdNames[pos], "id", simpleInterest.getPackageName());
        // selectedIndex holds a resource id, not a position. After the loop it is the id of the
        // last view shown.
        simpleInterest.findViewById(simpleInterest.selectedIndex).setVisibility(View.GONE);
        // Example with four names and pos 2: view 2 is hidden, and views 0, 1 and 3 are shown. pos
        // must index viewIdNames.
        for (int i = 0; i < simpleInterest.viewIdNames.length; i++) {
            if (i != pos) {
                simpleInterest.selectedIndex = simpleInterest.getResources().getIdentifier(
                        simpleInterest.viewIdNames[i], "id", simpleInterest.getPackageName());
                simpleInterest.findViewById(simpleInterest.selectedIndex).setVisibility(View.VISIBLE);
            }
        }

        // Clearing the output keeps a result from the old mode from showing.
        simpleInterest.resultView = simpleInterest.findViewById(R.id.tv_out);
        simpleInterest.resultView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
