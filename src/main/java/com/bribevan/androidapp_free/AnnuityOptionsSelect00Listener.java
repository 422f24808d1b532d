/*
 * Handles a click on an annuity option preference by passing its stored value to the fragment's
 * saveSelection with the fixed pair 0, 0. It returns true to mark the click as handled.
 */
package com.bribevan.androidapp_free;

class AnnuityOptionsSelect00Listener implements android.preference.Preference.OnPreferenceClickListener
{
    final AnnuityOptions.OptionsFragment fragment;
    final String value;
    AnnuityOptionsSelect00Listener(AnnuityOptions.OptionsFragment inputFragment, String inputValue)
    {
        fragment = inputFragment;
        value = inputValue;
    }

    @Override
    public boolean onPreferenceClick(android.preference.Preference preference) {
        fragment.saveSelection(value,0,0);
        return true;
    }
}
