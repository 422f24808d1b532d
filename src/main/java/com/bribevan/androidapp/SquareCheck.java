/*
 * Computes the hypotenuse of a right triangle from two side lengths, updating as the user types.
 * Each of the two text watchers stores its field's value in fa or fb, falling back to 3 or 4 when
 * the field is empty or holds only a decimal point. It then calls calculate, which formats
 * sqrt(fa² + fb²) into a string resource as colored HTML. onCreate writes the result for the
 * defaults, 5, before any input.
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

public class SquareCheck extends AppCompatActivity {

    /**
     * Default side lengths used whenever a field is empty; 3 and 4 give the initial result 5.
     */
    double fa = 3.0;
    double fb = 4.0;
    EditText EditText_a;
    EditText EditText_b;
    TextView resultView;

    /**
     * Reads the sides from fa and fb, not from the views, so it relies on a watcher having stored
     * them first. Example: 6 and 8 give sqrt(36 + 64) = 10.
     */
    public void calculate() {

        resultView = (TextView) findViewById(R.id.tv_out);

        double out;
        String result;

        out = Math.sqrt(fa * fa + fb * fb);
        // The formatted number, wrapped in a color tag, fills the placeholder of the
        // txt_out_square string.
        result = String.format(getString(R.string.txt_out_square), "<font color=#00897b>"
                + NumberUtil.format(out) + "</font>");
        if (Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App globalSettings = (App) getApplication();
        String locale = globalSettings.getLocale();
        if (locale != null) {
            globalSettings.applyLocale(locale);
            this.setTitle(R.string.title_activity_square_check);
        }

        setContentView(R.layout.activity_square_check);

        String result;

        EditText_a = (EditText) findViewById(R.id.txt_a);
        EditText_a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text or a lone decimal point is not parsed, and side a falls back to its
                // default 3.
                if (s.toString().length() > 0 && !s.toString().equals(".")) {
                    fa = Double.parseDouble(EditText_a.getText().toString());
                } else {
                    fa = 3.0;
                }
                calculate();
            }
        });

        EditText_b = (EditText) findViewById(R.id.txt_b);
        EditText_b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The same rule applies to side b, with a default of 4.
                if (s.toString().length() > 0 && !s.toString().equals(".")) {
                    fb = Double.parseDouble(EditText_b.getText().toString());
                } else {
                    fb = 4.0;
                }
                calculate();
            }
        });

        resultView = (TextView) findViewById(R.id.tv_out);
        // The 5 is written directly because it is the hypotenuse of the defaults 3 and 4;
        // calculate is not called until a field changes.
        result = String.format(getString(R.string.txt_out_square), "<font color=#00897b>5</font>");
        if (Build.VERSION.SDK_INT >= 24)
            resultView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        else
            resultView.setText(Html.fromHtml(result));
    }
}
