package com.bribevan.androidapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Fuel efficiency from distance and fuel used, shown in the unit picked in opt_u.
 */
public class Mileage extends AppCompatActivity{
	
	EditText volumeInput,distanceInput;
	Spinner efficiencyUnit,distanceUnit,volumeUnit;
	TextView resultView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set language setting
		App app = (App) this.getApplication();
		String lang = app.getLanguage();
		if (lang != null) {
			app.setLanguage(lang);
			setTitle (R.string.title_activity_mileage);
		}
		setContentView(R.layout.activity_mileage);
	
		//Initialize the spinner units for mileage.
		Spinner spinner = (Spinner) findViewById(R.id.opt_u);
		//Get the strings array
		String []opt_list = {this.getString(R.string.input_mileage_mpgus),
				this.getString(R.string.input_mileage_mpguk),
				this.getString(R.string.input_mileage_kpl),
				this.getString(R.string.input_mileage_lp100km),
				this.getString(R.string.input_mileage_gp100m)};
		//Create an adapter to describe how the items are displayed.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, opt_list);
		//Set the layout for the dropdown view 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//Finally, set the adapter for the spinnerview.
		spinner.setAdapter(adapter);
		
		//Repeat the above for the distance
		spinner = (Spinner) findViewById(R.id.opt_d);
		//Get the strings array
		opt_list = new String[]{this.getString(R.string.input_length_mi),this.getString(R.string.input_length_km)};
		//Create an adapter to describe how the items are displayed.
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, opt_list);
		//Set the layout for the dropdown view 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//Finally, set the adapter for the spinnerview.
		spinner.setAdapter(adapter);
		
		//Repeat the above for the fuel volume
		spinner = (Spinner) findViewById(R.id.opt_f);
		//Get the strings array
		opt_list = new String[]{this.getString(R.string.input_volume_gus),this.getString(R.string.input_volume_guk),
				this.getString(R.string.input_volume_l)};
		//Create an adapter to describe how the items are displayed.
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, opt_list);
		//Set the layout for the dropdown view 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//Finally, set the adapter for the spinnerview.
		spinner.setAdapter(adapter);
	}
	
	public void calculateMileage(View view) {
		
		double value,output,distCom=0.0,volCom=0.0;
		String html;		
		
		//Get the references to all user-entered EditText fields
		efficiencyUnit = (Spinner) findViewById(R.id.opt_u);
		distanceUnit = (Spinner) findViewById(R.id.opt_d);
		distanceInput = (EditText) findViewById(R.id.txt_d);
		volumeUnit = (Spinner) findViewById(R.id.opt_f);
		volumeInput = (EditText) findViewById(R.id.txt_f);
		resultView = (TextView) findViewById(R.id.tv_out);
		
		//Conversion factors for each efficiency unit: mpg (US), mpg (UK), kpl, l/100 km and g/100 mile.
		//The first three apply to km per litre, the last two to its reciprocal.
		double crd[] = {2.352145833333333,2.824809363318222,1,100,42.51437074302721};

		// Only emptiness is checked here; the text itself is not validated before parsing.
		if (distanceInput.getText().toString().length()>0 && volumeInput.getText().toString().length()>0){
			try {
			// Positions follow the opt_d list in onCreate: 0 is miles, 1 is km.
			switch(distanceUnit.getSelectedItemPosition()){
			case 0:
				distCom = 1*1.609344;	//Miles to km
				break;
			case 1:
				distCom = 1;
				break;
			}
			distCom = distCom*Double.parseDouble(distanceInput.getText().toString());	
			switch(volumeUnit.getSelectedItemPosition()){
			case 0:
				volCom = 1*3.785411784;		//gallons to liters
				break;
			case 1:
				volCom = 1*4.54609;			//imp gallons to litres
				break;
			case 2:
				volCom = 1;					//assume litres is the default unit
				break;
			}
			volCom = volCom*Double.parseDouble(volumeInput.getText().toString());
			// A zero volume gives Infinity. Example: 300 mi on 10 US gal is 482.8 km / 37.85 L =
			// 12.75 km/L, which times 2.352 is 30 mpg (US).
			value = (distCom)/volCom; 	//km per litre

			//decide conversion based on the selected display unit
			switch(efficiencyUnit.getSelectedItemPosition()){
			case 0:
				output = value*crd[0];
				break;
			case 1:
				output = value*crd[1];
				break;
			case 2:
				output = value*crd[2];
				break;
			case 3:
				// These two units are fuel per distance, so they use the reciprocal. For example,
				// 12.75 km/L gives 100 / 12.75 = 7.84 L/100 km.
				output = 1/value*crd[3];
				break;
			case 4:
				output = 1/value*crd[4];
				break;
			default:
				output = 0;
			}

			//Round off the result for cleaner displays.
			output = Math.round(output*100);
			output = output/100;
			// The unit label is the spinner's selected text, so it always matches the chosen
			// conversion.
			html = "<font color=#00897b>" + this.getString(R.string.hint_fuel_mileage) + ": </font>" +
					NumberFormatter.format(output) + " " + efficiencyUnit.getSelectedItem().toString();
			} catch (NumberFormatException e) {
				html = "<font color=#e53935>" + this.getString(R.string.txt_r_invalid_input) + "</font>";
			}
		}
		else {
			html = "<font color=#e53935>" + this.getString(R.string.txt_r_invalid_input) + "</font>";
		}

		//Update the result, accounting for difference in API levels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			resultView.setText(Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY));
		}
		else{
			resultView.setText(Html.fromHtml(html));
		}
	}

}
