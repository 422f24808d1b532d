/*
 * Switches the height converter between its metric and imperial input panels. Checking rb_m shows
 * v_metric and removes v_imperial with GONE, rb_i does the reverse, and any other id changes no
 * visibility. updateResult is called after every change, whichever id was checked.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

class HeightConverterUnitCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener{

    final HeightConverter converter;
    HeightConverterUnitCheckedListener(HeightConverter inputConverter)
    {
        converter = inputConverter;
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
        if(checkedId==R.id.rb_m)
        {
            converter.findViewById(R.id.v_metric).setVisibility(android.view.View.VISIBLE);
            converter.findViewById(R.id.v_imperial).setVisibility(android.view.View.GONE);
        }
        else if(checkedId==R.id.rb_i)
        {
            converter.findViewById(R.id.v_imperial).setVisibility(android.view.View.VISIBLE);
            converter.findViewById(R.id.v_metric).setVisibility(android.view.View.GONE);
        }
        converter.updateResult();
    }
}
