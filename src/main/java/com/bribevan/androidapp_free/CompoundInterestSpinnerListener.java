package com.bribevan.androidapp_free;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

/**
 * Hides the input whose id name is idNames[index], shows the others, and clears the old result.
 */
class CompoundInterestSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CompoundInterest activity;

    CompoundInterestSpinnerListener(CompoundInterest activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int index, long id) {
        Resources resources = activity.getResources();
        // Ids are looked up by name at runtime, and getIdentifier returns 0 when the name has no
        // id in this package.
        activity.pendingIndex = resources.getIdentifier(activity.idNames[index], "id", activity.getPackageName());
        activity.findViewById(activity.pendingIndex).setVisibility(View.GONE);

        // Every other index is made visible, so after each selection exactly one input is hidden.
        for (int i = 0; i < activity.idNames.length; i++) {
            if (i != index) {
                activity.pendingIndex = activity.getResources().getIdentifier(activity.idNames[i], "id", activity.getPackageName());
                activity.findViewById(activity.pendingIndex).setVisibility(View.VISIBLE);
            }
        }

        activity.resultView = activity.findViewById(R.id.tv_out);
        // The old result may belong to the previous choice, so it is blanked.
        activity.resultView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
