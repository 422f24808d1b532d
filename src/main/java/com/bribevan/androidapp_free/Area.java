/*
 * Converts an entered area into each of nine units and shows one result row per unit. onCreate
 * picks a number format from the default preferences, fills the unit spinner, restores the last
 * unit from "convPref", attaches the spinner and text listeners, and runs a first conversion.
 * updateResults uses a table of square metres per unit to recompute every row. The options menu
 * adds or removes this calculator in a newline-separated favorites list. onStart and onStop start
 * and end a Firebase user action built from the title and URL set in onCreate.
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
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class Area extends AppCompatActivity {
	EditText amountInput;
	Spinner unitSpinner;
	/**
	 * The last parsed input. It is reused unchanged when updateResults is called with any argument
	 * other than 1.
	 */
	Double amount;
	String[] unitNames;
	TextView resultView;
	SmartNumberFormat formatter;
	/**
	 * Preferences file "convPref"; the key "area" holds the last selected unit index.
	 */
	SharedPreferences prefs;
    private String title;
    private String appUrl;
   

	public void updateResults(int which){

        // Square metres in one of each unit, in the same order as unitNames and the spinner
        // entries. For example, 1 ft² is 0.09290304 m² and 1 ha is 10000 m².
        double[] factors = { 1.00, 0.09290304, .0001, 0.00064516, 0.83612736, 4046.8564224, 10000.00,
        		1000000.00, 2589988.110336};
        // Only a call with 1 re-reads the text field; other calls keep the previous amount, such
        // as when only the unit changed.
        if(which == 1){
        amountInput = findViewById(R.id.txt_v);
        if(amountInput.getText().toString().length() > 0)
        	try {
        		// An empty field or text that is not a number gives 0.0, so every row then shows
        		// zero.
        		amount = Double.parseDouble(amountInput.getText().toString());
        	}
        	catch(NumberFormatException e)
        	{
        		amount = 0.0;
        	}
        else
        	amount = 0.0;
        }

        unitSpinner = findViewById(R.id.opt_u);
        
        int baseIndex = unitSpinner.getSelectedItemPosition();
        

        LinearLayout rootView = findViewById(R.id.linearLayout);
        
       
       //Loop through all conversions and check whether it predefined or newly created result area
       //If predefined then update result else create result
        for(int counter=0; counter<unitNames.length; counter++){
                // The input is converted to m² and then into the target unit. For example, 10 ft²
                // to yd²: 10 × 0.09290304 / 0.83612736 ≈ 1.111.
                double newValue = amount * factors[baseIndex] / factors[counter];
                // A result row is looked up by id counter+1. If no view has that id, a new row is
                // built from the index and appended to the layout.
                resultView = findViewById(counter + 1);
                if(resultView!=null)
                {
                    resultView.setText(formatter.formatValue(newValue));
                }
                else{
                	rootView.addView(RowViewFactory.createRow(getApplicationContext(), counter, unitNames[counter],formatter.formatValue(newValue)));
                }
            
        }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        //Load the number format preference
        SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		// "0" uses SmartNumberFormat's default constructor, "1" uses the en-IN locale and "2" uses
		// the US locale.
		String locale = sharedPref.getString("format", "0");
		switch (locale) {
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
		prefs = this.getSharedPreferences("convPref", Context.MODE_PRIVATE);
		title = this.getString(R.string.item_area);
		appUrl = "android-app://app.example/calc/c/Area";
        setContentView(R.layout.activity_unit_converter);
		
		// The ad view in the shared converter layout is hidden for this build.
		View adView = this.findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        Fabric.with(this, new Crashlytics());

        //Get the list of unit names
        //Assign the listener and update the results
        unitSpinner = findViewById(R.id.opt_u);
	    // The order here must match the factors table in updateResults, because the spinner
	    // position indexes both.
	    unitNames = new String[] { getString(R.string.input_area_m2), getString(R.string.input_area_ft2),
	        	getString(R.string.input_area_cm2), getString(R.string.input_area_in2), 
	        	getString(R.string.input_area_yd2), getString(R.string.input_area_acre),getString(R.string.input_area_ha),
	        	getString(R.string.input_area_km2), getString(R.string.input_area_mi2)};
	    
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, unitNames);
        	        
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(adapter);
        unitSpinner.setOnItemSelectedListener(new AreaUnitSelectedListener(this));
        // Restores the last unit. This runs after the listener is attached and before the first
        // updateResults call.
        unitSpinner.setSelection(prefs.getInt("area", 0));
        
        amountInput=findViewById(R.id.txt_v);

		amountInput.addTextChangedListener(new AreaValueWatcher(this));

		// Fills every row once at start-up, creating any rows that are not there yet.
		updateResults(1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_favorite, menu);
	    // Favorites are class simple names joined by newlines under "fav_list_debug". If there is
	    // no list, the star keeps the icon from the menu resource.
	    SharedPreferences sharedPref=getSharedPreferences("favorites", Context.MODE_PRIVATE);
	    String favList=sharedPref.getString("fav_list_debug", null);
	    String presentCalcName=Area.class.getSimpleName();
	    if(favList!=null){
	        List<String> favItems=Arrays.asList(favList.split("\n"));
	        if(favItems.contains(presentCalcName))
	            menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
	        else
	            menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
	    }
	    
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Toggle this calculator in the favorites list
	    int id = item.getItemId();

	    if (id == R.id.action_fav) {
	        SharedPreferences sharedPref=getSharedPreferences("favorites", Context.MODE_PRIVATE);
	        String favList=sharedPref.getString("fav_list_debug", null);
	        String newFavList = null;
	        String presentCalcName=Area.class.getSimpleName();

	        if(favList!=null){
	            String[] favItems=favList.split("\n");
	            List<String> favItemsList=Arrays.asList(favItems);
	            if(favItemsList.contains(presentCalcName))
	            {
	                // Rebuilds the list without this calculator. For example, "Area\nLoan" becomes
	                // "Loan\n", which the trim below turns into "Loan".
	                newFavList="";
	                //Remove it from favorites
	                for (int i = 0; i < favItems.length; i++) {
	                    // only process items not marked for deletion
	                    if (!favItems[i].equals(presentCalcName)) {
	                        newFavList += favItems[i] + "\n";
	                    }
	                }
	                Toast.makeText(getApplicationContext(),getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
	                item.setIcon(R.drawable.baseline_star_border_white_24);
	            }
	            else{
	                    //Add it to favorites
	                newFavList=favList+"\n"+presentCalcName;
	                Toast.makeText(getApplicationContext(),getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
	                item.setIcon(R.drawable.baseline_star_white_24);
	            }
	        }
	        else{
	            newFavList=presentCalcName;
	            Toast.makeText(getApplicationContext(),getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
	            item.setIcon(R.drawable.baseline_star_white_24);
	        }

	        // An empty list is stored as null
	        if((newFavList!=null)&&(!newFavList.equals("")))
	            newFavList=newFavList.trim();
	        else
	            newFavList=null;

	        // A null value removes the key, so the next read sees no list at all.
	        SharedPreferences.Editor editor = sharedPref.edit();
	        editor.putString("fav_list_debug", newFavList);
	        editor.commit();
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	@Override
	public void onResume() {
		super.onResume();

		Answers.getInstance().logContentView(
				new ContentViewEvent().putContentName("area conv"));
	}

    @Override
    protected void onStart() {
        super.onStart();

        // Starts the view action that onStop ends; title and appUrl are already set because
        // onCreate runs before onStart.
        FirebaseUserActions.getInstance().start(getIndexApiAction());
    }

    @Override
    protected void onStop() {

        FirebaseUserActions.getInstance().end(getIndexApiAction());
        
        super.onStop();
    }
    /**
     * Builds a new view action from the same title and URL each time, so the start and end calls
     * describe the same screen.
     */
    public Action getIndexApiAction() {
		return Actions.newView(title, appUrl);
	}
}
