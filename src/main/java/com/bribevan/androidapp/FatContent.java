/*
 * Shows a fixed layout whose title follows the saved language; it holds no input handling or
 * calculation of its own.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FatContent extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is applied before setContentView, so the layout is inflated afterwards.
        App appState = ((App) getApplication());
        String language = appState.getSavedLanguage();
        if (language != null) {
            appState.setLanguage(language);
            setTitle(R.string.title_activity_fat_content);
        }

        setContentView(R.layout.activity_fat_content);
    }
}
