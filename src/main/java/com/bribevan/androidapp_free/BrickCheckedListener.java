/*
 * Switches the owner screen between two input panels when the radio selection changes: checking
 * rb_s shows v_standard and hides v_custom, and checking rb_c does the reverse.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.RadioGroup;

import com.bribevan.androidapp.R;

class BrickCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final Brick owner;

    BrickCheckedListener(Brick brickActivity) {
        this.owner = brickActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other id, such as the -1 passed when the group is cleared, leaves both panels as
        // they are.
        if (i == R.id.rb_s) {
            owner.findViewById(R.id.v_standard).setVisibility(View.VISIBLE);
            owner.findViewById(R.id.v_custom).setVisibility(View.GONE);
        } else if (i == R.id.rb_c) {
            owner.findViewById(R.id.v_custom).setVisibility(View.VISIBLE);
            owner.findViewById(R.id.v_standard).setVisibility(View.GONE);
        }
    }
}
