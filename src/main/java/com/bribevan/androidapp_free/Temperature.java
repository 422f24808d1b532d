/*
 * Converts a temperature typed in Fahrenheit, Celsius or Kelvin into all three units and lets the
 * user mark this screen as a favorite. onCreate picks a number formatter from the "format"
 * preference, fills the unit spinner, restores its last position from "convPref" and attaches a
 * unit listener and a text watcher, each given this activity. updateResults parses the input into
 * inputValue when asked, then writes the three converted values into the views res0 to res2. The
 * options menu toggles this class's simple name in a newline-separated favorites string. onStart
 * and onStop bracket a Firebase view action.
 */
package com.bribevan.androidapp_free;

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

import java.util.Arrays;

import io.fabric.sdk.android.Fabric;

public class Temperature extends AppCompatActivity {
	
	/* Re-reads the input when t == 1, then fills res0..res2 with the value in F, C and K */
	public void updateResults(int t){
		
		// Only t == 1 re-parses the text field; any other t reuses the last inputValue. That field
		// is a boxed Double that starts null, so the first call needs t == 1. Empty text, or text
		// that Double.parseDouble rejects such as "-" or "1.2.3", becomes 0.0.
		if(t==1){
			this.inputField = findViewById(R.id.txt_v);
			if(this.inputField.getText().toString().length()>0){
				try{
					this.inputValue=Double.parseDouble(this.inputField.getText().toString());
				}catch(NumberFormatException e){
					this.inputValue=0.0;
				}
			}else{
				this.inputValue=0.0;
			}
		}
		
		// The spinner position picks the input unit: 0 Fahrenheit, 1 Celsius, 2 Kelvin, in the
		// order of unitChoice in onCreate; any other position leaves the results unchanged.
		this.unitSpinner = findViewById(R.id.opt_u);
		
		switch (this.unitSpinner.getSelectedItemPosition()) {
			case 0:{
				for(int i=0;i<3;i++){
					// The output views are found by the names res0, res1 and res2 through
					// getIdentifier, so the layout must declare those ids; index 0 always shows
					// Fahrenheit, 1 Celsius and 2 Kelvin, whatever the input unit.
					this.resultView = findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
					
					if(i==0){
						// The value already in the chosen unit is shown unrounded. Each converted
						// value is multiplied by 100, rounded with Math.round and divided by 100
						// as a double, which keeps two decimals.
						this.resultView.setText(Double.toString(this.inputValue));
					}else if(i==1){
						// Example for input 212: (212 - 32) * 5 / 9 = 100, so res1 shows 100.0,
						// and res2 gets (212 + 459.67) * 5 / 9 = 373.15.
						this.resultView.setText(Double.toString((double) (Math.round((this.inputValue-32)*5/9*100))/100));
					}else if(i==2){
						this.resultView.setText(Double.toString((double) (Math.round((this.inputValue+459.67)*5/9*100))/100));
					}
				}
			}
			break;
			case 1:{
				for(int i=0;i<3;i++){
					this.resultView = findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
					
					if(i==0){
						// Example for input 100: res0 shows 100 * 9 / 5 + 32 = 212.0 and res2
						// shows 100 + 273.15 = 373.15.
						this.resultView.setText(Double.toString((double) (Math.round((this.inputValue*9/5+32)*100))/100));
					}else if(i==1){
						this.resultView.setText(Double.toString(this.inputValue));
					}else if(i==2){
						this.resultView.setText(Double.toString((double) (Math.round((this.inputValue+273.15)*100))/100));
					}
				}
			}
			break;
			case 2:{
				for(int i=0;i<3;i++){
					this.resultView = findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
					
					if(i==0){
						// Example for input 273.15: res0 shows 273.15 * 9 / 5 - 459.67 = 32.0 and
						// res1 shows 273.15 - 273.15 = 0.0.
						this.resultView.setText(Double.toString((double) (Math.round((this.inputValue*9/5-459.67)*100))/100));
					}else if(i==1){
						this.resultView.setText(Double.toString((double) (Math.round((this.inputValue-273.15)*100))/100));
					}else if(i==2){
						this.resultView.setText(Double.toString(this.inputValue));
					}
				}
			}
			break;
		}
	}
	
	EditText inputField;
	Double inputValue;
	Spinner unitSpinner;
	TextView resultView;
	/**
	 * Set in onCreate from the "format" preference: "0", also the default, uses the no-argument
	 * constructor, "1" the en-IN locale and "2" the US locale.
	 */
	SmartNumberFormat formatter;
	
	/**
	 * The "convPref" store, whose "temperature" int restores the spinner position when the screen
	 * opens.
	 */
	SharedPreferences prefs;
	private String pageTitle;
	private String appUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		String formatting = pref.getString("format","0");
		switch(formatting){
			case "0":
				this.formatter = new SmartNumberFormat();
				break;
			case "1":
				this.formatter = new SmartNumberFormat(new java.util.Locale("en","in"));
				break;
			case "2":
				this.formatter = new SmartNumberFormat(java.util.Locale.US);
				break;
		}
		this.prefs = getSharedPreferences("convPref", MODE_PRIVATE);
		
		this.pageTitle = getString(R.string.item_temperature);
		this.appUrl = "android-app://com.sampleapp.example/sampleapp/c/Temperature";
		
		// The layout must be set before any findViewById call; the ad view inside it is hidden at
		// once.
		setContentView(R.layout.activity_temperature);
		findViewById(R.id.adView).setVisibility(View.GONE);
		
		Fabric.with(this, new Crashlytics());
		
		/* Temperature Units */
		Spinner optUnits=findViewById(R.id.opt_u);
		
		/* Spinner drop down elements */
		String[] unitChoice={getString(R.string.input_temp_f),getString(R.string.input_temp_c),getString(R.string.input_temp_k)};
		
		/* Creating adapter for spinner */
		ArrayAdapter<String> spinnerAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitChoice);
		
		/* Drop down layout style */
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		/* Attaching data adapter to spinner */
		optUnits.setAdapter(spinnerAdapter);
		
		/* Attaching an Item Spinner Listener to the Spinner */
		optUnits.setOnItemSelectedListener(new TemperatureUnitSelectedListener(this));
		
		/* Preset the previously or default selected Spinner item */
		optUnits.setSelection(this.prefs.getInt("temperature", 0));
		
		/* Get the input field */
		this.inputField = findViewById(R.id.txt_v);
		
		/* Watch the input field for changes */
		this.inputField.addTextChangedListener(new TemperatureInputWatcher(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){	/* Mark as Favorite */
		getMenuInflater().inflate(R.menu.menu_favorite, menu);
		
		/* Get stored data from previous session as Preference */
		SharedPreferences fav = getSharedPreferences("favorites", MODE_PRIVATE);
		// Favorites are one string under "fav_list_debug", with entries separated by newlines and
		// each entry an activity's simple class name. If the key is missing, the icon stays as
		// inflated.
		String fav_list = fav.getString("fav_list_debug", null);
		String activity_class = Temperature.class.getSimpleName();
		
		if(fav_list != null){
			String[] arr = fav_list.split("\n");
			if(Arrays.asList(arr).contains(activity_class)){
				menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
			}else{
				menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
			}
		}
		return true;
	}
	
	/* The user selected an item from the Menu */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		if(item.getItemId() == R.id.action_fav){
			SharedPreferences fav = getSharedPreferences("favorites", MODE_PRIVATE);
			String fav_list = fav.getString("fav_list_debug", null);
			String fav_label = Temperature.class.getSimpleName();
			
			// Tapping the star toggles the entry: it is removed when present, appended after a
			// newline when absent, or stored alone when the list is empty.
			if(fav_list != null){
				String[] arr = fav_list.split("\n");
				if(Arrays.asList(arr).contains(fav_label)){
					/* Un-favorite and Delete */
					String updated_fav_list = "";
					// Each kept entry gets a trailing newline. For example, "Tiles\nTemperature"
					// minus Temperature becomes "Tiles\n", which the trim below turns into
					// "Tiles".
					for(int i=0;i<arr.length;i++){
						if(!arr[i].equals(fav_label)){
							updated_fav_list += arr[i] + "\n";
						}
					}
					
					fav_list = updated_fav_list;
					Toast.makeText(getApplicationContext(), getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
					item.setIcon(R.drawable.baseline_star_border_white_24);
					
				}else{
					/* Favorite */
					fav_list += "\n" + fav_label;
					Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
					item.setIcon(R.drawable.baseline_star_white_24);
				}
				
			}else{
				/* Favorite */
				fav_list = fav_label;
				Toast.makeText(getApplicationContext(), getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
				item.setIcon(R.drawable.baseline_star_white_24);
			}
			
			// Removing the only entry leaves "", which is stored as null; putString with null
			// removes the key, so the next read sees null again.
			if(!fav_list.equals("")){
				fav_list = fav_list.trim();
			}else{
				fav_list = null;
			}
			
			SharedPreferences.Editor editor = fav.edit();
			
			editor.putString("fav_list_debug", fav_list);
			// commit writes synchronously, so the new list is on disk before the handler returns.
			editor.commit();
			
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		Answers.getInstance().logContentView(new ContentViewEvent().putContentName("temperature"));
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// start here and end in onStop must get equal actions. getAction builds a new one from
		// pageTitle and appUrl on each call, so onCreate must set both first.
		FirebaseUserActions.getInstance().start(getAction());
	}
	@Override
	protected void onStop(){
		FirebaseUserActions.getInstance().end(getAction());
		super.onStop();
	}
	public Action getAction(){
		return Actions.newView(this.pageTitle, this.appUrl);
	}
}
