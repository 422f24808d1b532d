/*
 * Shows a static help screen: onCreate only inflates the activity_help_land_compass layout and
 * sets up no listeners or state.
 */
package com.bribevan.androidapp_free;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bribevan.androidapp.R;

public class HelpAreaCompass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_land_compass);
    }
}
