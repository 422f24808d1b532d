/*
 * Shows the activity_bmitable layout, first reapplying App's language and resetting the title when
 * App returns one.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BMITable extends AppCompatActivity {

    private String appValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the language
        App app = ((App) BMITable.this.getApplication());
        appValue = app.getLanguage();
        // Null leaves the default title in place.
        if (appValue != null) {
            app.setLanguage(appValue);
            setTitle(R.string.title_activity_bmitable);
        }

        setContentView(R.layout.activity_bmitable);
    }

}
