/*
 * Opens the decimal-places dialog when its preference is clicked. A new DecimalPlaceDialog is
 * shown through the hosting activity's fragment manager under the tag "dp", and returning true
 * marks the click as handled.
 */
package com.bribevan.androidapp_free;

class DecimalPlacesClickListener implements android.preference.Preference.OnPreferenceClickListener
{
    final TaskSettings.SettingsFragment fragment;
    DecimalPlacesClickListener(TaskSettings.SettingsFragment inputFragment)
    {
        fragment = inputFragment;
    }

    @Override
    public boolean onPreferenceClick(android.preference.Preference preference) {
        TaskSettings.SettingsFragment.DecimalPlaceDialog mDialog = new TaskSettings.SettingsFragment.DecimalPlaceDialog();
        mDialog.show(fragment.getActivity().getFragmentManager(), "dp");
        return true;
    }
}
