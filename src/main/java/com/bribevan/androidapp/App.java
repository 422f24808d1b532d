/*
 * Keeps the chosen language code in the default shared preferences under "locale_lang" and applies
 * a code to the app. getLanguage reads the stored code, and setLanguage makes a code current by
 * setting the JVM default locale and updating the resources configuration in place. The other
 * getters and appliers only delegate to these two, so callers may use any of the names. Reading a
 * code never applies it; only setLanguage changes state.
 */
package com.bribevan.androidapp;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The application: holds the language the user chose (default preferences, "locale_lang") and applies it to the
 * app's resources, so that the screens that ask for it load their titles and layouts in that language.
 */
public class App extends Application {

    /* The stored language code, or null when none is chosen */
    public String getLanguage() {
        // The default "" means a missing key and a stored empty string both give null.
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString("locale_lang", "");
        return language.isEmpty() ? null : language;
    }

    public String getSavedLanguage() {
        return getLanguage();
    }

    public String getSavedLocale() {
        return getLanguage();
    }

    /* Makes the given language current for the app's resources */
    public void setLanguage(String language) {
        // The whole string becomes the language part of the locale; no region is split out of it.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // This updates the shared Resources object, so strings and layouts loaded after this call
        // use the new locale, while views already inflated keep their text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void applyLanguage(String language) {
        setLanguage(language);
    }

    public void applyLocale(String language) {
        setLanguage(language);
    }

    public void setLocale(String language) {
        setLanguage(language);
    }
}
