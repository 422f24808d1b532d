/*
 * Passes a click on one preference to the options fragment's saveSelection with this listener's
 * key and the fixed values 1 and 2.
 */
package com.bribevan.androidapp_free;

import android.preference.Preference;

class AnnuityPrefClick2 implements Preference.OnPreferenceClickListener {
    final AnnuityOptions.OptionsFragment fragment;
    final String prefKey;

    AnnuityPrefClick2(AnnuityOptions.OptionsFragment optionsFragment, String str) {
        this.fragment = optionsFragment;
        this.prefKey = str;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.fragment.saveSelection(this.prefKey, 1, 2);
        // Returning true tells the preference framework that the click has been handled.
        return true;
    }
}
