/*
 * Forwards a settings preference click to the fragment's openMarket and returns its boolean, which
 * Preference treats as whether the click was handled.
 */
package com.bribevan.androidapp_free;

import android.preference.Preference;

class TaskSettingsPrimaryClickListener implements Preference.OnPreferenceClickListener {

    final TaskSettings.SettingsFragment clickHandler;

    TaskSettingsPrimaryClickListener(TaskSettings.SettingsFragment clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return clickHandler.openMarket();
    }

}
