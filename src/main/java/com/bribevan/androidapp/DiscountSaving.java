/*
 * Works back from a discount percentage and a sale price to the original price and the amount
 * saved, and shows both as coloured HTML. Each of the two fields has a watcher that updates its
 * shared value and calls updateResult. The percent field's watcher also keeps a "%" sign after the
 * typed number. The starting text shows 10 and 50, which is what the default 20 percent and price
 * 40 give (40 / 0.8 = 50, saving 10).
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

public class DiscountSaving extends AppCompatActivity {

    EditText percentInput;
    EditText priceInput;
    TextView resultView;

    /**
     * Defaults used at start and again whenever their field is cleared.
     */
    double discountPercent = 20;
    double salePrice = 40;

    String resultText;

    public void updateResult() {

        // Original price is sale price / (1 - percent/100), rounded to cents; for example 25 and
        // 30 give 30 / 0.75 = 40.
        double originalPrice =  Math.round((salePrice / (1-(discountPercent/100))) * 100) / 100.0;

        double saving = originalPrice - salePrice;

        // The saving is rounded again because subtracting two doubles can leave tiny fractional
        // remainders.
        resultText = String.format(getString(R.string.txt_out_saving), "<font color=#00897b>" + NumberFormatter.format(Math.round(saving * 100) / 100.0) + "</font>") + " "
                + String.format(getString(R.string.txt_out_original_price), "<font color=#00897b>" +  NumberFormatter.format(originalPrice) + "</font>");

        if (Build.VERSION.SDK_INT>=24){
            resultView.setText(Html.fromHtml(resultText, Html.FROM_HTML_MODE_LEGACY));
        } else{
            resultView.setText(Html.fromHtml(resultText));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App appState = ((App) getApplication());
        String language = appState.getSavedLanguage();
        if (language != null) {
            appState.setLanguage(language);
            setTitle(R.string.title_activity_discount_saving);
        }

        setContentView(R.layout.activity_discount_saving);

        percentInput = (EditText)findViewById(R.id.editText);
        priceInput = (EditText)findViewById(R.id.editText2);
        resultView = (TextView)findViewById(R.id.textView2);

        String defaultResultText = String.format(getString(R.string.txt_out_saving), "<font color=#00897b>10</font>") + " "
                + String.format(getString(R.string.txt_out_original_price), "<font color=#00897b>50</font>");

        if (Build.VERSION.SDK_INT>=24){
            resultView.setText(Html.fromHtml(defaultResultText, Html.FROM_HTML_MODE_LEGACY));
        } else{
            resultView.setText(Html.fromHtml(defaultResultText));
        }

        percentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The "%" is stripped first because this watcher appends it to the text itself.
                String sFinal = percentInput.getText().toString().replace("%", "");
                discountPercent = 20;
                // The watcher is detached while it rewrites the text, since setText would
                // otherwise trigger afterTextChanged again from inside itself.
                percentInput.removeTextChangedListener(this);
                if ((sFinal.length() > 0) && (!(sFinal.equals(".")))) {
                    discountPercent = Double.parseDouble(sFinal);
                    String outputPercentString = sFinal + "%";
                    percentInput.setText(outputPercentString);
                    // The cursor goes just before the "%", so typing "1" then "5" gives "15%" with
                    // further digits landing before the sign.
                    percentInput.setSelection(outputPercentString.length()-1);
                } else {
                    // An empty field or a lone "." is cleared, and the percent falls back to 20.
                    percentInput.setText("");
                }

                percentInput.addTextChangedListener(this);
                updateResult();
            }
        });

        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone "." falls back to the default price of 40.
                salePrice = 40;
                if (s.toString().length() > 0 && !s.toString().equals(".")) {
                    salePrice = Double.parseDouble(priceInput.getText().toString());
                }
                updateResult();
            }
        });
    }
}
