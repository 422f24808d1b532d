/*
 * Mirrors the operator spinner into the txt_op label and decides whether the second fraction row
 * is shown. Positions 0 to 4 set the label to plus, minus, times, divide and an ampersand, and
 * keep ll_2 and txt_op visible. Any higher position leaves the label text as it was and hides both
 * with GONE, so the layout collapses to a single fraction.
 */
package com.bribevan.androidapp_free;

import com.bribevan.androidapp.R;

class FractionsOperatorSelectedListener implements android.widget.AdapterView.OnItemSelectedListener  {

    final Fractions fractions;
    FractionsOperatorSelectedListener(Fractions inputFractions)
    {
        fractions = inputFractions;
    }
    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent,
                               android.view.View view, int position, long id) {
        android.widget.TextView oper = fractions.findViewById(R.id.txt_op);
        switch(position)
        {
            case 0:
                oper.setText("+");
                break;
            case 1:
                // The Unicode escapes give the typographic minus, multiplication and division
                // signs rather than ASCII characters.
                oper.setText("\u2212");
                break;
            case 2:
                oper.setText("\u00D7");
                break;
            case 3:
                oper.setText("\u00F7");
                break;
            case 4:
                oper.setText("&");
                break;
        }
        // The cut-off at 5 matches the cases above: only positions that set an operator keep the
        // second row.
        if(position < 5)
        {
            android.widget.LinearLayout ll2  = fractions.findViewById(R.id.ll_2);
            ll2.setVisibility(android.view.View.VISIBLE);
            android.widget.TextView oper1  = fractions.findViewById(R.id.txt_op);
            oper1.setVisibility(android.view.View.VISIBLE);
        }
        else
        {
            android.widget.LinearLayout ll2  = fractions.findViewById(R.id.ll_2);
            ll2.setVisibility(android.view.View.GONE);
            android.widget.TextView oper1 = fractions.findViewById(R.id.txt_op);
            oper1.setVisibility(android.view.View.GONE);
        }

    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    };
}
