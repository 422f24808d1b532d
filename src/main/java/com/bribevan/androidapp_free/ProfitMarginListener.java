/*
 * Changes which input field of a ProfitMargin screen is hidden when a spinner item is picked. The
 * field named at the chosen position is hidden, each other named field is shown, and the output
 * text is cleared. Ids are resolved from the names in the activity's fieldIdsArray, and
 * defaultIndex holds each resolved id in turn.
 */
package com.bribevan.androidapp_free;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class ProfitMarginListener implements AdapterView.OnItemSelectedListener{
    final ProfitMargin activity;

    ProfitMarginListener(ProfitMargin profitMargin)
    {
        activity = profitMargin;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Resources resources = activity.getResources();
        // fieldIdsArray holds id resource names resolved at run time; a name with no matching id
        // resolves to 0.
        activity.defaultIndex = resources.getIdentifier(activity.fieldIdsArray[position], "id", activity.getPackageName());
        activity.findViewById(activity.defaultIndex).setVisibility(View.GONE);

        // Shows again any field that an earlier pick hid, so after each pick only the chosen field
        // stays hidden.
        for(int i=0;i<activity.fieldIdsArray.length;i++)
        {
            if(i!=position)
            {
                activity.defaultIndex = activity.getResources().getIdentifier(activity.fieldIdsArray[i], "id", activity.getPackageName());
                activity.findViewById(activity.defaultIndex).setVisibility(View.VISIBLE);
            }
        }

        // Clearing the output removes a result that was computed with the previous set of fields.
        activity.resultView = activity.findViewById(R.id.tv_out);
        activity.resultView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
