package com.bribevan.androidapp_free;

import android.view.View;

class LandAreaAddClickListener implements View.OnClickListener {
    final LandArea landArea;

    LandAreaAddClickListener(LandArea landArea) {
        this.landArea = landArea;
    }

    @Override
    public void onClick(View view) {
        LandArea landArea2 = landArea;
        // The count is raised before the row is created, so a count of 2 becomes 3 and row 3 is
        // built.
        landArea2.dimensionCount = landArea2.dimensionCount + 1;
        landArea.container.addView(landArea.createDimensionRow(landArea.dimensionCount));
    }
}
