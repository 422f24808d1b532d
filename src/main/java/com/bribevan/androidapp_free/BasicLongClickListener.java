/*
 * Hands every long press on the attached view to Basic.handleLongClick and returns true, so the
 * press counts as consumed.
 */
package com.bribevan.androidapp_free;

import android.view.View;

class BasicLongClickListener implements View.OnLongClickListener {

    final Basic basic;

    BasicLongClickListener(Basic basic) {
        this.basic = basic;
    }

    @Override
    public boolean onLongClick(View v) {
        basic.handleLongClick();
        return true;
    }

}
