/*
 * Each click raises the dimension counter and appends a row built for the new count. For example,
 * a count of 2 becomes 3 and row 3 is added.
 */
package com.bribevan.androidapp_free;

import android.view.View;

class LandAreaAddClickListener implements View.OnClickListener {
    final LandArea landArea;

    LandAreaAddClickListener(LandArea landArea) {
        this.landArea = landArea;
    }

    @Override
    public void onClick(View view) {
        landArea.dimensionCount = landArea.dimensionCount + 1;
        landArea.container.addView(landArea.createDimensionRow(landArea.dimensionCount));
    }
}
