/*
 * Lets the user pick payment and compounding frequencies for either a loan or a savings
 * calculation, and remembers the picks. The activity only hosts OptionsFragment. The fragment
 * reads the "for" intent extra and the saved indices, inflates the preference screen, attaches a
 * click listener to each of the twelve period rows, and ticks the saved choices. saveSelection
 * redraws the ticks and stores the new indices in the "saved_data" preferences. Choosing a payment
 * period also sets the compounding period to the same index.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.bribevan.androidapp.R;

/**
 * The class that shows a settings page to select between payment and compounding periods
 * Payment frequency and compounding frequency
 */
public class AnnuityOptions extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment replaces everything in the activity's content root, so the activity needs
		// no layout of its own.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new OptionsFragment()).commit();
	}

	/**
	 * The fragment that helps set the period selection options
	 * Shows the screen where selection can be made
	 */
	public static class OptionsFragment extends PreferenceFragment {
		/**
		 * Preferences file "saved_data", opened in onCreate and reused by saveSelection to write
		 * the chosen indices.
		 */
		SharedPreferences prefs;
		/**
		 * Period indices run 0 to 5 for day, week, month, quarter, six months and year, matching
		 * the r_ and c_ preference keys.
		 */
		int paymentIndex;
		int compoundIndex;

		/**
		 * Fetch the options from intent and shared preferences
		 * Construct the default screen using that information
		 * and register the listeners that change the selection
		 * 
		 * @param savedInstanceState the state of saved data supplied during starting the fragment
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The "for" extra picks the key set. Only the exact value "loan" reads the loan keys;
			// any other value reads the savings keys.
			String functionType = getActivity().getIntent().getStringExtra("for");
			prefs = getActivity().getSharedPreferences("saved_data", Context.MODE_PRIVATE);
			if(functionType.equals("loan")) {
				//Loans use the previously saved values, monthly by default
				paymentIndex = prefs.getInt("loan_payment", 2);
				compoundIndex = prefs.getInt("loan_compound", 2);
			} else {
				//Everything else uses the savings values, monthly by default
				paymentIndex = prefs.getInt("savings_payment", 2);
				compoundIndex = prefs.getInt("savings_compound", 2);
			}

			// The preference screen must be inflated before any findPreference call below, or
			// those lookups have nothing to find.
			addPreferencesFromResource(R.xml.annuity_options);
			
			//Set the title depending on what we are working on
			PreferenceCategory pc = (PreferenceCategory) findPreference("c1");
			// The same "for" value also sets the category title, so the screen title matches the
			// key set that was loaded.
			if(functionType.equals("loan"))
				pc.setTitle(getString(R.string.item_loan_payment));
			else
				pc.setTitle(getString(R.string.item_sip_planner));
			
			//Registering the listeners for each value - 6 for payment, 6 for compound

			((CheckPreference)findPreference("r_day")).setOnPreferenceClickListener(new AnnuityOptionsSelect00Listener(this,functionType));
			((CheckPreference)findPreference("r_week")).setOnPreferenceClickListener(new AnnuityOptionsSelect01Listener(this,functionType));
			((CheckPreference)findPreference("r_month")).setOnPreferenceClickListener(new AnnuityOptionsSelect02Listener(this,functionType));
			((CheckPreference)findPreference("r_quarter")).setOnPreferenceClickListener(new AnnuityOptionsSelect03Listener(this,functionType));
			((CheckPreference)findPreference("r_6months")).setOnPreferenceClickListener(new AnnuityOptionsSelect04Listener(this,functionType));
			((CheckPreference)findPreference("r_year")).setOnPreferenceClickListener(new AnnuityOptionsSelect05Listener(this,functionType));
			((CheckPreference)findPreference("c_day")).setOnPreferenceClickListener(new AnnuityPrefClick0(this,functionType));
			((CheckPreference)findPreference("c_week")).setOnPreferenceClickListener(new AnnuityPrefClick1(this,functionType));
			((CheckPreference)findPreference("c_month")).setOnPreferenceClickListener(new AnnuityPrefClick2(this,functionType));
			((CheckPreference)findPreference("c_quarter")).setOnPreferenceClickListener(new AnnuityOptionsSelect13Listener(this,functionType));
			((CheckPreference)findPreference("c_6months")).setOnPreferenceClickListener(new AnnuityOptionsSelect14Listener(this,functionType));
			((CheckPreference)findPreference("c_year")).setOnPreferenceClickListener(new AnnuityOptionsSelect15Listener(this,functionType));
			
			//Call the convenience method to mark the selected option
			markSelectedPresets(paymentIndex,compoundIndex);
		}

		//Sets the tick marks on the requested values of payment or compounding depending on passed argument
		private void markSelectedPresets(int payment, int compound) {

			//Payment frequency tick marks
			CheckPreference p = (CheckPreference)findPreference("r_day");
			// Only ever sets a tick and never clears one; it is meant for the freshly inflated
			// screen. An index outside 0 to 5 leaves that whole column unticked.
			if(payment == 0)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
			
			p = (CheckPreference)findPreference("r_week");
			if(payment == 1)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));

			p = (CheckPreference)findPreference("r_month");
			if(payment == 2)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));

			p = (CheckPreference)findPreference("r_quarter");
			if(payment == 3)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));

			p = (CheckPreference)findPreference("r_6months");
			if(payment == 4)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));

			p = (CheckPreference)findPreference("r_year");
			if(payment == 5)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));

			//Compounding frequency tick marks
			p = (CheckPreference)findPreference("c_day");
			if(compound == 0)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));

			p = (CheckPreference)findPreference("c_week");
			if(compound == 1)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
			
			p = (CheckPreference)findPreference("c_month");
			if(compound == 2)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
			
			p = (CheckPreference)findPreference("c_quarter");
			if(compound == 3)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
			
			p = (CheckPreference)findPreference("c_6months");
			if(compound == 4)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
			
			p = (CheckPreference)findPreference("c_year");
			if(compound == 5)
				p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
			
		}

		//Updates the tick marks and saves the selection for repeat usage
		final void saveSelection(String functionType, int type, int index) {

			// Set only by case 0. The save step uses it to decide whether both keys are written or
			// only the compounding key.
			boolean pmthSelected = false;
			CheckPreference p;

			//Update the presentation to show selection
			switch(type) {
			// A payment pick redraws both columns with the same index. For example, index 3 ticks
			// r_quarter and c_quarter and puts a transparent drawable on the other ten rows.
			case 0:
				//Payment is what's selected; compounding follows the same period
				pmthSelected = true;
				p = (CheckPreference)findPreference("r_day");
				if(index == 0)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("r_week");
				if(index == 1)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("r_month");
				if(index == 2)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("r_quarter");
				if(index == 3)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("r_6months");
				if(index == 4)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("r_year");
				if(index == 5)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_day");
				if(index == 0)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_week");
				if(index == 1)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_month");
				if(index == 2)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_quarter");
				if(index == 3)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_6months");
				if(index == 4)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_year");
				if(index == 5)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				break;
			// A compounding pick redraws only the c_ rows and leaves the payment ticks as they
			// were, so the two columns can differ.
			case 1:
				//Compounding is what's selected
				p = (CheckPreference)findPreference("c_day");
				if(index == 0)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_week");
				if(index == 1)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_month");
				if(index == 2)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_quarter");
				if(index == 3)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_6months");
				if(index == 4)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				p = (CheckPreference)findPreference("c_year");
				if(index == 5)
					p.setCheckmark(getResources().getDrawable(R.drawable.baseline_check_gray));
				else
					p.setCheckmark(new ColorDrawable(Color.TRANSPARENT));

				break;
			}

			//Save the selection
			//Choosing a payment period also sets the compounding period to the same value
			SharedPreferences.Editor editor = prefs.edit();
			
			// Only "loan" and "savings" write anything. A type other than 0 or 1 writes no key,
			// and the commit then has nothing to store.
			switch(functionType) {
			case "loan":
				if(pmthSelected){
					editor.putInt("loan_payment",index);
					editor.putInt("loan_compound", index);
				} else {
					// Reached only when type is not 0, so this guard keeps any other type value
					// from overwriting the compounding index.
					if(type==1) {
						editor.putInt("loan_compound", index);
					}
				}
				break;

			case "savings":
				if(pmthSelected){
					editor.putInt("savings_payment",index);
					editor.putInt("savings_compound", index);
				} else {
					if(type==1) {
						editor.putInt("savings_compound", index);
					}
				}
				break;
			}
			// commit writes synchronously, so the next onCreate reads the indices just saved.
			editor.commit();
		}

	}
}
