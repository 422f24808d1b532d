/*
 * Builds the home screen: an expandable list of calculator categories filled from string-array
 * resources, plus menu actions for settings and sharing. onCreate opens three private preference
 * files, starts crash reporting and analytics, and seeds the settings defaults. It then turns the
 * category names and their item arrays into the nested map lists that CategoryColorAdapter binds
 * to one text view per row. A table of calculator activity classes, grouped into the same nine
 * rows, goes to ChildClickLauncher, which handles child taps. onStart and onStop open and close an
 * app-indexing view action that getIndexable builds from the title and URL set in onCreate.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.crashlytics.android.Crashlytics;
import com.bribevan.androidapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Fabric;

public class Main extends AppCompatActivity {
    ExpandableListView expandableListView;
    ExpandableListAdapter adapter;

    /**
     * These hold the rate_app, saved_data and favorites preference files, opened in onCreate. The
     * favorites file is the same one the calculator screens use for their starred list.
     */
    SharedPreferences rateAppPrefs;
    SharedPreferences savedDataPrefs;
    SharedPreferences favoritesPrefs;

    private FirebaseAnalytics analytics;

    /**
     * Both are set in onCreate and read by getIndexable, which runs only after onCreate because
     * onStart follows it in the activity lifecycle.
     */
    private String appTitle, appUrl;

    /**
     * The public method with a single View parameter is the form Android's onClick layout
     * attribute needs. This method and the two below each open one screen with an explicit intent.
     */
    public void launchBasic(View view) {
        Intent intent = new Intent(this, Basic.class);
        startActivity(intent);
    }

    public void launchFav(View view) {
        Intent intent = new Intent(this, Favorites.class);
        startActivity(intent);
    }

    public void launchSettings(View view) {
        Intent intent = new Intent(this, TaskSettings.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rateAppPrefs = getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        savedDataPrefs = getSharedPreferences("saved_data", Context.MODE_PRIVATE);
        favoritesPrefs = getSharedPreferences("favorites", Context.MODE_PRIVATE);

        appTitle = getString(R.string.app_name);
        appUrl = "android-app://mathtools.example/mathtools/c/Main";

        Fabric.with(this, new Crashlytics());
        // Obtain the FirebaseAnalytics instance
        analytics = FirebaseAnalytics.getInstance(this);

        //not restore to default values (false), only called once the first time we get the preference values

        PreferenceManager.setDefaultValues(this, R.xml.task_settings, false);
        // Row i holds the item labels of category i. The loop below indexes this array by position
        // in calc_categories, so that resource must have at most nine entries or arrays[i] throws
        // ArrayIndexOutOfBoundsException.
        final String[][] arrays = {
                getResources().getStringArray(R.array.category_1_items),
                getResources().getStringArray(R.array.category_2_items),
                getResources().getStringArray(R.array.category_3_items),
                getResources().getStringArray(R.array.category_4_items),
                getResources().getStringArray(R.array.category_5_items),
                getResources().getStringArray(R.array.category_6_items),
                getResources().getStringArray(R.array.category_7_items),
                getResources().getStringArray(R.array.category_8_items),
                getResources().getStringArray(R.array.category_9_items),
        };
        // Calculator activities are grouped into nine rows in the same category order as the
        // string arrays above. This table is used only by being handed to ChildClickLauncher.
        final Class[][] classes = {
                {
                        SimpleInterest.class,
                        CompoundInterest.class,
                        Mortgage.class,
                        SipPlanner.class,
                        TimeDeposit.class,
                        RecurringDeposit.class,
                        GrowingSip.class,
                        RetirementSaving.class,
                        EarlyLoanPayoff.class
                }, {
                Fractions.class,
                Percentage.class,
                TipSplit.class,
                ProfitMargin.class,
                DiscountSaving.class,
                VAT.class,
                Markup.class,
                PercentageChange.class,
                PercentageDifference.class,
                Shopping.class
        }, {
                Age.class,
                BMI.class,
                IdealWeight.class,
                CalorieIntake.class,
                CalorieBurnt.class,
                RunningPace.class
        }, {
                BabyDueDate.class,
                BabyConceptionDate.class,
                Ovulation.class,
                MenstrualCycle.class,
                ChineseGenderPredictor.class
        }, {
                SquareCheck.class,
                Brick.class,
                Concrete.class,
                Plaster.class,
                Tiles.class,
                VinylFlooring.class,
                WoodCft.class,
                AreaCalculator.class,
                VolumeCalculator.class,
                LandArea.class,
                AreaCompass.class
        }, {
                DateInterval.class,
                DaysFromDate.class,
                DaysCountdown.class,
                TimeDuration.class,
                TimeAddition.class
        }, {
                Temperature.class,
                Length.class,
                Area.class,
                Volume.class,
                Weight.class,
                Time.class,
                Speed.class,
                Acceleration.class,
                Angle.class,
                Density.class,
                VolumeFlow.class,
                Pace.class,
                Pressure.class,
                Energy.class,
                FuelEconomy.class
        }, {
                CurrencyConverter.class,
                HeightConverter.class,
                NumberConverter.class,
                BaseConverter.class,
                DataRate.class,
                DataStorage.class,
                AhKwh.class,
                KwhAh.class
        }, {
                EnergyConsumption.class,
                Mileage.class,
                FuelCost.class,
                TopSoil.class,
                ZodiacSign.class,
                ChineseZodiac.class,
                CatAge.class,
                DogAge.class
        }
        };
        expandableListView = findViewById(R.id.expandableListView);
        String[] groups = getResources().getStringArray(R.array.calc_categories);
        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        // Each group becomes a one-entry map under key "NAME", and its children become a list of
        // the same single-key maps. groupData and childData grow in step, so index i in both
        // refers to the same category. For example, a first category with three items gives
        // groupData[0] = {NAME: its name} and a childData[0] holding three maps.
        for (int i = 0; i < groups.length; i++) {
            Map<String, String> curGroupMap = new HashMap<>();
            groupData.add(curGroupMap);
            curGroupMap.put("NAME", groups[i]);
            List<Map<String, String>> children = new ArrayList<>();
            for (int j = 0; j < arrays[i].length; j++) {
                Map<String, String> curChildMap = new HashMap<>();
                children.add(curChildMap);
                curChildMap.put("NAME", arrays[i][j]);
            }
            childData.add(children);
        }
        // The from-key array {"NAME"} and to-id array {R.id.text1} make the adapter copy each
        // map's NAME value into the text1 view of the group or child layout.
        adapter = new CategoryColorAdapter(this,
                this,
                groupData,
                R.layout.custom_list_group,
                new String[]{"NAME"},
                new int[]{R.id.text1},
                childData,
                R.layout.custom_list_item,
                new String[]{"NAME"},
                new int[]{R.id.text1});
        expandableListView.setAdapter(adapter);

        // Child taps go to ChildClickLauncher along with the class table. With no group click
        // listener set, group taps keep the view's default expand and collapse behaviour.
        ChildClickLauncher listener = new ChildClickLauncher(this, classes);
        expandableListView.setOnChildClickListener(listener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_task) {
            // This opens the same TaskSettings screen as launchSettings.
            Intent intent = new Intent(this, TaskSettings.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_share) {
            // A plain-text ACTION_SEND is wrapped in a chooser so the user picks the target app.
            // The text is the recommend string followed by the store link.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommend_text) + ": http://play.google.com/store/apps/details?id=com.example.mathtools_free");
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.item_share_app)));

            // The analytics event is logged as soon as the chooser has been started, whether or
            // not the user completes a share.
            Bundle bundle = new Bundle();
            bundle.putString("full_text", "Clicked share");
            analytics.logEvent("share_event", bundle);
            return true;
        }

        // Other items, such as the home button, fall through to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The view action started here is ended in onStop, so each start/end pair brackets one
        // visible period of the screen.
        FirebaseUserActions.getInstance().start(getIndexable());
    }

    @Override
    protected void onStop() {
        super.onStop();

        FirebaseUserActions.getInstance().end(getIndexable());
    }

    public Action getIndexable() {
        // A new Action is built on each call, so start and end receive equal but separate objects.
        return Actions.newView(appTitle, appUrl);
    }
}
