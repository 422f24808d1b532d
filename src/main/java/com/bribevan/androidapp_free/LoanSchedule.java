/*
 * Activity that builds an amortisation table from loan values passed in the launching Intent.
 * onCreate derives the rate per period and a fixed payment rounded to cents. For each period it
 * then splits the payment into interest and principal, adding a four-column row to the layout and
 * a tab-separated line to scheduleText. The share menu item sends scheduleText as plain text.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class LoanSchedule extends AppCompatActivity {
    LinearLayout scheduleContainer;
    SmartNumberFormat formatter;
    /**
     * Header plus one line per period, appended in onCreate and sent by the share action.
     */
    String scheduleText = "Sl.\tInterest\tPrincipal\tBalance\n";

    /**
     * Zero width with the given weight lets cells split the row by weight; the text goes through
     * UiUtils.fromHtml and is shown at 16sp.
     */
    private TextView createCell(String value, float weight) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                weight);
        textView.setLayoutParams(layoutParams);
        textView.setText(UiUtils.fromHtml(value));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String pref1 = preferences.getString("format", "0");
        switch (pref1) {
            case "0":
                formatter = new SmartNumberFormat();
                break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en", "in"));
                break;
            case "2":
                formatter = new SmartNumberFormat(Locale.US);
                break;
        }
        setContentView(R.layout.activity_loan_schedule);
        Fabric.with(this, new Crashlytics());
        findViewById(R.id.adView).setVisibility(View.GONE);

        scheduleContainer = findViewById(R.id.linearLayout);

        Intent intent = getIntent();
        int n = intent.getIntExtra("n", 0);
        double f = intent.getDoubleExtra("f", 0);
        double r = intent.getDoubleExtra("r", 0);
        double t = intent.getDoubleExtra("t", 0);//tenure
        double p = intent.getDoubleExtra("p", 0);//principal
        int tOption = intent.getIntExtra("t_opt", 0);
        // When t_opt is 0, t is scaled by n to give a count of periods.
        if (tOption == 0) {//if t in years
            t = t * n;
        }
        double ratePerPeriod, payment, interest, principalPart, balance;
        // The rate per period is (1 + r/100/f)^(f/n) - 1; with r, f and n all 12 that is 1.01 - 1
        // = 0.01.
        ratePerPeriod = (Math.pow((1 + (r / 100) / f), (f / n)) - 1);
        // Annuity payment p*i*(1+i)^t / ((1+i)^t - 1); for p 1000, i 0.01 and t 12 it is about
        // 88.85. With a zero rate this is 0/0, so the next line falls back to an even split p / t.
        payment = Math.pow((1 + ratePerPeriod), t) * p * ratePerPeriod / (Math.pow((1 + ratePerPeriod), t) - 1);
        if (ratePerPeriod == 0) payment = p / t;
        // Rounding to cents makes the balance drift by a few cents, which is why the last period
        // forces it to 0.
        payment = Math.round(payment * 100) / 100.0;
        // Fractional period counts are truncated, and a count under 1 produces no rows.
        long t_long = (long) t;
        for (long i = 1; i <= t_long; i++) {
            // Interest is charged on the running balance; the example's first row is 10.00
            // interest, 78.85 principal and 921.15 balance.
            interest = p * ratePerPeriod;
            principalPart = payment - interest;
            p = p - principalPart;
            if (i == t_long) {
                p = 0;
            }
            balance = p;
            scheduleContainer.addView(createRow((int) i,
                    formatter.formatWithDigits(interest, 2),
                    formatter.formatWithDigits(principalPart, 2),
                    formatter.formatWithDigits(balance, 2)));
            scheduleText += i + ".\t" + formatter.formatWithDigits(interest, 2) + "\t" +
                    formatter.formatWithDigits(principalPart, 2) + "\t" +
                    formatter.formatWithDigits(balance, 2) + "\n";
        }
    }

    /**
     * The serial-number cell gets half the weight of the other three columns, which receive
     * interest, principal and balance in that order from onCreate.
     */
    private LinearLayout createRow(int count, String acube, String square, String root) {
        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.addView(createCell(count + "", 0.5f));
        linearLayout.addView(createCell(acube, 1));
        linearLayout.addView(createCell(square, 1));
        linearLayout.addView(createCell(root, 1));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        if (mi.getItemId() == R.id.action_share) {
            // Sends the accumulated tab-separated schedule as plain text through a chooser.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, scheduleText);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.item_share_app)));
            return true;
        }
        return super.onOptionsItemSelected(mi);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent().
                putContentName("loan schedule"));
    }
}
