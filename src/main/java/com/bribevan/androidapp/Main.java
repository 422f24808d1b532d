package com.bribevan.androidapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen. It lists the calculators by category in an expandable list, and tapping a child
 * item opens that calculator's activity.
 */
public class Main extends AppCompatActivity {

	//Create instance variables for Expandable ListView and adapter
	//for the expandable list item.
	ExpandableListView expandableListView;
	ExpandableListAdapter expandableAdapter;

	//Launch the default screen.
	public void launchBasic(View view) {
        // The public void (View) signature is the form an XML android:onClick handler needs.
        startActivity(new Intent(this,Basic.class));
	}
	/**
	 * Language seen when this instance was created. onResume compares against it to decide whether
	 * the screen must be rebuilt.
	 */
	private String lastSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Set language setting
        App app = (App) this.getApplication();
        lastSetting = app.getLanguage();
        // A null language leaves the default locale alone. The title is set after setLanguage so
        // that app_name resolves in the chosen language.
        if (lastSetting != null) {
			app.setLanguage(lastSetting);
			setTitle (R.string.app_name);
		}
        //Set default preference values
        PreferenceManager.setDefaultValues(this, R.xml.task_settings, false);

        //Get the list of subcategories
        //All the string arrays for items forming groups and child items for each group
        final String[][] subcatArrays = new String[][]{
				(getResources().getStringArray(R.array.category_1_items)),
				(getResources().getStringArray(R.array.category_2_items)),
				(getResources().getStringArray(R.array.category_3_items)),
				(getResources().getStringArray(R.array.category_4_items)),
				(getResources().getStringArray(R.array.category_5_items)),
				(getResources().getStringArray(R.array.category_6_items)),
				(getResources().getStringArray(R.array.category_7_items)),
				(getResources().getStringArray(R.array.category_8_items))};

        //Create an array of all the activities which will be used to start
        //the appropriate activity upon clicking a child item in the list.
        final Class[][] daughterClass = new Class[][]{
                {SimpleInterest.class, CompoundInterest.class, InterestRate.class, TimeDeposit.class,
        		RecurringDeposit.class, Mortgage.class, LoanAPR.class, EarlyLoanPayoff.class, FutureValue.class,
        		PresentValue.class, FutureValueAnnuity.class, PresentValueAnnuity.class, AnnuityPayoff.class,
		    	RetirementSaving.class, GrowingSip.class, SipPlanner.class },
				{Fractions.class, Percentage.class, PercentageChange.class, PercentageDifference.class,
				DiscountSaving.class, TipSplit.class, VAT.class, ProfitMargin.class, Markup.class},
				{BMI.class, BMITable.class, FatContent.class, IdealWeight.class, CalorieIntake.class,
				CalorieBurnt.class, RunningPace.class},
				{BabyDueDate.class, BabyConceptionDate.class, Ovulation.class, MenstrualCycle.class,
				ChineseGenderPredictor.class},
                {SquareCheck.class, Brick.class, Concrete.class, Plaster.class, Tiles.class,
				VinylFlooring.class, WoodCft.class, AreaCalculator.class, VolumeCalculator.class, LandArea.class},
				{Age.class, CatAge.class, DogAge.class, DateInterval.class, DaysFromDate.class,
				DaysCountdown.class, EnergyConsumption.class, Mileage.class, FuelCost.class, TopSoil.class,
				ZodiacSign.class, ChineseZodiac.class, LunarAge.class, LunarMonth.class},
				{Temperature.class, Length.class,  Area.class, Volume.class, Weight.class,
				Time.class, Speed.class, Acceleration.class, Angle.class, Density.class,
				VolumeFlow.class, Pace.class},
				{CurrencyConverter.class, HeightConverter.class, NumberConverter.class, BaseConverter.class,
				DataRate.class, DataStorage.class, AhKwh.class, KwhAh.class}};
        
        //Get the Expandable ListView.
        expandableListView = (ExpandableListView)findViewById(R.id.expandableListView);

        //Create the lists that hold the parent data and child data
        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();

        //Get the array of strings for the parent items.
        //Parent Group Items
        String[] groups = getResources().getStringArray(R.array.calc_categories);

        //Set the parent and child items of all the groups.
        for (int i = 0; i < groups.length; i++) {
            Map<String, String> groupItem = new HashMap<>();
            groupData.add(groupItem);
            groupItem.put("NAME", groups[i]);          //Key-value pair for the parent title

            List<Map<String, String>> childDataItem = new ArrayList<>();        //Contains child data for a group item
            // subcatArrays has eight rows, so a calc_categories array longer than eight throws
            // ArrayIndexOutOfBoundsException here. A shorter one leaves the extra rows unused.
            for (int k = 0; k < subcatArrays[i].length; k++) {  //Insert all the elements of the group's child string array
                Map<String, String> childData1 = new HashMap<>();
                childDataItem.add(childData1);
                //Add the name to a childData item
                childData1.put("NAME", subcatArrays[i][k]);  //Key-value pair for the child item within the larger childData list
            }
            childData.add(childDataItem);        //Add the childData item containing all subcategories of a group to the larger childData list
        }

        //Set up an inner class for the ListAdapter in order to override getChildView and getGroupView()
        //for creating separate styles for the child items.
        expandableAdapter = new SimpleExpandableListAdapter(
                this,          //Context for the activity
                groupData,     //The list containing group names
                R.layout.custom_list_group,    //Layout set for the parent item.
                new String[]{"NAME"},      //Column name
                new int[]{R.id.text1},       //The item to be changed in the parent view
                childData,     //childData List of lists containing child data
                R.layout.custom_list_item,      //Layout set for the child item.
                new String[]{"NAME"},      //Column name
                new int[]{R.id.text1}        //The item to be changed in the child view
        ) {
            @Override   //Inner class for getting the custom background color for the child items under each group
            public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                // The cast assumes the root of custom_list_item is a TextView. Any other root
                // throws ClassCastException.
                TextView stv = (TextView) super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

                //Set the background color based on the category of the parent of the child item
                switch (groupPosition) {
                    // Every group from 0 to 7 sets a color, so a recycled convertView never keeps
                    // another group's background. Groups past 7 keep whatever the view already
                    // had.
                    case 0:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.f_background));
                        break;
                    case 1:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.p_background));
                        break;
                    case 2:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.h_background));
                        break;
                    case 3:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.w_background));
                        break;
                    case 4:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.c_background));
                        break;
                    case 5:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.l_background));
                        break;
                    case 6:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.u_background));
                        break;
                    case 7:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.m_background));
                        break;
                    default:
                        break;
                }

                return stv;
            }

            @Override   //Inner class for getting the custom background color for the individual parent groups
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                TextView stv = (TextView) super.getGroupView(groupPosition, isExpanded, convertView, parent);
                // Both branches set the text color because a recycled group view may still carry
                // the color from its other expanded state.
                if (isExpanded)
                {
                    stv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.teal));
                } else
                {
                    stv.setTextColor(Color.BLACK);
                }

                //Set the background color based on the category of the group item
                switch (groupPosition) {
                    // Headers use the _d variant of the same category color their children use, in
                    // the same group order.
                    case 0:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.f_background_d));
                        break;
                    case 1:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.p_background_d));
                        break;
                    case 2:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.h_background_d));
                        break;
                    case 3:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.w_background_d));
                        break;
                    case 4:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.c_background_d));
                        break;
                    case 5:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.l_background_d));
                        break;
                    case 6:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.u_background_d));
                        break;
                    case 7:
                        stv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.m_background_d));
                        break;
                    default:
                        break;
                }

                return stv;
            }
        };

        //Set the ExpandableListView's adapter to the created adapter
        expandableListView.setAdapter(expandableAdapter);

		//An inner class for setting onClick for the listView.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			//Start the activity for the clicked child item
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// daughterClass must match subcatArrays row for row and item for item, or a tap
				// opens the wrong calculator or throws ArrayIndexOutOfBoundsException. For
				// example, row 1 has 9 classes, so category_2_items needs exactly those 9 entries
				// in the same order.
				Intent intent = new Intent(Main.this, daughterClass[groupPosition][childPosition]);
				startActivity(intent);
				// Returning true marks the click as handled.
				return true;
			}
		});
        
		//Set default screen based on user preferences
		String startScr = PreferenceManager.getDefaultSharedPreferences(Main.this).getString("home_screen", "1");
		// The default "1" keeps this list. "0" opens Basic on top of it, so Back returns here.
		// This runs only on a fresh onCreate, not when the activity is recreated.
		if (startScr.equals("0") && savedInstanceState == null){
	        startActivity(new Intent(this,Basic.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		boolean result = true;
		// Only action_task is handled here; any other item goes to the superclass.
		switch(item.getItemId()){
			case R.id.action_task:
				intent = new Intent(this, TaskSettings.class);
				startActivity(intent);
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		App app = (App) this.getApplication();
		String curLang = app.getLanguage();
		// Rebuild the screen only when a non-null language differs from the one this instance was
		// built with. A null language never triggers recreate().
		if (curLang != null && !curLang.equals(lastSetting)) {
			recreate();
			lastSetting = curLang;
		}
	}

}
