/*
 * Turns a cost and a percentage into a selling price as the user types. Each input's TextWatcher
 * stores its parsed number in the shared price or percentage field, then calls updateResult, which
 * renders the HTML result. The percent watcher rewrites its own field to add a "%" sign.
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

public class Markup extends AppCompatActivity {

	EditText costInput,percentInput;
	TextView resultView;
	double price=0,percentage=0;
	String resultHtml;

	public void updateResult() {
		//Calculate only if the inputs are provided
		if (price!=0 && percentage!=0){
			// The percent is taken off the price rather than added to the cost: a cost of 80 at
			// 20% gives 80 / (1 - 0.2) = 100.
			double sp = price/(1 - (percentage/100));
			//Round off values to two decimals
			sp = Math.round(sp*100);
			sp = sp/100;
			resultHtml = "<font color=#00897b>" + this.getString(R.string.txt_sp) + ": </font>" +
					NumberFormatter.format(sp);
		}
		else{
			// An empty string clears the result whenever either input is zero.
			resultHtml = "";
		}

		//Update the result
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			resultView.setText(Html.fromHtml(resultHtml,Html.FROM_HTML_MODE_LEGACY));
		}
		else{
			resultView.setText(Html.fromHtml(resultHtml));
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set language setting
		App app = (App) this.getApplication();
		String lang = app.getLanguage();
		if (lang != null) {
			app.setLanguage(lang);
			setTitle (R.string.title_activity_markup);
		}
		setContentView(R.layout.activity_markup);

		//Get references to the GUI elements
		costInput = (EditText) findViewById(R.id.editText);
		percentInput = (EditText) findViewById(R.id.editText2);
		resultView = (TextView) findViewById(R.id.textView2);

		//This adds text-change listeners
		costInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {

				// Reset first, so an empty field or a lone "." counts as no input and the result
				// is cleared.
				price = 0;
				if (s.toString().length()>0 && !s.toString().equals(".")){
					price = Double.parseDouble(costInput.getText().toString());
				}
				updateResult();
			}
		});


		//This adds text-change listeners
		percentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {

				//Filter user input
				String value = percentInput.getText().toString().replace("%","");

				//Remove listener and update input with '%' sign
				percentInput.removeTextChangedListener(this);
				// The watcher is detached above because setText would otherwise call
				// afterTextChanged again and loop.
				if (value.length()>0 && !value.equals(".")){
					percentage = Double.parseDouble(value);
					value = value + "%";
					percentInput.setText(value);
					// Puts the cursor before the trailing "%", so new digits land ahead of it:
					// "12%" leaves the caret at index 2.
					percentInput.setSelection(value.length()-1);
				}
				else{
					percentage = 0;
					percentInput.setText("");
				}
				percentInput.addTextChangedListener(this);

				updateResult();
			}
		});

	}
}
