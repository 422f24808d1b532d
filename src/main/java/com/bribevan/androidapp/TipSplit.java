/*
 * Recomputes a tip, total and per-person share on each edit. Three text watchers each parse their
 * own field into a shared field (bill, tip percent or number of people) and then call
 * updateResult, which combines all three and renders colored HTML into textView2. onCreate sets
 * the defaults of 0 bill, 0 percent and 1 person, and an emptied field falls back to its default.
 */
package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TipSplit extends AppCompatActivity {
    EditText billInput, tipInput, peopleInput;
    TextView resultView;
    double bill, tipPercent;
    int people;
    /**
     * Text last rendered by updateResult; each call rebuilds it from bill, tipPercent and people.
     */
    String resultHtml;

    /**
     * A count of 0 people shows "Undefined" instead of dividing by zero, and a bill of 0 clears
     * the result. Example: bill 50 with a 15 percent tip gives tip 7.5, total 57.5 and, for 2
     * people, 28.75 each, all rounded to two decimals.
     */
    public void updateResult() {
        if (people == 0)
            resultHtml = "Undefined";
        else if (bill == 0)
            resultHtml = "";
        else {
            double tip, total, persAmt;
            tip = (tipPercent / 100d) * bill;
            total = (bill + tip);
            persAmt = total / people;
            resultHtml =
                    "<font color=#00897b>" +
                            getString(R.string.txt_out_tip_amount) +
                            ": </font>" +
                            NumberFormatter.format(Math.round(tip * 100.0) / 100.0) +
                            " " +
                            "<font color=#00897b>" +
                            getString(R.string.txt_out_total_amount) +
                            ": </font>" +
                            NumberFormatter.format(Math.round(total * 100.0) / 100.0) +
                            " " +
                            "<font color=#00897b>" +
                            getString(R.string.txt_out_amout_per_person) +
                            ": </font>" +
                            NumberFormatter.format(Math.round(persAmt * 100.0) / 100.0);
        }

        // From API 24 (N) on, Html.fromHtml takes a mode flag; older devices only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(resultHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(resultHtml));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults are set before any watcher can fire; people starts at 1, so the per-person
        // share equals the total until a count is typed.
        bill = 0;
        tipPercent = 0;
        people = 1;

        super.onCreate(savedInstanceState);
        App app = ((App) getApplication());
        String SES_THEME = app.getSessionTheme();
        if (SES_THEME != null) {
            app.applySessionTheme(SES_THEME);
            setTitle(R.string.title_activity_tip_split);
        }
        setContentView(R.layout.activity_tip_split);
        // Fields in order: bill amount, tip percent and number of people, with textView2 as the
        // output.
        billInput = (EditText) findViewById(R.id.editText);
        tipInput = (EditText) findViewById(R.id.editText2);
        peopleInput = (EditText) findViewById(R.id.editText3);
        resultView = (TextView) findViewById(R.id.textView2);

        billInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The bill is reset first so that an empty field or a lone "." counts as 0, which
                // makes updateResult clear the output.
                bill = 0;
                if ((editable.toString().length() > 0) &&
                        (!(editable.toString().equals(".")))
                ) {
                    bill = Double.parseDouble(billInput.getText().toString());
                }
                updateResult();
            }
        });

        tipInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty tip field counts as 0 percent, so the total then equals the bill.
                tipPercent = 0;
                if ((editable.toString().length() > 0) &&
                        (!(editable.toString().equals(".")))
                ) {
                    tipPercent = Double.parseDouble(tipInput.getText().toString());
                }
                updateResult();
            }
        });

        peopleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field falls back to 1 person rather than 0; the count is parsed as an
                // int, and a typed 0 makes updateResult show "Undefined".
                people = 1;
                if ((editable.toString().length() > 0) &&
                        (!(editable.toString().equals(".")))
                ) {
                    people = Integer.parseInt(peopleInput.getText().toString());
                }
                updateResult();
            }
        });

    }


}
