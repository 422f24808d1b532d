package com.bribevan.androidapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Monthly mortgage payment and total interest, plus a hand-off to LoanSchedule for an amortization
 * table.
 */
public class Mortgage extends AppCompatActivity {

	EditText principalInput,rateInput,termInput;
	Spinner termUnit;
	TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set language setting
		App app = (App) this.getApplication();
		String lang = app.getLanguage();
		if (lang != null) {
			app.setLanguage(lang);
			setTitle (R.string.title_activity_mortgage);
		}
		setContentView(R.layout.activity_mortgage);
		
		//Initialize the spinner time unit for duration.
		Spinner spinner = (Spinner) findViewById(R.id.opt_t);
		//Get the strings array
		String []opt_list = {this.getString(R.string.dur_years),this.getString(R.string.dur_months)};
		//Create an adapter to describe how the items are displayed.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, opt_list);
		//Set the layout for the dropdown view 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//Finally, set the adapter for the spinnerview.
		spinner.setAdapter(adapter);
	}
		
	public void calculateEMI(View view) {
		//S = p*[{r*[(1+r)^n]}/{((1+r)^n) - 1}]
		
		principalInput = (EditText) findViewById(R.id.txt_p);
		rateInput = (EditText) findViewById(R.id.txt_r);
		termInput = (EditText) findViewById(R.id.txt_t);
		resultView = (TextView) findViewById(R.id.tv_out);
		termUnit = (Spinner) findViewById(R.id.opt_t);

		double p,r,n,output,interest;
		String html;		
		if (principalInput.getText().toString().length()>0 && rateInput.getText().toString().length()>0 &&
				termInput.getText().toString().length()>0){
			
			//Get the values entered by the user
			try {
			p = Double.parseDouble(principalInput.getText().toString());
			 r = Double.parseDouble(rateInput.getText().toString());
			 n = Double.parseDouble(termInput.getText().toString());
			} catch (NumberFormatException e) {
				resultView.setText(this.getString(R.string.txt_r_invalid_input));
				return;
			}
			 
			//Convert to monthly if duration is in years
			 if (termUnit.getSelectedItemPosition()==0){
				 // Years become months; a months term is used as entered and may be fractional.
				 n=12*n;
			 }
			 
			//Perform the calculation with r being monthly interest rate.
			 output = r == 0 ? p / n : p * r / 100 / 12 * Math.pow(1 + r / 100 / 12, n) / (Math.pow(r / 100 / 12 + 1, n) - 1);
			
			 //Round off result for cleaner output
			 output = Math.round(output*100);
			 output = output / 100;
			 
			//HTML formatted string to account for different colors
			 html = "<font color=#00897b>" + this.getString(R.string.txt_r_monthly_payment) + ": </font>" +
					 NumberFormatter.format(output) + "<br><font color=#00897b>" +
					 this.getString(R.string.txt_r_total_interest) + ": </font>";
			 // Uses the already rounded payment: 360 × 599.55 − 100000 = 115838.
			 interest = n * output - p;

			 //Round off result for cleaner output
			 interest = Math.round(interest*100);
			 interest = interest / 100;
			 html += NumberFormatter.format(interest);
		}
		else {
			html = "<font color=#e53935>" + this.getString(R.string.txt_r_invalid_input) + "</font>";
		}

		//Update the result while making sure we account for API level differences.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			resultView.setText(Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY));
		}
		else{
			resultView.setText(Html.fromHtml(html));
		}
	}

	/**
	 * Sends the raw inputs to LoanSchedule without computing anything here.
	 */
	public void generateSchedule(View view) {
		//Get the references of the input/output fields
		resultView = (TextView) findViewById(R.id.tv_out);
		principalInput = (EditText) findViewById(R.id.txt_p);
		rateInput = (EditText) findViewById(R.id.txt_r);
		termInput = (EditText) findViewById(R.id.txt_t);
		termUnit = (Spinner) findViewById(R.id.opt_t);

		if (principalInput.getText().toString().length()>0 && rateInput.getText().toString().length()>0 &&
				termInput.getText().toString().length()>0){

			//Parse the input.
			double	p, r, n;
			try {
			p = Double.parseDouble(principalInput.getText().toString());
			r = Double.parseDouble(rateInput.getText().toString());
			n = Double.parseDouble(termInput.getText().toString());
			} catch (NumberFormatException e) {
				resultView.setText(this.getString(R.string.txt_r_invalid_input));
				return;
			}

			//Launch the Schedule Activity
	        Intent intent = new Intent(this, LoanSchedule.class);
	        //These are the arguments for calculation.
	        intent.putExtra("n", 12);
	        // Extra types matter. n is an int and f a double, so the receiver must read each with
	        // the matching getter, or it gets the default value.
	        intent.putExtra("f", 12.0);
	        intent.putExtra("r", r);
	        // t is the term as typed, not converted to months. t_opt carries the unit position: 0
	        // for years, 1 for months.
	        intent.putExtra("t", n);
	        intent.putExtra("p", p);
	        intent.putExtra("t_opt",termUnit.getSelectedItemPosition());
			startActivity(intent);
		}
		else{
			// Plain text here, unlike the HTML error shown by calculateEMI.
			resultView.setText(this.getString(R.string.txt_r_invalid_input));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate(R.menu.menu_help, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch(item.getItemId()){
			case R.id.action_help:
				//Create & setup the dialog box
				Dialog helpDialog;
				helpDialog = new Dialog(this);
				// The no-title feature must be requested before setContentView, or the window
				// throws.
				helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				helpDialog.setContentView(R.layout.dialog_help);
				TextView tv = (TextView) helpDialog.findViewById(R.id.txt_help);
				tv.setText(this.getString(R.string.help_text_mortgage));
				helpDialog.setCancelable(true);
				//Finally launch it
				helpDialog.show();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
