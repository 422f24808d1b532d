/*
 * Maps a dog's age in whole years (1 to 18) to an output figure and shows it as colored HTML in a
 * text view. onCreate picks a number formatter from the "format" preference, inflates the layout
 * and attaches a DogAgeTextWatcher that receives this activity. The star menu item toggles this
 * screen's simple class name in a newline-separated favorites list stored under "fav_list_debug"
 * in the "favorites" preferences. onStart and onStop open and close a Firebase app-indexing view
 * action, and onResume logs a content view to Answers.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DogAge extends AppCompatActivity {
    EditText ageInput;
    TextView resultView;
    long ageYears;
    SmartNumberFormat numberFormatter;

    private String screenTitle;

    private String pageUrl;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String s = prefs.getString("format", "0");

        // The stored string becomes a case number: "0", "1" and "2" map to themselves and anything
        // else to -1, which matches no case below, so no formatter is created.
        int test;
        switch(s) {
            case "0": test = 0; break;
            case "1": test = 1; break;
            case "2": test = 2; break;
            default:  test= -1; break;
        }

        // 0 uses the default constructor, 1 an English-India locale, 2 the US locale.
        switch(test) {
            case 0: numberFormatter = new SmartNumberFormat(); break;
            case 1: numberFormatter = new SmartNumberFormat(new Locale("en", "in")); break;
            case 2: numberFormatter = new SmartNumberFormat(Locale.US); break;
        }
        screenTitle = getString(R.string.item_dog_age);
        pageUrl = "android-app://calculator.example/calculator/c/DogAge";
        setContentView(R.layout.activity_dog_age);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        ageInput = findViewById(R.id.editText6);
        ageInput.addTextChangedListener(new DogAgeTextWatcher(this));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        // The list holds one simple class name per line; when it is null nothing has been saved
        // yet and the icon stays as the menu resource defines it.
        String stringList = prefs.getString("fav_list_debug", null);
        String className = DogAge.class.getSimpleName();
        if (stringList != null) {
            String[] split = stringList.split("\n");
            List<String> elephantList = Arrays.asList(split);
            // This is a whole-line match, so a line that merely contains "DogAge" does not count.
            if (elephantList.contains(className))
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            else
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId()==R.id.action_fav) {
            SharedPreferences getPrefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String stringList = getPrefs.getString("fav_list_debug", null);
            String className = DogAge.class.getSimpleName();
            String newList = stringList;
            if (stringList != null) {
                String[] split = stringList.split("\n");
                List<String> elephantList = Arrays.asList(split);
                if (elephantList.contains(className)) {
                    // Rebuilds the list from every other line, each followed by a newline; the
                    // trailing newline is trimmed further down.
                    newList = "";
                    for(int i = 0; i < split.length; i++)
                    {
                        if(!split[i].equals(className))
                            newList = newList + split[i] + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    menuItem.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Adding puts the name on a new last line: "Basic" becomes "Basic\nDogAge".
                    newList = newList + "\n" + className;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    menuItem.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                newList = className;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                menuItem.setIcon(R.drawable.baseline_star_white_24);
            }

            // Trimming drops the newline the removal loop leaves at the end: removing DogAge from
            // "Basic\nDogAge" gives "Basic\n", then "Basic". If DogAge was the only entry the list
            // is empty and becomes null; putString with null removes the key, so the next read
            // returns null again.
            if(!newList.equals("")) newList = newList.trim();
            else newList = null;

            SharedPreferences setPref = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = setPref.edit();
            editor.putString("fav_list_debug", newList);
            editor.commit();

            return true;
        }
        else return super.onOptionsItemSelected(menuItem);
    }

    public void onResume() {
        super.onResume();
        String contentName = "dog age";
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName(contentName));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the end call in onStop; both build their Action from screenTitle and pageUrl,
        // so onCreate must have set them first.
        FirebaseUserActions.getInstance().start(getAppIndexable());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexable());
        super.onStop();
    }

    /**
     * ageYears is not assigned anywhere in this class; while it holds its default 0, the range
     * check fails and the error text is shown.
     */
    public void updateResult() {
        // Set up the text view to update the result
        resultView = findViewById(R.id.textView2);
        String s;
        long output;
        // Valid ages are 1 through 18. The first two years count 12 each and later years 4 each: 1
        // gives 12, 2 gives 24, 3 gives 28, 10 gives 56 and 18 gives 88.
        if (ageYears > 0 && ageYears <= 18) {
            if (ageYears < 3) output = ageYears * 12;
            else output = 24 + 4*(ageYears-2);
            s = "<font color=#00897b>" + getString(R.string.txt_out_dog_age) + ": </font>" + Long.toString(output);
        } else s =  "<font color=#e53935>" + getString(R.string.txt_error_dogcat) + " 1 and 18!</font>";

        // The two-argument Html.fromHtml exists only from API 24 (N); older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            resultView.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(s));
    }
    public Action getAppIndexable() {
        return Actions.newView(screenTitle, pageUrl);
    }
}
