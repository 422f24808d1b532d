/*
 * Loan calculator screen that takes principal, annual rate, term in years, months already paid and
 * an extra payment, then works out the level monthly payment, the balance still owed and the
 * effect of paying extra. calculateLoan looks up every input view again on each call and validates
 * and parses the text before doing any arithmetic. The spinner filled in onCreate chooses between
 * an extra amount every month and a one-off lump sum, and onCreate also picks the formatter used
 * for every amount from the "format" preference. Favorites toggling, app-indexing start and end,
 * and the Answers content-view log follow the same pattern as DogAge.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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

public class EarlyLoanPayoff extends AppCompatActivity {
    EditText principalInput;
    EditText rateInput;
    EditText termInput;
    EditText extraPaymentInput;
    EditText paidMonthsInput;
    TextView resultView;
    Spinner optionSpinner;
    SmartNumberFormat numberFormatter;

    private String screenTitle;

    private String pageUrl;

    /**
     * Every field must be non-empty, or an invalid-input message is shown. Term, months paid and
     * extra payment are parsed as whole numbers, so a decimal in any of them gives the
     * invalid-input message.
     */
    public void calculateLoan(View view)
    {
        UiUtils.hideKeyboard(this);
        principalInput = findViewById(R.id.txt_p);
        rateInput = findViewById(R.id.txt_r);
        termInput = findViewById(R.id.txt_t);
        extraPaymentInput = findViewById(R.id.txt_ap);
        paidMonthsInput = findViewById(R.id.txt_at);
        resultView = findViewById(R.id.tv_out);
        optionSpinner = findViewById(R.id.opt_f);
        String s;
        if(principalInput.getText().toString().length() > 0 && rateInput.getText().toString().length() > 0
                && termInput.getText().toString().length() > 0 && extraPaymentInput.getText().toString().length() > 0
                && paidMonthsInput.getText().toString().length() > 0) {
            double p;
            double r;
            int n;
            int a_t;
            long a_p;
            try {
                p = Double.parseDouble(principalInput.getText().toString());
                r = Double.parseDouble(rateInput.getText().toString());
                n = Integer.parseInt(termInput.getText().toString());
                a_t = Integer.parseInt(paidMonthsInput.getText().toString());
                a_p = Long.parseLong(extraPaymentInput.getText().toString());
            } catch (NumberFormatException e) {
                resultView.setText(UiUtils.fromHtml("<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>"));
                return;
            }
            // Annual percent becomes a monthly fraction and years become months: r = 12 gives i =
            // 0.01, and n = 10 gives t = 120.
            double i = r / 100 / 12;
            int t = n * 12;
            // Level monthly payment. With p = 100000, i = 0.01 and t = 120, (1.01)^120 ≈ 3.3004,
            // so E ≈ 1434.71. A zero rate spreads p evenly, E = p / t.
            double E = (i == 0) ? p / t : p * i * Math.pow(1+i,t) / (Math.pow(1+i,t) - 1);
            // D equals i apart from floating-point rounding; it serves as the monthly rate in the
            // balance and payoff formulas.
            double D = (1 + i) - 1;
            // Months still to pay: with t = 120 and a_t = 60, T is 60.
            double T = (t - a_t);
            // The balance owed is the present value of the T remaining payments, E × (1 -
            // (1+D)^-T) / D. Continuing the example, (1.01)^-60 ≈ 0.5504, so P ≈ 1434.71 × 44.96 ≈
            // 64,500. With a zero rate it is simply the payments left, E × T.
            double P = (D == 0) ? E * T : E * ((1-(1/Math.pow(D+1,T)))/D);
            s = "<font color=#00897b>" + getString(R.string.txt_out_current_payment) + ": </font>" + numberFormatter.formatWithDigits(E, 2)
                    + " <font color=#00897b>" + getString(R.string.txt_out_outstanding_loan) + ": </font>"
                    + numberFormatter.formatWithDigits(P, 2);
            // Positions follow the label order built in onCreate: 0 is an extra amount every
            // month, 1 is a one-off payment.
            switch (optionSpinner.getSelectedItemPosition()) {
                case 0: {
                    // P_ is the new monthly payment, and N solves the annuity formula for how many
                    // months P_ needs to clear P. Example: P ≈ 64,500, D = 0.01 and a_p = 500 give
                    // P_ ≈ 1934.71, P·D/P_ ≈ 0.3334, and N ≈ ln(1.5)/ln(1.01) ≈ 40.75 months.
                    double P_ = E + a_p;
                    double N = (D == 0) ? P / P_ : Math.log(1 / (1 - (P * D / P_))) / Math.log(D + 1);
                    s += "<br><br>" + getString(R.string.txt_r_total_savings) + ":";
                    // Interest saved is the original total E·t minus what is actually paid: the
                    // months already paid at E plus N months at P_, with N left fractional. In the
                    // example this comes to about 7,240.
                    double A = (E*t) - ((P_ * N) + (E*a_t));
                    s += "<br><font color=#26a69a>" + getString(R.string.txt_r_interest) + ": </font>" +
                            numberFormatter.formatWithDigits(A, 2);
                    double t2 = 0;
                    // Months saved is T minus N rounded up, floored at zero: 60 - 41 = 19 in the
                    // example.
                    if (!(T - Math.ceil(N) < 0)) t2 = T - Math.ceil(N);
                    s += "<br><font color=#4db6ac>" + getString(R.string.txt_r_reduced_loan_term) + ": </font>" +
                            ((long)t2);
                    break;
                }
                case 1: {
                    // A lump sum lowers the balance directly. If it exceeds the balance, the whole
                    // message is replaced by the close-loan text; an exact payoff (Psub = 0) goes
                    // to the else branch.
                    double Psub = P - a_p;
                    if(Psub < 0) {
                        s = "<font color=#00897b>" + getString(R.string.txt_r_close_loan) + "</font>";
                    } else {
                        // Re-amortizes the reduced balance over the same T months, so the term
                        // stays the same and the payment falls by E - R. For example, paying
                        // 10,000 off 64,500 at i = 0.01 over 60 months gives R ≈ 1,212, about 222
                        // less than E.
                        double R = (i == 0) ? Psub / T : Psub * i * Math.pow(1+i,T) / (Math.pow(1+i,T) - 1);
                        s += "<br><br>" + getString(com.bribevan.androidapp.R.string.txt_r_total_savings) + ":";
                        s += "<br><font color=#26a69a>" + getString(com.bribevan.androidapp.R.string.txt_r_revised_monthly_payment) + ": </font>"
                                + numberFormatter.formatWithDigits(R, 2);
                        s += "<br><font color=#4db6ac>" + getString(com.bribevan.androidapp.R.string.txt_r_monthly_payment_saving) + ": </font>"
                                + numberFormatter.formatWithDigits(E-R, 2);
                    }
                    break;
                }
            }
        } else s = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
        // Every path ends here except a parse failure, which sets its own message and returns
        // early.
        resultView.setText(UiUtils.fromHtml(s));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String s = prefs.getString("format", "0");

        int test;
        switch(s) {
            case "0": test = 0; break;
            case "1": test = 1; break;
            case "2": test = 2; break;
            default:  test= -1; break;
        }

        // The chosen formatter is what calculateLoan uses for every amount: 0 uses the default
        // constructor, 1 an English-India locale and 2 the US locale.
        switch(test) {
            case 0: numberFormatter = new SmartNumberFormat(); break;
            case 1: numberFormatter = new SmartNumberFormat(new Locale("en", "in")); break;
            case 2: numberFormatter = new SmartNumberFormat(Locale.US); break;
        }
        screenTitle = getString(R.string.item_early_loan_repayment);
        pageUrl = "android-app://calculator.example/calculator/c/EarlyLoanPayoff";
        setContentView(R.layout.activity_early_loan_payoff);
        findViewById(R.id.adView).setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());
        Spinner optionSpinner = findViewById(R.id.opt_f);
        // The order of these labels sets the spinner positions that calculateLoan switches on.
        String[] options = new String[]{getString(R.string.txt_payment_every_month), getString(R.string.txt_payment_one_off)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optionSpinner.setAdapter(adapter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        SharedPreferences prefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);
        // Favorites are stored one simple class name per line; the icon is changed only when a
        // saved list exists.
        String stringList = prefs.getString("fav_list_debug", null);
        String className = com.bribevan.androidapp_free.EarlyLoanPayoff.class.getSimpleName();
        if (stringList != null) {
            String[] split = stringList.split("\n");
            List<String> elephantList = Arrays.asList(split);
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
            String className = com.bribevan.androidapp_free.EarlyLoanPayoff.class.getSimpleName();
            // A name that is present is removed by rebuilding the list from the other lines, an
            // absent one is appended on a new line, and a missing list starts with just this name.
            String newList = stringList;
            if (stringList != null) {
                String[] split = stringList.split("\n");
                List<String> elephantList = Arrays.asList(split);
                if (elephantList.contains(className)) {
                    newList = "";
                    for(int i = 0; i < split.length; i++)
                    {
                        if(!split[i].equals(className))
                            newList = newList + split[i] + "\n";
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    menuItem.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    newList = newList + "\n" + className;
                    Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    menuItem.setIcon(R.drawable.baseline_star_white_24);
                }
            } else {
                newList = className;
                Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                menuItem.setIcon(R.drawable.baseline_star_white_24);
            }

            // Trimming drops the newline the removal loop leaves at the end; an emptied list is
            // stored as null, and putString with null removes the key.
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
        String contentName = "early loan pay";
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName(contentName));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the end call in onStop; both build their Action from screenTitle and pageUrl,
        // which onCreate sets.
        FirebaseUserActions.getInstance().start(getAppIndexable());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getAppIndexable());
        super.onStop();
    }

    public Action getAppIndexable() {
        return Actions.newView(screenTitle, pageUrl);
    }
}
