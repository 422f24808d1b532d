/*
 * Converts one entered flow value into each of 18 units and shows every result as a row under the
 * input. onCreate fills the unit spinner from unitNames, restores the last saved position from the
 * "convPref" preferences, attaches a text watcher and a selection listener, and then calls
 * updateRows(1). updateRows keeps one factor per unit: it multiplies the input by the selected
 * unit's factor and divides by each target unit's factor. The favorites menu toggles this class's
 * simple name in a newline-separated list, and onStart and onStop bracket a Firebase view action.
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

public class VolumeFlow extends AppCompatActivity {
    SmartNumberFormat formatter;
    /**
     * Read in onCreate to restore the unit position saved under "volumeflow".
     */
    SharedPreferences prefs;

    String[] unitNames;

    TextView rowText;
    /**
     * The last parsed input. updateRows replaces it only when called with 1; other calls convert
     * the stored value again.
     */
    Double value;

    EditText valueInput;
    Spinner unitSpinner;

    private String title, appUrl;

    /**
     * With initial 1, reparses the input and uses 0 for empty or unparseable text. Any other value
     * reuses the stored value, for example after a unit change. Row i then gets value ×
     * rates[selected] / rates[i].
     */
    public void updateRows(int initial)
    {
        // One factor per entry of unitNames, in the same order. Index 0 is 1, so multiplying by a
        // factor converts into the index-0 unit, and dividing by another factor converts out of
        // it.
        double[] rates = {
                1, 1/60.0, (1/3600.0), 1.1574074074074073e-05, (0.0004719474432), (0.028316846592), 2.731177333e-07, 1.6387064e-05,
                5.261678240740741e-08, 1.2628027777777779e-06, 7.576816666666667e-05, 4.381263638888889e-08,
                1.0515032733333334e-06, 6.30901964e-05, 1.1574074074074076e-08, 2.777777777777778e-07, 1.6666666666666667e-05,
                1.0/1000.0};

        if(initial==1)
        {
            valueInput=findViewById(R.id.txt_v);

            if(valueInput.getText().toString().length()>0)
            {
                try {
                    value=Double.parseDouble(valueInput.getText().toString());
                }
                catch (NumberFormatException e)
                {
                    value=0.0;
                }
            }
            else
            {
                value=0.00;
            }
        }
        unitSpinner=findViewById(R.id.opt_u);
        int unit1 = unitSpinner.getSelectedItemPosition();

        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        for(int i=0;i<unitNames.length;i++) {
            // With the index-1 unit selected and a value of 120, row 0 shows 120 × (1/60) / 1 = 2,
            // and row 1 shows 120.
            double out=value*1.0*rates[unit1]/rates[i];

            String values=formatter.formatValue(out);

            // Rows are looked up by view id i + 1. When no view has that id, a new row is built
            // and appended to the layout; otherwise only its text is updated.
            final int id = i + 1;
            rowText=findViewById(id);

            if(rowText!=null) {
                rowText.setText(values);
            }
            else {
                linearLayout.addView(RowViewFactory.createRow(getApplicationContext(), i, unitNames[i], values));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String formatNumbers = preferences.getString("format","0");
        switch (formatNumbers) {
            case "0":
                formatter = new SmartNumberFormat();break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en","in"));break;
            case "2":
                formatter = new SmartNumberFormat(Locale.US);break;
        }

        prefs=this.getSharedPreferences("convPref", 0);
        title = this.getString(R.string.item_flow);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/VolumeFlow";
        // Uses the converter layout, which supplies txt_v, opt_u, linearLayout and adView.
        setContentView(R.layout.activity_unit_converter);
        findViewById(R.id.adView).setVisibility(View.GONE);
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

        Spinner spinner=findViewById(R.id.opt_u);
        unitNames = new String[]{this.getString(R.string.input_flow_m3ps), this.getString(R.string.input_flow_m3pmin),
                this.getString(R.string.input_flow_m3ph), this.getString(R.string.input_flow_m3pd), this.getString(R.string.input_flow_ft3pmin),
                this.getString(R.string.input_flow_ft3ps), this.getString(R.string.input_flow_in3pmin), this.getString(R.string.input_flow_in3ps),
                this.getString(R.string.input_flow_gukpd),this.getString(R.string.input_flow_gukph), this.getString(R.string.input_flow_gukpmin),
                this.getString(R.string.input_flow_guspd),this.getString(R.string.input_flow_gusph), this.getString(R.string.input_flow_guspmin),
                this.getString(R.string.input_flow_lpd), this.getString(R.string.input_flow_lph), this.getString(R.string.input_flow_lpmin),
                this.getString(R.string.input_flow_lps)};

        ArrayAdapter<String> unitList = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);
        unitList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(unitList);
        spinner.setOnItemSelectedListener(new VolumeFlowUnitSelectedListener(this));
        // The position defaults to 0 when nothing has been saved.
        spinner.setSelection(prefs.getInt("volumeflow",0)); //Set the saved selected item

        valueInput=findViewById(R.id.txt_v);
        valueInput.addTextChangedListener(new VolumeFlowInputWatcher(this));

        // Parses the input and fills every row once at startup.
        updateRows(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite,menu);
        SharedPreferences settings = getSharedPreferences("favorites", 0);
        // A null list leaves the menu item with the icon from the menu resource.
        String fav = settings.getString("fav_list_debug", null);
        String currentActivity = VolumeFlow.class.getSimpleName();

        if(fav!=null) {
            List<String> favItem = Arrays.asList(fav.split("\n"));

            if (favItem.contains(currentActivity)) {
                menu.getItem(0).setIcon(R.drawable.baseline_star_white_24);
            } else {
                menu.getItem(0).setIcon(R.drawable.baseline_star_border_white_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_fav) {
            SharedPreferences preferences = getSharedPreferences("favorites", 0);
            String fav = preferences.getString("fav_list_debug", null);
            String currentActivity = VolumeFlow.class.getSimpleName();

            if(fav!=null) {
                String[] favItem = fav.split("\n");

                // Removing the name leaves a trailing newline, which the trim below removes; an
                // emptied list becomes null and is then removed by putString.
                if (Arrays.asList(favItem).contains(currentActivity)) {
                    String newFav = "";
                    for (int i = 0; i < favItem.length; i++) {
                        if (!favItem[i].equals(currentActivity)) {
                            newFav += (favItem[i] + "\n");
                        }
                    }

                    fav = newFav;

                    Toast.makeText(getApplicationContext(), this.getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_border_white_24);
                } else {
                    // Appends after a newline, so "A" becomes "A\nVolumeFlow".
                    fav = fav + "\n" + currentActivity;
                    Toast.makeText(getApplicationContext(), this.getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.baseline_star_white_24);
                }
            }
            else {
                fav = currentActivity;
                Toast.makeText(getApplicationContext(), this.getString(R.string.add_fav), Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.baseline_star_white_24);
            }

            if(!fav.equals("")) {
                fav = fav.trim();
            } else {
                fav = null;
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("fav_list_debug", fav);
            // commit writes synchronously, so the updated list is saved before the handler
            // returns.
            editor.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("volume flow"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with end in onStop, which is called with an action built from the same title and
        // URL.
        FirebaseUserActions.getInstance().start(getIndexAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(getIndexAction());
        super.onStop();
    }

    /**
     * title and appUrl are set in onCreate, which runs before onStart needs this action.
     */
    public Action getIndexAction() {
        return Actions.newView(title, appUrl);
    }
}
