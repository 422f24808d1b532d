/*
 * Shows the app's settings screen and keeps preference summaries in step with their values. The
 * activity applies the stored locale and places SettingsFragment in the content area. The fragment
 * loads the preferences from XML, fills in summaries, wires the share entry to a send intent and,
 * when the stored language is empty, picks one from the device language. While resumed it listens
 * for preference changes, refreshing summaries and recreating the activity when the language
 * changes.
 */
package com.bribevan.androidapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public class TaskSettings extends AppCompatActivity {

    /**
     * Locale read from App in onCreate; a non-null value is applied and the title set again.
     */
    private String locale;

    public static class SettingsFragment extends PreferenceFragment implements
            SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Starts a plain-text ACTION_SEND intent with a subject and a recommendation line;
         * returning true tells the click listener the click was handled.
         */
        private boolean shareApp() {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.recommend_subject));
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommend_text) + ": " +
                    "http://play.google.com/store/apps/details?id=APP_PACKAGE_NAME");
            startActivity(i);
            return true;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.task_settings);
            // The About entry shows the app name and version as its summary.
            findPreference("menu_about").setSummary(getString(R.string.app_name) + " " + getString(R.string.app_version));
            findPreference("share_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return shareApp();
                }
            });

            ListPreference homeScreenPref = (ListPreference) findPreference("home_screen");
            // A ListPreference summary is set from getEntry, the label of its stored value.
            homeScreenPref.setSummary(homeScreenPref.getEntry());

            ListPreference languagePref = (ListPreference) findPreference("locale_lang");
            // When the stored language is empty, the device language is matched against the
            // supported codes and stored, with English for any other language. This runs in
            // onCreate, before onResume registers the listener, so storing the value here does not
            // reach onSharedPreferenceChanged or cause a recreate.
            if ("".equals(languagePref.getValue())) {
                String systemLanguage = Locale.getDefault().getLanguage();
                if (systemLanguage.equals("fr")) {
                    languagePref.setSummary(R.string.lang_french);
                    languagePref.setValue("fr");
                } else if (systemLanguage.equals("de")) {
                    languagePref.setSummary(R.string.lang_german);
                    languagePref.setValue("de");
                } else if (systemLanguage.equals("es")) {
                    languagePref.setSummary(R.string.lang_spanish);
                    languagePref.setValue("es");
                } else if (systemLanguage.equals("pt")) {
                    languagePref.setSummary(R.string.lang_portuguese);
                    languagePref.setValue("pt");
                } else if (systemLanguage.equals("ko")) {
                    languagePref.setSummary(R.string.lang_korean);
                    languagePref.setValue("ko");
                } else if (systemLanguage.equals("ja")) {
                    languagePref.setSummary(R.string.lang_japanese);
                    languagePref.setValue("ja");
                } else if (systemLanguage.equals("zh")) {
                    languagePref.setSummary(R.string.lang_chinese);
                    languagePref.setValue("zh");
                } else if (systemLanguage.equals("ru")) {
                    languagePref.setSummary(R.string.lang_russian);
                    languagePref.setValue("ru");
                } else {
                    languagePref.setSummary(R.string.lang_english);
                    languagePref.setValue("en");
                }
            } else {
                languagePref.setSummary(languagePref.getEntry());
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // Unregistering what onResume registered keeps the listener attached only while the
            // fragment is resumed.
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Preference prefLocale;
            // A language change refreshes the summary, writes the value back, commits it
            // synchronously and then recreates the activity so its onCreate runs again and applies
            // the new locale.
            if (key.equals("locale_lang")) {
                prefLocale = findPreference(key);
                prefLocale.setSummary(((ListPreference) prefLocale).getEntry());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("locale_lang", ((ListPreference) prefLocale).getValue());
                editor.commit();
                getActivity().recreate();
            } else if (key.equals("home_screen")) {
                prefLocale = findPreference(key);
                prefLocale.setSummary(((ListPreference) prefLocale).getEntry());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App globalSettings = (App) getApplication();
        locale = globalSettings.getLocale();
        if (locale != null) {
            globalSettings.applyLocale(locale);
            this.setTitle(R.string.action_task);
        }

        // Replacing android.R.id.content shows the fragment without a layout file of its own.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }
}
