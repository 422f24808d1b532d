/*
 * Computes a Chinese zodiac sign and element for a date in the editText field and shows them in
 * textView2. Tapping the dp1 view calls showDatePickerDialog, which seeds a DatePickerFragment
 * from the current text. The fragment reports back through onDateChosen, which writes the
 * formatted date and calls updateResult. Both paths share dateFormat, so text written by
 * onDateChosen parses back in updateResult and in the next picker. The options menu keeps a star
 * that adds or removes this class name in a newline-separated favorites list in SharedPreferences,
 * and the lifecycle methods log a content view and start and end an app-indexing view action.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;

import io.fabric.sdk.android.Fabric;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnDateChosenListener so that DatePickerFragment.newInstance(this, ...) can call back
 * into onDateChosen.
 */
public class ChineseZodiac extends AppCompatActivity implements DatePickerFragment.OnDateChosenListener {

    /**
     * Id of the view that last opened the picker; onDateChosen writes the date into the text field
     * only when it equals R.id.dp1.
     */
    int selectedId;
    /**
     * Default-locale, default-style date format used both to write and to parse the text field, so
     * text typed in any other format fails to parse and is ignored.
     */
    DateFormat dateFormat = DateFormat.getDateInstance();
    TextView resultView;
    EditText dateInput;
    /**
     * Set in onCreate before onStart runs, so buildIndexAction always receives the title and URL
     * for the start and end pair.
     */
    private String title;
    private String appUrl;

    /**
     * The result is recomputed even when the picker came from another view; in that case
     * updateResult parses whatever the field already holds.
     */
    @Override
    public void onDateChosen(Date date) {
        if (selectedId == R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            dateInput.setText(dateFormat.format(date));
        }
        updateResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.item_chinese_zodiac);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/ChineseZodiac";

        setContentView(R.layout.activity_chinese_zodiac);

        // The layout must contain R.id.adView, since setVisibility is called on the lookup result
        // without a null check.
        View adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        // Crashlytics crash reporting
        Fabric.with(this, new Crashlytics());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_favorite, menu);

        // Reads the same file and key that onOptionsItemSelected writes; when nothing is stored,
        // item 0 keeps the icon from the menu resource.
        SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String favUs = prefs.getString("fav_list_debug", null);

        String currentClass = ChineseZodiac.class.getSimpleName();

        if (favUs != null) {

            String[] ally = favUs.split("\n");
            List<String> listAllFavorites = Arrays.asList(ally);

            // Matches whole entries after splitting, so an entry that merely contains this class
            // name as a substring does not count.
            if (listAllFavorites.contains(currentClass)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles this class in the favorites list and saves it. Example: stored
        // "A\nChineseZodiac\nB" becomes "A\nB\n" in the removal loop and is trimmed to "A\nB";
        // stored "A" becomes "A\nChineseZodiac".
        if (item.getItemId() == R.id.action_fav) {

            SharedPreferences sharedPref = getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favs = sharedPref.getString("fav_list_debug", null);
            String currentClass = ChineseZodiac.class.getSimpleName();
            // Default for the case where nothing is stored yet: the list becomes just this class
            // name.
            String oldFavs = currentClass;

            if (favs != null) {

                String[] ally = favs.split("\n");
                List<String> listAllFavorites = Arrays.asList(ally);

                if (listAllFavorites.contains(currentClass)) {

                    // Rebuilds the list without every copy of this class, each kept entry followed
                    // by a newline; the trailing newline is trimmed before saving.
                    String newFavs = "";
                    for (int i = 0; i < ally.length; i += 1) {
                        if (!ally[i].equals(currentClass)) {
                            newFavs = newFavs + ally[i] + "\n";
                        }
                    }
                    Context context = getApplicationContext();
                    Toast.makeText(context, getString(R.string.remove_fav),
                            Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                    oldFavs = newFavs;

                } else {
                    // Appends with a newline separator; the toast and icon switch to the added
                    // state.
                    oldFavs = favs + "\n" + currentClass;

                    Context context = getApplicationContext();
                    Toast.makeText(context, getString(R.string.add_fav),
                            Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                Context context = getApplicationContext();
                Toast.makeText(context, getString(R.string.add_fav),
                        Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            // An empty result, reached when this class was the only entry, is stored as null, and
            // putString with null removes the key, so onCreateOptionsMenu later sees no list.
            String oldFavsFinal = null;
            if (!oldFavs.equals("")) {
                oldFavsFinal = oldFavs.trim();
            }

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("fav_list_debug", oldFavsFinal);
            // commit writes synchronously, so the saved list matches the icon just set before the
            // method returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so each return to this screen logs another content view.
        super.onResume();

        // Answers content view event
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("chinese zodiac"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the indexing action; onStop ends an action built from the same title and URL,
        // pairing the two calls around each visible period.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(buildIndexAction());
    }

    @Override
    protected void onStop() {
        // Ends the action before super.onStop, mirroring the start that follows super.onStart.
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(buildIndexAction());
        super.onStop();
    }

    /**
     * Receives the tapped view and remembers its id for onDateChosen. The picker opens on today's
     * date unless the view is dp1 and the field holds text that dateFormat can parse, in which
     * case it opens on that date.
     */
    public void showDatePickerDialog(View v) {
        selectedId = v.getId();
        Calendar cal = Calendar.getInstance();
        if (selectedId == R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            // A parse failure leaves cal at the current date instead of stopping the dialog.
            try {
                String date = dateInput.getText().toString();
                Date d = dateFormat.parse(date);
                cal.setTime(d);
            } catch (ParseException e) {
            }
        }

        // Calendar.MONTH is zero-based and is passed unchanged, so January arrives in the array as
        // 0.
        int[] intArray = {cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)};

        DatePickerFragment picker = DatePickerFragment.newInstance(this, intArray);
        picker.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Reads the date from the field, finds its table row, and writes the sign and element into
     * textView2; unparseable text leaves the result view unchanged.
     */
    public void updateResult() {
        // One row per year from 1924, so row i is year 1924 + i and the 120 rows cover 1924
        // through 2043. Column 0 is the threshold compared with the birth day in January or the
        // birth day plus 31 in February; columns 1 and 2 are the signs before and after it. Only
        // rows 0 to 13 carry element columns 3 and 4, and they are read through i % 10, so only
        // rows 0 to 9 supply elements.
        String[][] table = {
                {"36", getString(R.string.cz_pig), getString(R.string.cz_rat), getString(R.string.cz_el_yinwater), getString(R.string.cz_el_yangwood)},
                {"24", getString(R.string.cz_rat), getString(R.string.cz_ox), getString(R.string.cz_el_yangwood), getString(R.string.cz_el_yinwood)},
                {"44", getString(R.string.cz_ox), getString(R.string.cz_tiger), getString(R.string.cz_el_yinwood), getString(R.string.cz_el_yangfire)},
                {"33", getString(R.string.cz_tiger), getString(R.string.cz_rabbit), getString(R.string.cz_el_yangfire), getString(R.string.cz_el_yinfire)},
                {"23", getString(R.string.cz_rabbit), getString(R.string.cz_dragon), getString(R.string.cz_el_yinfire), getString(R.string.cz_el_yangearth)},
                {"41", getString(R.string.cz_dragon), getString(R.string.cz_snake), getString(R.string.cz_el_yangearth), getString(R.string.cz_el_yinearth)},
                {"30", getString(R.string.cz_snake), getString(R.string.cz_horse), getString(R.string.cz_el_yinearth), getString(R.string.cz_el_yangmetal)},
                {"48", getString(R.string.cz_horse), getString(R.string.cz_goat), getString(R.string.cz_el_yangmetal), getString(R.string.cz_el_yinmetal)},
                {"37", getString(R.string.cz_goat), getString(R.string.cz_monkey), getString(R.string.cz_el_yinmetal), getString(R.string.cz_el_yangwater)},
                {"26", getString(R.string.cz_monkey), getString(R.string.cz_rooster), getString(R.string.cz_el_yangwater), getString(R.string.cz_el_yinwater)},
                {"45", getString(R.string.cz_rooster), getString(R.string.cz_dog), getString(R.string.cz_el_yinwater), getString(R.string.cz_el_yangwood)},
                {"35", getString(R.string.cz_dog), getString(R.string.cz_pig), getString(R.string.cz_el_yangwood), getString(R.string.cz_el_yinwood)},
                {"24", getString(R.string.cz_pig), getString(R.string.cz_rat), getString(R.string.cz_el_yinwood), getString(R.string.cz_el_yangfire)},
                {"42", getString(R.string.cz_rat), getString(R.string.cz_ox), getString(R.string.cz_el_yangfire), getString(R.string.cz_el_yinfire)},
                {"31", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"50", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"39", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"27", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"46", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"36", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"25", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"44", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"33", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"22", getString(R.string.cz_dog), getString(R.string.cz_pig)},
                {"41", getString(R.string.cz_pig), getString(R.string.cz_rat)},
                {"29", getString(R.string.cz_rat), getString(R.string.cz_ox)},
                {"48", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"37", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"27", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"45", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"34", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"24", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"43", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"31", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"49", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"39", getString(R.string.cz_dog), getString(R.string.cz_pig)},
                {"28", getString(R.string.cz_pig), getString(R.string.cz_rat)},
                {"46", getString(R.string.cz_rat), getString(R.string.cz_ox)},
                {"36", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"25", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"44", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"33", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"21", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"40", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"30", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"48", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"37", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"27", getString(R.string.cz_dog), getString(R.string.cz_pig)},
                {"46", getString(R.string.cz_pig), getString(R.string.cz_rat)},
                {"34", getString(R.string.cz_rat), getString(R.string.cz_ox)},
                {"23", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"42", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"31", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"49", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"38", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"28", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"47", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"36", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"25", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"44", getString(R.string.cz_dog), getString(R.string.cz_pig)},
                {"33", getString(R.string.cz_pig), getString(R.string.cz_rat)},
                {"51", getString(R.string.cz_rat), getString(R.string.cz_ox)},
                {"40", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"29", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"48", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"37", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"27", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"46", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"35", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"23", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"41", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"31", getString(R.string.cz_dog), getString(R.string.cz_pig)},
                {"50", getString(R.string.cz_pig), getString(R.string.cz_rat)},
                {"38", getString(R.string.cz_rat), getString(R.string.cz_ox)},
                {"28", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"47", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"36", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"24", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"43", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"32", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"22", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"40", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"29", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"49", getString(R.string.cz_dog), getString(R.string.cz_pig)},
                {"38", getString(R.string.cz_pig), getString(R.string.cz_rat)},
                {"26", getString(R.string.cz_rat), getString(R.string.cz_ox)},
                {"45", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"34", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"23", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"41", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"31", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"50", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"39", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"28", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"47", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"36", getString(R.string.cz_dog), getString(R.string.cz_pig)},
                {"25", getString(R.string.cz_pig), getString(R.string.cz_rat)},
                {"43", getString(R.string.cz_rat), getString(R.string.cz_ox)},
                {"32", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"22", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"41", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"29", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"48", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"37", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"26", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"44", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"34", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"23", getString(R.string.cz_dog), getString(R.string.cz_pig)},
                {"42", getString(R.string.cz_pig), getString(R.string.cz_rat)},
                {"31", getString(R.string.cz_rat), getString(R.string.cz_ox)},
                {"50", getString(R.string.cz_ox), getString(R.string.cz_tiger)},
                {"39", getString(R.string.cz_tiger), getString(R.string.cz_rabbit)},
                {"28", getString(R.string.cz_rabbit), getString(R.string.cz_dragon)},
                {"46", getString(R.string.cz_dragon), getString(R.string.cz_snake)},
                {"35", getString(R.string.cz_snake), getString(R.string.cz_horse)},
                {"24", getString(R.string.cz_horse), getString(R.string.cz_goat)},
                {"43", getString(R.string.cz_goat), getString(R.string.cz_monkey)},
                {"32", getString(R.string.cz_monkey), getString(R.string.cz_rooster)},
                {"22", getString(R.string.cz_rooster), getString(R.string.cz_dog)},
                {"41", getString(R.string.cz_dog), getString(R.string.cz_pig)}
        };

        // Both views are looked up again on each call, so the method works whether reached from
        // onDateChosen or elsewhere.
        resultView = findViewById(R.id.textView2);
        dateInput = findViewById(R.id.editText);

        try {
            String date = dateInput.getText().toString();

            Date d = dateFormat.parse(date);

            Calendar c = Calendar.getInstance();
            c.setTime(d);
            int birthYear = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 gives 1 for January and 2 for February,
            // the only months compared below.
            int birthMonth = c.get(Calendar.MONTH) + 1;
            int birthDay = c.get(Calendar.DATE);

            String sign = "";
            String element = "";

            String html;

            // The range check keeps i between 0 and 119, matching the table rows; years outside it
            // get the error message instead.
            if (birthYear >= 1924 && birthYear <= 2043) {
                int i = birthYear - 1924;
                // Element columns are indexed by i % 10, so element pairs repeat in a ten-year
                // cycle; for 1950, i = 26 and i2 = 6.
                int i2 = i % 10;

                // In January and February the day is compared with column 0 to decide which sign
                // applies; every later month takes the after-threshold sign and element.
                if (birthMonth <= 2) {

                    if (birthMonth == 1) {
                        if (birthDay < Integer.parseInt(table[i][0])) {
                            sign = table[i][1]; //sign of date before new year
                        } else {
                            sign = table[i][2]; //sign of date after new year
                        }
                    } else if (birthMonth == 2) {
                        // February days are shifted by 31 to count from 1 January. Example: 10
                        // February 1950 gives i = 26, whose row holds 48, and 10 + 31 = 41 is
                        // below 48, so the sign is that row's first entry, cz_ox; with i2 = 6 the
                        // element is table[6][3], cz_el_yinearth.
                        if (birthDay+31 < Integer.parseInt(table[i][0])) {
                            sign = table[i][1]; //sign of date before new year
                        } else {
                            sign = table[i][2]; //sign of date after new year
                        }
                    }

                    // The threshold from row i picks which element column to use, while the
                    // element itself comes from row i2.
                    if (birthMonth == 1) {
                        if (birthDay < Integer.parseInt(table[i][0])) {
                            element = table[i2][3]; //element of date before new year
                        } else {
                            element = table[i2][4]; //element of date after new year
                        }
                    } else if (birthMonth == 2) {
                        if (birthDay+31 < Integer.parseInt(table[i][0])) {
                            element = table[i2][3]; //element of date before new year
                        } else {
                            element = table[i2][4]; //element of date after new year
                        }
                    }

                } else {
                    sign = table[i][2]; //sign of date after new year
                    element = table[i2][4]; //element of date after new year
                }

                // Capitalizes the first character of the sign; sign is never empty here because
                // every branch above assigns it for months 1 to 12.
                html = "<font color=#00897b>" + getString(R.string.txt_out_cz_sign) + ": </font>" + sign.substring(0,1).toUpperCase() + sign.substring(1, sign.length())
                        + "<br>" +
                        "<font color=#26a69a>" + getString(R.string.txt_out_cz_element) + ": </font>" + element;
            } else {
                // The range limits are passed as format arguments to the txt_out_year_1924 string.
                html = "<font color=#e53935>" + getString(R.string.txt_out_year_1924, "1924", "2043") + "!</font>";
            }

            // Reached only when parsing succeeded; a ParseException skips it and the previous
            // result stays visible.
            resultView.setText(UiUtils.fromHtml(html));

        } catch (ParseException e) {
        }
    }

    /**
     * Builds a fresh view action from title and appUrl on each call; onStart and onStop each build
     * their own.
     */
    public com.google.firebase.appindexing.Action buildIndexAction() {
        return com.google.firebase.appindexing.builders.Actions.newView(title,
                appUrl);
    }
}
