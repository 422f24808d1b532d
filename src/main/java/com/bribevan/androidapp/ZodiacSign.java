/*
 * Shows the zodiac sign for a day typed in a text field and a month chosen in a spinner. Both the
 * spinner listener and the day field's watcher call updateSign. updateSign checks the day against
 * the month's length and, when it fits, picks one of the month's two signs by a cutoff day. The
 * day is kept in the int field day, which starts at 1 and is reset to 1 when the text is cleared,
 * so updateSign always has a value to test. The sign, or a check-the-date message, is written into
 * the output view as coloured HTML.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class ZodiacSign extends AppCompatActivity {

    Spinner monthSpinner;
    EditText dayInput;
    TextView resultView;

    /**
     * Parsed day of the month; 1 is both the starting value and the value used for an empty field.
     */
    int day = 1;

    /**
     * Reads the month from the spinner on each call but the day from the field day, so callers
     * must update day first.
     */
    public void updateSign() {

        resultView = (TextView) findViewById(R.id.tv_out);

        // per month: last day of the first sign, the first sign, the following sign
        String[][] zodiacDates = new String[][]{
                {"19", getString(R.string.zodiac_capricorn), getString(R.string.zodiac_aquarius)},
                {"18", getString(R.string.zodiac_aquarius), getString(R.string.zodiac_pisces)},
                {"20", getString(R.string.zodiac_pisces), getString(R.string.zodiac_aries)},
                {"19", getString(R.string.zodiac_aries), getString(R.string.zodiac_taurus)},
                {"20", getString(R.string.zodiac_taurus), getString(R.string.zodiac_gemini)},
                {"20", getString(R.string.zodiac_gemini), getString(R.string.zodiac_cancer)},
                {"22", getString(R.string.zodiac_cancer), getString(R.string.zodiac_leo)},
                {"22", getString(R.string.zodiac_leo), getString(R.string.zodiac_virgo)},
                {"22", getString(R.string.zodiac_virgo), getString(R.string.zodiac_libra)},
                {"22", getString(R.string.zodiac_libra), getString(R.string.zodiac_scorpio)},
                {"21", getString(R.string.zodiac_scorpio), getString(R.string.zodiac_sagittarius)},
                {"21", getString(R.string.zodiac_sagittarius), getString(R.string.zodiac_capricorn)}
        };

        monthSpinner = (Spinner) findViewById(R.id.opt_m);
        // The spinner position indexes zodiacDates directly, so the month list in onCreate and the
        // table rows must stay in the same order.
        int sel = monthSpinner.getSelectedItemPosition();

        String sOut;

        // The day must be 1–31 for positions 0, 2, 4, 6, 7, 9 and 11, 1–30 for 3, 5, 8 and 10, and
        // 1–29 for position 1; any other day shows the check-date message.
        if ((day > 0) &&
                (((sel == 0 || sel == 2 || sel == 4 || sel == 6 || sel == 7 || sel == 9 || sel == 11) && day <= 31) ||
                        ((sel == 3 || sel == 5 || sel == 8 || sel == 10) && day <= 30) ||
                        (sel == 1 && day <= 29))
                ){

            // Days up to the stored cutoff give the first sign and later days the second; e.g.
            // position 2 has cutoff 20, so day 20 gives the first entry and day 21 the second.
            if (day <= Integer.parseInt(zodiacDates[sel][0]))
                sOut = zodiacDates[sel][1];
            else
                sOut = zodiacDates[sel][2];

            sOut =  "<font color=#00897b>" + getString(R.string.txt_out_zodiac) + ": </font>" + sOut;
        } else {

            sOut =  "<font color=#e53935>" + getString(R.string.txt_out_check_date) + "</font>";
        }

        // The fromHtml form with a mode flag needs API 24 (N); older versions use the one-argument
        // call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            resultView.setText(Html.fromHtml(sOut, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(sOut));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App app = (App)getApplication();
        String lang = app.getLanguage();

        if (lang != null){
            app.setLanguage(lang);
            setTitle(R.string.title_activity_zodiac_sign);
        }

        setContentView(R.layout.activity_zodiac_sign);

        // Local variable; updateSign looks the view up again and assigns the field.
        Spinner monthSpinner = (Spinner) findViewById(R.id.opt_m);

        String[] unitNames = new String[]{
                getString(R.string.month_jan),
                getString(R.string.month_feb),
                getString(R.string.month_mar),
                getString(R.string.month_apr),
                getString(R.string.month_may),
                getString(R.string.month_jun),
                getString(R.string.month_jul),
                getString(R.string.month_aug),
                getString(R.string.month_sep),
                getString(R.string.month_oct),
                getString(R.string.month_nov),
                getString(R.string.month_dec)
        };

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);

        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(unitAdapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Each change of month recomputes the sign with the current day.
                updateSign();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dayInput = (EditText) findViewById(R.id.txt_d);
        dayInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable mEdit) {

                // Non-empty text is parsed as an integer; clearing the field falls back to 1
                // rather than keeping the old day.
                if (mEdit.toString().length() > 0){
                    day = Integer.parseInt(dayInput.getText().toString());
                } else {
                    day = 1;
                }

                updateSign();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

}
