/*
 * Shows the calculators the user marked as favorites and opens one when it is tapped. Each resume
 * reads the newline-separated simple class names stored under "fav_list_debug" in the "favorites"
 * preferences, so favorites toggled on other screens appear on return. Each stored name is turned
 * into a localized label through a map, and the labels and the raw names are kept in two arrays
 * with matching positions. The adapter shows the labels, and the click listener gets the names.
 * When no list is stored, a hint is shown and the list is hidden.
 */
package com.bribevan.androidapp_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.bribevan.androidapp.R;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class Favorites extends AppCompatActivity {

    ListView favoritesList;
    TextView emptyText;
    /**
     * favoritesPrefs is read again on each resume instead of caching the list.
     */
    SharedPreferences favoritesPrefs, savedPrefs;

    /**
     * The launch methods take a View to fit the click-handler signature, and each starts one fixed
     * screen.
     */
    public void launchBasic(View view) {
        startActivity(new Intent(this, Basic.class));
    }

    public void launchMain(View view) {
        startActivity(new Intent(this, Main.class));
    }

    public void launchSettings(View view) {
        startActivity(new Intent(this, TaskSettings.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        //Initialize Fabric
        Fabric.with(this, new Crashlytics());

        savedPrefs = getSharedPreferences("saved_data", MODE_PRIVATE);
        favoritesList = findViewById(R.id.listView);
        emptyText = findViewById(R.id.txt_action);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys must equal the simple class names that each screen's favorite toggle stores; a
        // stored name with no entry here gives a null label. The map is rebuilt on each resume so
        // the labels follow the current locale.
        Map<String, String> nameMap = new HashMap<>();
        nameMap.put("SimpleInterest", this.getString(R.string.item_simple_interest));
        nameMap.put("CompoundInterest", this.getString(R.string.item_compound_interest));
        nameMap.put("Mortgage", this.getString(R.string.item_loan_payment));
        nameMap.put("SipPlanner", this.getString(R.string.item_sip_planner));
        nameMap.put("TimeDeposit", this.getString(R.string.item_time_deposit));
        nameMap.put("RecurringDeposit", this.getString(R.string.item_recurring_deposit));
        nameMap.put("GrowingSip", this.getString(R.string.item_sip_return));
        nameMap.put("RetirementSaving", this.getString(R.string.item_retirement_saving));
        nameMap.put("EarlyLoanPayoff", this.getString(R.string.item_early_loan_repayment));
        nameMap.put("Fractions", this.getString(R.string.item_fraction));
        nameMap.put("Percentage", this.getString(R.string.item_percentage));
        nameMap.put("TipSplit", this.getString(R.string.item_tip_split));
        nameMap.put("ProfitMargin", this.getString(R.string.item_profit_margin));
        nameMap.put("DiscountSaving", this.getString(R.string.item_discount_saving));
        nameMap.put("VAT", this.getString(R.string.item_vat));
        nameMap.put("Markup", this.getString(R.string.item_markup));
        nameMap.put("PercentageChange", this.getString(R.string.item_percentage_change));
        nameMap.put("PercentageDifference", this.getString(R.string.item_percentage_difference));
        nameMap.put("Shopping", this.getString(R.string.item_shopping));
        nameMap.put("Age", this.getString(R.string.item_age));
        nameMap.put("BMI", this.getString(R.string.item_bmi));
        nameMap.put("IdealWeight", this.getString(R.string.item_ideal_weight));
        nameMap.put("CalorieIntake", this.getString(R.string.item_calorie_intake));
        nameMap.put("CalorieBurnt", this.getString(R.string.item_calories_burnt));
        nameMap.put("RunningPace", this.getString(R.string.item_running_pace));
        nameMap.put("BabyDueDate", this.getString(R.string.item_due_date));
        nameMap.put("BabyConceptionDate", this.getString(R.string.item_conception_date));
        nameMap.put("Ovulation", this.getString(R.string.item_ovulation_calendar));
        nameMap.put("MenstrualCycle", this.getString(R.string.item_period_calendar));
        nameMap.put("ChineseGenderPredictor", this.getString(R.string.item_gender_predictor));
        nameMap.put("SquareCheck", this.getString(R.string.item_right_triangle));
        nameMap.put("Brick", this.getString(R.string.item_brick));
        nameMap.put("Concrete", this.getString(R.string.item_concrete));
        nameMap.put("Plaster", this.getString(R.string.item_plaster));
        nameMap.put("Tiles", this.getString(R.string.item_tiles));
        nameMap.put("VinylFlooring", this.getString(R.string.item_flooring));
        nameMap.put("WoodCft", this.getString(R.string.item_wood_cft));
        nameMap.put("AreaCalculator", this.getString(R.string.item_area_calculator));
        nameMap.put("VolumeCalculator", this.getString(R.string.item_volume_calculator));
        nameMap.put("LandArea", this.getString(R.string.item_land_area));
        nameMap.put("AreaCompass", this.getString(R.string.item_land_area_compass));
        nameMap.put("DateInterval", this.getString(R.string.item_date_interval));
        nameMap.put("DaysFromDate", this.getString(R.string.item_date_add));
        nameMap.put("DaysCountdown", this.getString(R.string.item_countdown));
        nameMap.put("TimeDuration", this.getString(R.string.item_time_duration));
        nameMap.put("TimeAddition", this.getString(R.string.item_time_addition));
        nameMap.put("Temperature", this.getString(R.string.item_temperature));
        nameMap.put("Length", this.getString(R.string.item_length));
        nameMap.put("Area", this.getString(R.string.item_area));
        nameMap.put("Volume", this.getString(R.string.item_volume));
        nameMap.put("Weight", this.getString(R.string.item_weight));
        nameMap.put("Time", this.getString(R.string.item_time));
        nameMap.put("Speed", this.getString(R.string.item_speed));
        nameMap.put("Acceleration", this.getString(R.string.item_acceleration));
        nameMap.put("Angle", this.getString(R.string.item_angle));
        nameMap.put("Density", this.getString(R.string.item_density));
        nameMap.put("VolumeFlow", this.getString(R.string.item_flow));
        nameMap.put("Pace", this.getString(R.string.item_pace));
        nameMap.put("Pressure", this.getString(R.string.item_pressure));
        // Matches Energy.class.getSimpleName(), which the Energy screen stores when it is marked
        // as a favorite.
        nameMap.put("Energy", this.getString(R.string.item_energy));
        nameMap.put("FuelEconomy", this.getString(R.string.item_fuel_economy));
        nameMap.put("CurrencyConverter", this.getString(R.string.item_currency_converter));
        nameMap.put("HeightConverter", this.getString(R.string.item_height));
        nameMap.put("NumberConverter", this.getString(R.string.item_number));
        nameMap.put("BaseConverter", this.getString(R.string.item_base));
        nameMap.put("DataRate", this.getString(R.string.item_data_rate));
        nameMap.put("DataStorage", this.getString(R.string.item_data_storage));
        nameMap.put("AhKwh", this.getString(R.string.item_ah_kwh));
        nameMap.put("KwhAh", this.getString(R.string.item_kwh_ah));
        // Matches the name stored by the EnergyConsumption screen's favorite toggle.
        nameMap.put("EnergyConsumption", this.getString(R.string.item_energy_consumption));
        nameMap.put("Mileage", this.getString(R.string.item_fuel_mileage));
        nameMap.put("FuelCost", this.getString(R.string.item_fuel_cost));
        nameMap.put("TopSoil", this.getString(R.string.item_topsoil));
        nameMap.put("ZodiacSign", this.getString(R.string.item_zodiac));
        nameMap.put("ChineseZodiac", this.getString(R.string.item_chinese_zodiac));
        nameMap.put("CatAge", this.getString(R.string.item_cat_age));
        nameMap.put("DogAge", this.getString(R.string.item_dog_age));

        favoritesPrefs = getSharedPreferences("favorites", MODE_PRIVATE);
        String valueOfFavorites = favoritesPrefs.getString("fav_list_debug", null);
        // No stored list means no favorites, either never set or cleared when the last one was
        // removed.
        if (valueOfFavorites == null) {
            emptyText.setText(this.getString(R.string.txt_fav));
            favoritesList.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setText(this.getString(R.string.item_select_calculator));
            favoritesList.setVisibility(View.VISIBLE);
            // Split on newlines, the same separator the screens write. Index i of the name array
            // and of the key array describe the same favorite.
            String[] preValues = valueOfFavorites.split("\n");
            String[] succValuesName = new String[preValues.length];
            String[] succValuesKey = new String[preValues.length];
            for (int index = 0; index < preValues.length; index++) {
                succValuesName[index] = nameMap.get(preValues[index]);
                succValuesKey[index] = preValues[index];
            }
            // Labels are shown in the stored order, so the most recently added favorite comes
            // last.
            LabelArrayAdapter adapter = new LabelArrayAdapter(this, this,
                    android.R.layout.simple_list_item_1, succValuesName, succValuesName);
            favoritesList.setAdapter(adapter);
            favoritesList.setClickable(true);
            // The listener gets the raw class names in the same order as the labels, so a tapped
            // position maps straight to its stored name.
            favoritesList.setOnItemClickListener(new FavoritesItemClickListener(this, succValuesKey));
        }
        // Logged on every resume, not only on first creation.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("favorite"));
    }

}
