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
        AreaCalculator areaCalculator = calculator;
        StringBuilder sb = new StringBuilder();
        sb.append("v_");
        sb.append(calculator.shapeNames[position]);
        // shapeIndex is reused inside the loop, so afterwards it holds the last id looked up, not
        // necessarily the selected shape's.
        areaCalculator.shapeIndex = areaCalculator.getResources().getIdentifier(sb.toString(), "id", calculator.getPackageName());
        calculator.findViewById(calculator.shapeIndex).setVisibility(View.VISIBLE);
        int i2 = 0;
        while (true) {
            AreaCalculator areaCalculator2 = calculator;
            if (i2 >= areaCalculator2.shapeNames.length) {
                // The result is cleared so that no output from the previous shape stays on screen.
                areaCalculator2.resultView = areaCalculator2.findViewById(R.id.tv_out);
                calculator.resultView.setText("");
                return;
            }
            if (i2 != position) {
                AreaCalculator areaCalculator3 = calculator;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("v_");
                sb2.append(calculator.shapeNames[i2]);
                areaCalculator3.shapeIndex = areaCalculator3.getResources().getIdentifier(sb2.toString(), "id", calculator.getPackageName());
                calculator.findViewById(calculator.shapeIndex).setVisibility(View.GONE);
            }
            i2++;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
