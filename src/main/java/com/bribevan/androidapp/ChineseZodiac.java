/*
 * Shows the Chinese zodiac sign and element for a date that is picked or typed into a text field.
 * showDatePickerDialog remembers which view opened the picker and shows a DatePickerFragment that
 * gets this activity as its listener. onDateSelected writes the chosen date into the edit text in
 * the "EEE, MMM dd yyyy" pattern and then calls calculateZodiac. calculateZodiac reads the date
 * back from that same field, parses it with the same pattern, looks the year up in a per-year
 * table of lunar new year days and signs, and renders an HTML result into the result view. The
 * text field is the only hand-off between the two methods, so both format patterns must stay
 * identical.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the picker's DateSelectedListener so that the fragment created in
 * showDatePickerDialog, which is given this activity, can pass the picked Date back through
 * onDateSelected.
 */
public class ChineseZodiac extends AppCompatActivity implements DatePickerFragment.DateSelectedListener{

    /**
     * Holds the id of the view that last opened the picker. onDateSelected fills the date field
     * only when this equals R.id.dp1; for any other id the field's text is left alone, but the
     * zodiac is still recomputed.
     */
    int selectedViewId;
    /**
     * Both view fields are fetched again with findViewById each time they are used, so they only
     * hold the result of the latest lookup.
     */
    EditText dateInput;
    TextView resultView;

    /**
     * The id is stored before the fragment is shown so that the later onDateSelected callback can
     * tell which view asked for the date. The "datePicker" tag names the fragment in the support
     * fragment manager.
     */
    public void showDatePickerDialog(View v) {
        selectedViewId = v.getId();

        DatePickerFragment newFragment = DatePickerFragment.newInstance(this);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSelected(Date date) {

            // This must use the same pattern as the parser in calculateZodiac, because the text
            // written here is parsed back there. If one pattern changes without the other, every
            // picked date fails to parse and no result appears, because the ParseException is
            // swallowed.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");
            String dateString = sdf.format(date);

            // Only dp1 has a target field. For any other id the switch does nothing, and
            // calculateZodiac below works from whatever text is already in the field.
            switch(selectedViewId) {
                case R.id.dp1:
                    dateInput = (EditText) ChineseZodiac.this.findViewById(R.id.editText);
                    dateInput.setText(dateString);
                    break;
            }

        calculateZodiac();
    }

    /**
     * Builds the lookup table, parses the field's text, then takes the sign from column 1 or 2 and
     * the element from column 3 or 4. The choice depends on whether the date falls before the
     * lunar new year day stored in column 0. Rows are addressed by year - 1924, and the year check
     * below keeps that between 0 and 119. The table of localized strings is rebuilt with getString
     * on every call.
     */
    public void calculateZodiac(){

        // per year from 1924: lunar new year day (counted from Jan 1), sign before and after it;
        // the first ten rows also hold the element before and after it, repeating every ten years
        String [][] czSignElementYear = {{"36",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    ,getString(R.string.cz_el_yinwater)  ,getString(R.string.cz_el_yangwood) },
                {"24",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     ,getString(R.string.cz_el_yangwood)  ,getString(R.string.cz_el_yinwood)  },
                {"44",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  ,getString(R.string.cz_el_yinwood)   ,getString(R.string.cz_el_yangfire) },
                {"33",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) ,getString(R.string.cz_el_yangfire)  ,getString(R.string.cz_el_yinfire)  },
                {"23",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) ,getString(R.string.cz_el_yinfire)   ,getString(R.string.cz_el_yangearth)},
                {"41",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  ,getString(R.string.cz_el_yangearth) ,getString(R.string.cz_el_yinearth) },
                {"30",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  ,getString(R.string.cz_el_yinearth)  ,getString(R.string.cz_el_yangmetal)},
                {"48",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   ,getString(R.string.cz_el_yangmetal) ,getString(R.string.cz_el_yinmetal) },
                {"37",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) ,getString(R.string.cz_el_yinmetal)  ,getString(R.string.cz_el_yangwater)},
                {"26",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster),getString(R.string.cz_el_yangwater) ,getString(R.string.cz_el_yinwater) },
                {"45",getString(R.string.cz_rooster),getString(R.string.cz_dog)    ,getString(R.string.cz_el_yinwater)   ,getString(R.string.cz_el_yangwood) },
                {"35",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    ,getString(R.string.cz_el_yangwood)   ,getString(R.string.cz_el_yinwood)  },
                {"24",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    ,getString(R.string.cz_el_yinwood)    ,getString(R.string.cz_el_yangfire) },
                {"42",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     ,getString(R.string.cz_el_yangfire)   ,getString(R.string.cz_el_yinfire)  },
                {"31",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"50",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"39",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"27",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"46",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"36",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"25",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"44",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"33",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"22",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    },
                {"41",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    },
                {"29",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     },
                {"48",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"37",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"27",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"45",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"34",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"24",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"43",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"31",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"49",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"39",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    },
                {"28",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    },
                {"46",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     },
                {"36",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"25",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"44",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"33",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"21",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"40",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"30",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"48",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"37",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"27",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    },
                {"46",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    },
                {"34",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     },
                {"23",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"42",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"31",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"49",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"38",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"28",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"47",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"36",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"25",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"44",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    },
                {"33",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    },
                {"51",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     },
                {"40",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"29",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"48",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"37",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"27",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"46",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"35",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"23",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"41",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"31",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    },
                {"50",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    },
                {"38",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     },
                {"28",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"47",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"36",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"24",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"43",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"32",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"22",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"40",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"29",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"49",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    },
                {"38",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    },
                {"26",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     },
                {"45",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"34",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"23",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"41",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"31",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"50",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"39",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"28",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"47",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"36",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    },
                {"25",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    },
                {"43",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     },
                {"32",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"22",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"41",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"29",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"48",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"37",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"26",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"44",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"34",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"23",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    },
                {"42",getString(R.string.cz_pig)    ,getString(R.string.cz_rat)    },
                {"31",getString(R.string.cz_rat)    ,getString(R.string.cz_ox)     },
                {"50",getString(R.string.cz_ox)     ,getString(R.string.cz_tiger)  },
                {"39",getString(R.string.cz_tiger)  ,getString(R.string.cz_rabbit) },
                {"28",getString(R.string.cz_rabbit) ,getString(R.string.cz_dragon) },
                {"46",getString(R.string.cz_dragon) ,getString(R.string.cz_snake)  },
                {"35",getString(R.string.cz_snake)  ,getString(R.string.cz_horse)  },
                {"24",getString(R.string.cz_horse)  ,getString(R.string.cz_goat)   },
                {"43",getString(R.string.cz_goat)   ,getString(R.string.cz_monkey) },
                {"32",getString(R.string.cz_monkey) ,getString(R.string.cz_rooster)},
                {"22",getString(R.string.cz_rooster),getString(R.string.cz_dog)    },
                {"41",getString(R.string.cz_dog)    ,getString(R.string.cz_pig)    }};

        // The views are looked up at call time, so this relies on onCreate having already run
        // setContentView.
        resultView = (TextView) ChineseZodiac.this.findViewById(R.id.textView2);
        dateInput= (EditText) ChineseZodiac.this.findViewById(R.id.editText);

        // Parses with the same pattern and default locale used in onDateSelected. Text typed by
        // hand must match that pattern, or the ParseException branch skips the update and leaves
        // the previous result showing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd yyyy");
        Date inputDate;

        try {
            inputDate = dateFormat.parse(dateInput.getText().toString());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(inputDate);
            int year  = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 gives 1 for January and 2 for February,
            // the values the branches below compare against.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String resultText;
            String zodiac;
            String element;
            int index;

            // Years outside 1924 to 2043 have no row. They get a red message, with both bounds
            // filled into the localized format string, instead of a sign.
            if (year<1924 || year>2043){
                resultText = "<font color=#e53935>" + String.format(getString(R.string.txt_out_year_1924),"1924","2043")+ "!</font>";
            } else{
                // Elements repeat every ten years, so only the element columns of the first ten
                // rows are read. For example, 1937 gives index 3 and uses the elements of row 3,
                // while its sign comes from row 13.
                index = (year-1924)%10;
                // Only January and February can fall before the lunar new year, because every
                // value in column 0 lies between 21 and 51 days from the start of the year.
                if (month <= 2) {
                    //the lunar year may not have started yet
                    if (month == 1) {
                        // Column 0 counts Jan 1 as day 1, so in January the day of the month is
                        // compared directly. With a row value of 24, day 20 comes before the new
                        // year and takes column 1, while day 24 onward takes column 2.
                        zodiac = (day < Integer.parseInt(czSignElementYear[year - 1924][0]))
                                ? czSignElementYear[year - 1924][1]
                                : czSignElementYear[year - 1924][2];
                    } else if (month == 2) {
                        // February adds January's 31 days to get the day of the year. With a row
                        // value of 36, day 4 gives 35 and keeps the earlier sign, while day 5
                        // gives 36 and switches to the later one.
                        zodiac = (day + 31 < Integer.parseInt(czSignElementYear[year - 1924][0]))
                                ? czSignElementYear[year - 1924][1]
                                : czSignElementYear[year - 1924][2];
                    } else {
                        zodiac = "";
                    }

                    // The element uses the same before-or-after test as the sign, so the two
                    // always switch on the same day. Only the row differs: index for the element
                    // and year - 1924 for the sign.
                    if (month==1){
                        element = (day<Integer.parseInt(czSignElementYear[year-1924][0]))
                                ?czSignElementYear[index][3]
                                :czSignElementYear[index][4];
                    } else if (month == 2){
                        element = (day+31<Integer.parseInt(czSignElementYear[year-1924][0]))
                                ?czSignElementYear[index][3]
                                :czSignElementYear[index][4];
                    } else {
                        element = "";
                    }

                } else {
                    // From March on the lunar year has always begun, so the later sign and element
                    // are taken without comparing days.
                    zodiac = czSignElementYear[year-1924][2];
                    element = czSignElementYear[index][4];
                }
                // Only the first character of the sign is capitalized before it goes between the
                // HTML font tags; the element is inserted exactly as stored.
                resultText = "<font color=#00897b>"+ getString(R.string.txt_out_cz_sign) +": </font>"
                        + zodiac.substring(0, 1).toUpperCase() + zodiac.substring(1, zodiac.length())
                        + "<br><font color=#26a69a>"
                        + getString(R.string.txt_out_cz_element) +": </font>"
                        + element;

            }



            // Html.fromHtml with a mode flag exists only from API 24. Older devices use the
            // single-argument form, and both forms render the font colours and line break in
            // resultText.
            if(Build.VERSION.SDK_INT>=24){
                resultView.setText(Html.fromHtml(resultText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                resultView.setText(Html.fromHtml(resultText));
            }

        } catch (ParseException e) {
            //  An invalid date has been entered or no date has been entered. So do nothing and
            //  wait until a valid date is entered
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set only when the App object reports a stored value, and that value is
        // written back unchanged.
        App app = ((App) getApplication());
        String appMode = app.getStoredValue();

        if(appMode!=null){
            app.setStoredValue(appMode);
            setTitle(R.string.title_activity_chinese_zodiac);
        }

        // Activity.findViewById searches this layout, so the lookups in calculateZodiac and
        // onDateSelected depend on this call having run first.
        setContentView(R.layout.activity_chinese_zodiac);

    }
}
