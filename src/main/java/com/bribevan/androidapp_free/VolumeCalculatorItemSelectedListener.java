/*
 * When a shape position is chosen, shows the view whose id is "v_" plus that entry of shapeKeys
 * and hides the view of every other entry. It then clears the tv_out text. Ids are looked up by
 * name at run time.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class VolumeCalculatorItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final VolumeCalculator calculator;

    VolumeCalculatorItemSelectedListener(VolumeCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        StringBuilder sb = new StringBuilder();
        sb.append("v_");
        sb.append(calculator.shapeKeys[position]);
        // Each shapeKeys entry needs a matching id. getIdentifier returns 0 when no such name
        // exists, and then no view is found.
        calculator.selectedShape = calculator.getResources().getIdentifier(sb.toString(), "id", calculator.getPackageName());
        calculator.findViewById(calculator.selectedShape).setVisibility(View.VISIBLE);
        int i2 = 0;
        // Visits every index except the chosen position, so only the chosen view stays visible.
        // selectedShape is overwritten with each hidden view's id.
        while (true) {
            if (i2 >= calculator.shapeKeys.length) {
                // Reached once all indexes are done. The output is cleared after every shape
                // change.
                calculator.output = calculator.findViewById(R.id.tv_out);
                calculator.output.setText("");
                return;
            }
            if (i2 != position) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("v_");
                sb2.append(calculator.shapeKeys[i2]);
                calculator.selectedShape = calculator.getResources().getIdentifier(sb2.toString(), "id", calculator.getPackageName());
                calculator.findViewById(calculator.selectedShape).setVisibility(View.GONE);
            }
            i2++;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
