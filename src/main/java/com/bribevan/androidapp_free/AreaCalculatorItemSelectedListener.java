/*
 * When a shape position is chosen, shows the view whose id is "v_" plus that entry of shapeNames
 * and hides the view of every other entry. It then clears the tv_out text. Ids are looked up by
 * name at run time.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class AreaCalculatorItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AreaCalculator calculator;

    AreaCalculatorItemSelectedListener(AreaCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        StringBuilder sb = new StringBuilder();
        sb.append("v_");
        sb.append(calculator.shapeNames[position]);
        // Each shapeNames entry needs a matching id. getIdentifier returns 0 when no such name
        // exists, and then no view is found.
        calculator.shapeIndex = calculator.getResources().getIdentifier(sb.toString(), "id", calculator.getPackageName());
        calculator.findViewById(calculator.shapeIndex).setVisibility(View.VISIBLE);
        int i2 = 0;
        // Visits every index except the chosen position, so only the chosen view stays visible.
        // shapeIndex is overwritten with each hidden view's id.
        while (true) {
            if (i2 >= calculator.shapeNames.length) {
                // Reached once all indexes are done. The output is cleared after every shape
                // change.
                calculator.resultView = calculator.findViewById(R.id.tv_out);
                calculator.resultView.setText("");
                return;
            }
            if (i2 != position) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("v_");
                sb2.append(calculator.shapeNames[i2]);
                calculator.shapeIndex = calculator.getResources().getIdentifier(sb2.toString(), "id", calculator.getPackageName());
                calculator.findViewById(calculator.shapeIndex).setVisibility(View.GONE);
            }
            i2++;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
