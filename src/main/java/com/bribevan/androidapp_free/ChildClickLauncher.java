/*
 * Opens a screen when a child row of an expandable list is tapped, taking the activity class from
 * a table indexed by group and then child position.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class ChildClickLauncher implements ExpandableListView.OnChildClickListener {

    final Main mainActivity;
    final Class[][] activityTable;
    ChildClickLauncher(Main mainActivity, Class[][] activityTable)
    {
        this.mainActivity = mainActivity;
        this.activityTable = activityTable;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // The table needs an entry for every group and child shown; otherwise this indexing
        // throws.
        Intent i = new Intent(mainActivity, activityTable[groupPosition][childPosition]);
        mainActivity.startActivity(i);
        return true;
    }
}
