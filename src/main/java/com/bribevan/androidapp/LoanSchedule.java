package com.bribevan.androidapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds an amortization table from extras sent by the previous activity and keeps a tab-separated
 * copy for sharing.
 */
public class LoanSchedule extends AppCompatActivity {

    //variable to hold entire amortization table to be shared
    String shareText="Sl.\tInterest\tPrincipal\tBalance\n";
    LinearLayout scheduleContainer;

    //method to make linear layout for each row of the amortization table
    private LinearLayout createRow(int id, String v1, String v2, String v3){
        LinearLayout linearLayout = new LinearLayout(this);
        // Weights 0.5, 1, 1, 1 give the serial column 1/7 of the row width.
        linearLayout.addView(createCell(String.valueOf(id), 0.5f));
        linearLayout.addView(createCell(v1,1.0f));
        linearLayout.addView(createCell(v2,1.0f));
        linearLayout.addView(createCell(v3,1.0f));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        return linearLayout;
    }

    //method to generate each cell of the amortization table
    private TextView createCell(String content, float weight){
        TextView textView = new TextView(this);
        // Zero width lets the weight alone decide the column width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        textView.setLayoutParams(params);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(content));
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        return textView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Checking language setting and setting app locale accordingly
        App global = (App)getApplication();
        String lang = global.getLanguage();
        if (lang!=null){
            global.setLocale(lang);
            setTitle(R.string.title_activity_loan_schedule);
        }
        setContentView(R.layout.activity_loan_schedule);

        //Find container layout to draw amortization table
        scheduleContainer = (LinearLayout) findViewById(R.id.linearLayout);

        Intent intent = getIntent();

        //Get variable from previous activity to construct amortization table
        int n = intent.getIntExtra("n",0);
        double f = intent.getDoubleExtra("f",0);
        double r = intent.getDoubleExtra("r",0);
        double t = intent.getDoubleExtra("t",0);
        double p = intent.getDoubleExtra("p",0);
        int t_opt = intent.getIntExtra("t_opt",0);

        // t_opt 0 means the term is in years, so it is turned into periods by multiplying by n.
        if (t_opt==0){t*=n;}
        // Converts the nominal rate compounded f times a year into a rate per payment with n
        // payments a year. r = 12 and f = n = 12 give i = 0.01.
        double i = Math.pow((1+r/100/f),(f/n))-1;
        // Payment is rounded to cents. p = 1000, i = 0.01 and t = 12 give 88.85.
        double payment = Math.round(Math.pow((1+i),t)*p*i/(Math.pow((1+i),t)-1)*100.0)/100.0;

        double principalPaid, interestPaid, balance;
        balance=p;
        // The cast truncates a fractional term, so 12.6 periods produce 12 rows.
        for (int m=1; m<=(long)t; m++){
            // Interest per row uses the same rate per payment i as the payment.
            // 1000 at 12% with f = n = 12 gives 10.00.
            interestPaid=Math.round(balance*i*100.0)/100.0;
            principalPaid=payment-interestPaid;
            balance-=principalPaid;
            // The last row is forced to zero, absorbing the leftover from rounding the payment and
            // interest to cents.
            if (m==(long)t) {balance =0;}

            scheduleContainer.addView(createRow(m,NumberFormatter.format(interestPaid),NumberFormatter.format(principalPaid),NumberFormatter.format(balance)));
            // Each row is appended tab-separated, matching the header columns of shareText.
            shareText+=m+".\t"+NumberFormatter.format(interestPaid)+ "\t"
                    +NumberFormatter.format(principalPaid)+ "\t"
                    +NumberFormatter.format(balance)+ "\n";
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.action_share){
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the whole table built in onCreate as plain text.
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }
}
