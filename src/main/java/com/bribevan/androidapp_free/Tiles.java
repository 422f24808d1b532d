/*
 * Estimates how many tiles cover a rectangular floor and lets the user mark this screen as a
 * favorite. onCreate picks a number formatter from the "format" preference and fills four unit
 * spinners: metres or feet for the floor, inches or centimetres for the tiles. calculateTiles
 * reads all four sizes, converts the floor to square metres and the tile from square centimetres
 * to square metres, then divides and rounds. It shows the floor area and tile count as colored
 * HTML, or an invalid-input message. The favorites menu and Firebase view action work as on the
 * temperature screen, keyed by this class's name.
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

public class Tiles extends AppCompatActivity {
	
	/**
	 * Hides the keyboard first, then looks up every view again on each call, so no input carries
	 * over between calculations.
	 */
	public void calculateTiles(View v){
		
		UiUtils.hideKeyboard(this);
		
		this.floorLengthInput = findViewById(R.id.txt_fl);
		this.floorWidthInput = findViewById(R.id.txt_fw);
		this.floorLengthUnit = findViewById(R.id.opt_fl);
		this.floorWidthUnit = findViewById(R.id.opt_fw);
		this.tileLengthInput = findViewById(R.id.txt_tl);
		this.tileWidthInput = findViewById(R.id.txt_tw);
		this.tileLengthUnit = findViewById(R.id.opt_tl);
		this.tileWidthUnit = findViewById(R.id.opt_tw);
		
		this.outputView = findViewById(R.id.tv_out);
		
		String strResult="";
		
		try{
		// All four fields must be non-empty. Text that is not a number makes parseDouble throw
		// NumberFormatException, which the catch below turns into the same invalid-input message.
		if(this.floorWidthInput.getText().toString().length()>0 && this.floorLengthInput.getText().toString().length()>0 && this.tileWidthInput.getText().toString().length()>0 && this.tileLengthInput.getText().toString().length()>0){
			
			double floorLength = Double.parseDouble(this.floorLengthInput.getText().toString());
			double floorWidth = Double.parseDouble(this.floorWidthInput.getText().toString());
			
			// Floor sizes are converted to metres: position 0 is already metres and position 1 is
			// feet, times 0.3048.
			switch (this.floorLengthUnit.getSelectedItemPosition()) {
				case 0:{
					floorLength *= 1;
				}
				break;
				case 1:{
					floorLength *= 0.3048;
				}
				break;
			}
			
			switch (this.floorWidthUnit.getSelectedItemPosition()) {
				case 0:{
					floorWidth *= 1;
				}
				break;
				case 1:{
					floorWidth *= 0.3048;
				}
				break;
			}
			
			double floorArea = floorLength * floorWidth;
			
			double tileLength = Double.parseDouble(this.tileLengthInput.getText().toString());
			double tileWidth = Double.parseDouble(this.tileWidthInput.getText().toString());
			
			// Tile sizes are converted to centimetres: position 0 is inches, times 2.54, and
			// position 1 is already centimetres.
			switch (this.tileLengthUnit.getSelectedItemPosition()) {
				case 0:{
					tileLength *= 2.54;
				}
				break;
				case 1:{
					tileLength *= 1;
				}
				break;
			}
			
			switch (this.tileWidthUnit.getSelectedItemPosition()) {
				case 0:{
					tileWidth *= 2.54;
				}
				break;
				case 1:{
					tileWidth *= 1;
				}
				break;
			}
			
			double tileArea = tileLength * tileWidth;
			// Converts cm² to m², since 1 m² is 10,000 cm², so the tile area shares the unit of
			// floorArea.
			tileArea *= 0.0001;
			
			// Example: a 3 m by 4 m floor is 12 m², and a 30 cm by 30 cm tile is 900 cm², or 0.09
			// m². 12 / 0.09 = 133.33, which rounds to 133. A zero-size tile gives Infinity, which
			// Math.round turns into Long.MAX_VALUE.
			double tilesReqd = Math.round(floorArea / tileArea);
			
			// The area shows in m² only while both floor spinners are on metres and both tile
			// spinners on centimetres. Any other mix multiplies the m² value by 10.76391 to show
			// ft², so 12 m² shows as about 129.17 ft².
			strResult = "<font color=#00897b>" + getString(R.string.item_area) + ": </font>" + (this.floorLengthUnit.getSelectedItemPosition()!=1 && this.floorWidthUnit.getSelectedItemPosition() != 1 && this.tileWidthUnit.getSelectedItemPosition() != 0 && this.tileLengthUnit.getSelectedItemPosition() != 0 ? this.formatter.formatWithDigits(floorArea, 2) + " " + getString(R.string.input_area_m2).toLowerCase() : this.formatter.formatWithDigits((floorArea*10.76391), 2) + " " + getString(R.string.input_area_ft2).toLowerCase()) + "<br>";
			strResult = strResult + "<font color=#00897b>" + getString(R.string.txt_out_tiles_reqd) + ": </font>" + this.formatter.formatValue(tilesReqd);
			
		}else{
			// Reached when any of the four fields is empty.
			strResult = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
		}
		}catch(NumberFormatException e){
			strResult = "<font color=#e53935>" + getString(R.string.txt_r_invalid_input) + "</font>";
		}
		
		/* Show the result */
		this.outputView.setText(UiUtils.fromHtml(strResult));
	}
	
	/**
	 * Reassigned by calculateTiles on every call rather than kept from onCreate.
	 */
	EditText floorLengthInput;
	EditText floorWidthInput;
	EditText tileLengthInput;
	EditText tileWidthInput;
	
	Spinner floorLengthUnit;
	Spinner floorWidthUnit;
	Spinner tileLengthUnit;
	Spinner tileWidthUnit;
	
	TextView outputView;
	/**
	 * Chosen in onCreate by the same "format" mapping as the temperature screen; it formats both
	 * lines of the result.
	 */
	SmartNumberFormat formatter;
	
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
		
		this.pageTitle = getString(R.string.item_tiles);
		this.appUrl = "android-app://com.sampleapp.example/sampleapp/c/Tiles";
		
		// The layout must be set before the spinners are looked up; its ad view is hidden.
		setContentView(R.layout.activity_tiles);
		findViewById(R.id.adView).setVisibility(View.GONE);
		
		Fabric.with(this, new Crashlytics());
		
		/* Length Units */
		Spinner optUnits=findViewById(R.id.opt_fl);
		/* Spinner drop down elements */
		String[] unitChoice={getString(R.string.input_length_m),getString(R.string.input_length_ft)};
		/* Creating adapter for spinner */
		ArrayAdapter<String> spinnerAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,unitChoice);
		/* Drop down layout style */
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		/* Attaching data adapter to spinner */
		optUnits.setAdapter(spinnerAdapter);
		
		/* Length Units */
		optUnits=findViewById(R.id.opt_fw);
		/* Creating adapter for spinner */
		spinnerAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,unitChoice);
		/* Drop down layout style */
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		/* Attaching data adapter to spinner */
		optUnits.setAdapter(spinnerAdapter);
		
		
		/* Length Units */
		/* Spinner drop down elements */
		String[] unitChoice2={getString(R.string.input_length_in),getString(R.string.input_length_cm)};
		
		// The tile spinners use the inch/centimetre list, so position 1 means centimetres here but
		// feet on the floor spinners; calculateTiles relies on these positions.
		optUnits=findViewById(R.id.opt_tl);
		/* Creating adapter for spinner */
		spinnerAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,unitChoice2);
		/* Drop down layout style */
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		/* Attaching data adapter to spinner */
		optUnits.setAdapter(spinnerAdapter);
		// The tile spinners start on centimetres, and the floor spinners keep position 0, metres,
		// so by default the area is reported in m².
		optUnits.setSelection(1);
		
		
		/* Length Units */
		optUnits=findViewById(R.id.opt_tw);
		/* Creating adapter for spinner */
		spinnerAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,unitChoice2);
		/* Drop down layout style */
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		/* Attaching data adapter to spinner */
		optUnits.setAdapter(spinnerAdapter);
		optUnits.setSelection(1);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){	/* Mark as Favorite */
		getMenuInflater().inflate(R.menu.menu_favorite, menu);
		
		/* Get stored data from previous session as Preference */
		SharedPreferences fav = getSharedPreferences("favorites", MODE_PRIVATE);
		// Uses the same newline-separated "fav_list_debug" string as the other screens, matched on
		// this class's simple name.
		String fav_list = fav.getString("fav_list_debug", null);
		String activity_class = Tiles.class.getSimpleName();
		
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
			String fav_label = Tiles.class.getSimpleName();
			
			// The toggle removes the name when it is present, appends it after a newline when
			// absent, or stores it alone when no list exists.
			if(fav_list != null){
				String[] arr = fav_list.split("\n");
				if(Arrays.asList(arr).contains(fav_label)){
					/* Un-favorite and Delete */
					String updated_fav_list = "";
					// Entries other than this name are kept, each with a trailing newline that the
					// trim below removes from the end.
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
			
			// An empty result is stored as null, which removes the key so later reads treat the
			// list as absent.
			if(!fav_list.equals("")){
				fav_list = fav_list.trim();
			}else{
				fav_list = null;
			}
			
			SharedPreferences.Editor editor = fav.edit();
			
			editor.putString("fav_list_debug", fav_list);
			// commit writes synchronously before the handler returns true to consume the tap.
			editor.commit();
			
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Logs a content view under the name "tiles" each time the screen comes to the foreground.
		Answers.getInstance().logContentView(new ContentViewEvent().putContentName("tiles"));
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Paired with end in onStop. Each call builds a new Action from pageTitle and appUrl,
		// which onCreate sets.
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
