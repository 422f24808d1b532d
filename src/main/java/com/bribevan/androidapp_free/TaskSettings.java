/*
 * Hosts the app settings screen. onCreate places SettingsFragment into the prefFragment container,
 * and three click handlers open the main, favorites and basic screens. The fragment loads the
 * preference tree, fills summaries, removes entries not offered here, and wires click listeners
 * for about, rate, share and decimal places. While resumed it listens for preference changes. A
 * change to theme, number format or calculator mode relaunches the app in a cleared task.
 */
package com.bribevan.androidapp_free;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.View;

import com.bribevan.androidapp.R;

/**
 * Class TaskSettings for settings
 */
public class TaskSettings extends android.support.v7.app.AppCompatActivity{

    protected void onCreate(Bundle SavedInstanceState)
    {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_settings);
        // replace swaps out any fragment already in the container instead of adding a second one.
        getFragmentManager().beginTransaction().replace(R.id.prefFragment, new SettingsFragment()).commit();
    }

    /**
     * Each launch method takes a View so the layout can use it as an onClick handler.
     */
    public void launchMain(View V) {
        startActivity(new Intent(this, Main.class));
    }
    public void launchFav(View V) {
        startActivity(new Intent(this, Favorites.class));
    }
    public void launchBasic(View V) {
        startActivity(new Intent(this, Basic.class));
    }


    //Settings
    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Holds "saved_data", a separate file from the default preferences that the change
         * listener watches.
         */
        SharedPreferences prefs;
        int decimalPlaces;

        @Override
        public void onCreate(Bundle SavedInstanceState) {
            super.onCreate(SavedInstanceState);

            //retrieve saved data
            prefs = getActivity().getSharedPreferences("saved_data", Context.MODE_PRIVATE);
            // 6 is the stored default; in that case the summary shows the localized default label
            // instead of the number.
            decimalPlaces = prefs.getInt("dpv", 6);

            addPreferencesFromResource(R.xml.task_settings);

            Preference menu_about = findPreference("menu_about");
            // The about entry's title joins the app name and version strings with a space.
            menu_about.setTitle(getString(R.string.app_name) + " " + getString(R.string.app_version));
            menu_about.setOnPreferenceClickListener(new MenuAboutClickListener(this));

            Preference menu_rate = findPreference("menu_rate");
            menu_rate.setOnPreferenceClickListener(new TaskSettingsPrimaryClickListener(this));

            Preference share_app = findPreference("share_app");
            share_app.setOnPreferenceClickListener(new TaskSettingsSecondaryClickListener(this));

            Preference decimal_place = findPreference("decimal_place");
            decimal_place.setSummary(decimalPlaces == 6 ? getString(R.string.txt_default) : String.valueOf(decimalPlaces));
            decimal_place.setOnPreferenceClickListener(new DecimalPlacesClickListener(this));

            ListPreference theme_setting = (ListPreference) findPreference("theme");
            // Each list preference shows its selected entry as summary; onSharedPreferenceChanged
            // refreshes this for the three keys it handles.
            theme_setting.setSummary(theme_setting.getEntry());

            ListPreference format_setting = (ListPreference) findPreference("format");
            format_setting.setSummary(format_setting.getEntry());

            ListPreference mode_setting = (ListPreference) findPreference("calculatormode");
            mode_setting.setSummary(mode_setting.getEntry());

            PreferenceCategory category = (PreferenceCategory) findPreference("cat1");
            // Removes the upgrade, reward and promo entries from their categories, so the XML
            // holds items this screen does not show.
            category.removePreference(findPreference("menu_upgrade"));
            category.removePreference(findPreference("reward"));
            category = (PreferenceCategory) findPreference("cat3");
            category.removePreference(findPreference("menu_promo"));
        }

        @Override
        public void onPause() {
            // Paired with the registration in onResume, so changes are handled only between resume
            // and pause.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // All three keys get the same handling. The summary is refreshed, this activity
            // finishes, and the app's launch activity starts with NEW_TASK and CLEAR_TASK, which
            // empties the back stack. Screens such as Speed read "format" only in onCreate, so
            // they see the new value once they are created again.
            if(key.equals("theme"))
            {
                ListPreference myPref = (ListPreference) findPreference(key);
                myPref.setSummary(myPref.getEntry());
                getActivity().finish();
                Intent i = getActivity().getApplicationContext().getPackageManager()
                        .getLaunchIntentForPackage(getActivity().getApplicationContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } else if(key.equals("format"))
            {
                ListPreference myPref = (ListPreference) findPreference(key);
                myPref.setSummary(myPref.getEntry());
                getActivity().finish();
                Intent i = getActivity().getApplicationContext().getPackageManager()
                        .getLaunchIntentForPackage(getActivity().getApplicationContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } else if(key.equals("calculatormode"))
            {
                ListPreference myPref = (ListPreference) findPreference(key);
                myPref.setSummary(myPref.getEntry());
                getActivity().finish();
                Intent i = getActivity().getApplicationContext().getPackageManager()
                        .getLaunchIntentForPackage(getActivity().getApplicationContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }

        final boolean openMarket() {
            // The market: URI opens the store page. The method returns true, the value a
            // preference click listener returns to mark a click as handled.
            Uri uri = Uri.parse("market://details?id=com.bribevan.androidapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);

            return true;
        }

        final boolean shareApp() {
            // Sends a plain-text store link through the system chooser, titled with the share
            // string.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, " http://play.google.com/store/apps/details?id=com.bribevan.androidapp_free ");
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.item_share_app)));
            return true;
        }

        public static class DecimalPlaceDialog extends DialogFragment {

            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                // Seven choices: 0 to 5 places, plus the localized default label at position 6.
                // DecimalPlacesDialogClickListener receives the chosen position.
                String[] dpl = {"0", "1", "2", "3", "4", "5", getString(R.string.txt_default)};
                builder.setTitle(R.string.pref_decimal_places);
                builder.setItems(dpl, new DecimalPlacesDialogClickListener(this));
                return builder.create();
            }
        }
    }
}
