/*
 * Handles clicks on a preference in TaskSettings.SettingsFragment by showing a dialog titled with
 * the app name and the name and version as its message. The dialog has no buttons.
 */
package com.bribevan.androidapp_free;

import android.preference.Preference;

import com.bribevan.androidapp.R;

/**
 * Shows the app's name and version when the About entry is tapped. Returning true marks the click as handled.
 */
class MenuAboutClickListener implements Preference.OnPreferenceClickListener {

    final TaskSettings.SettingsFragment fragment;

    MenuAboutClickListener(TaskSettings.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The fragment's activity is the dialog's context, so the fragment must be attached when
        // the click arrives.
        new android.support.v7.app.AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.app_name)
                .setMessage(fragment.getString(R.string.app_name) + " " + fragment.getString(R.string.app_version))
                .show();
        return true;
    }
}
