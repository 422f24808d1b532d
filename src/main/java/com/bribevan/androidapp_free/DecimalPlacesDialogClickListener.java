/*
 * Saves the chosen decimal-places option and relaunches the app. The clicked dialog row's position
 * is written to the "saved_data" preferences under "dpv", the current activity is finished, and
 * the package's launch intent is started in a fresh, cleared task.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;

class DecimalPlacesDialogClickListener  implements android.content.DialogInterface.OnClickListener
{
    final TaskSettings.SettingsFragment.DecimalPlaceDialog dialog;

    DecimalPlacesDialogClickListener(TaskSettings.SettingsFragment.DecimalPlaceDialog inputDialog)
    {
        dialog = inputDialog;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog1, int position) {
        android.content.SharedPreferences.Editor editor = dialog.getActivity().getSharedPreferences("saved_data",android.content.Context.MODE_PRIVATE).edit();
        editor.putInt("dpv", position);
        // commit writes synchronously, so the value is stored before the activity finishes and the
        // relaunch begins.
        editor.commit();
        dialog.getActivity().finish();
        // restart the app so the new setting is applied
        Intent i = dialog.getActivity().getApplicationContext().getPackageManager().getLaunchIntentForPackage( dialog.getActivity().getApplicationContext().getPackageName() );
        i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dialog.startActivity(i);
    }
}
