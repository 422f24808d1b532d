/*
 * Runnable that, when run, empties the display text of the Basic instance it was given.
 */
package com.bribevan.androidapp_free;

class BasicClearTask
    implements Runnable
{

    BasicClearTask(Basic basic)
    {
        this.basic = basic;
    }

    public void run()
    {
        basic.display.setText("");
    }

    final Basic basic;
}
