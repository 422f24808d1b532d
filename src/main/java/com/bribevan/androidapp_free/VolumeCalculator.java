/*
 * Computes the volume of one of ten solids from the input fields of the shape picked in a spinner.
 * The result is rounded to two decimals and shown as HTML-styled text. onCreate chooses a number
 * formatter from the "format" preference, fills the spinner with shape names and registers a
 * selection listener. calculateArea then reads the spinner position and runs the matching formula.
 * The options menu adds or removes this activity's simple class name in a newline-separated
 * favorites string. onStart and onStop begin and end a Firebase view action built from the title
 * and URL that onCreate sets.
 */
package com.bribevan.androidapp_free;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
import java.util.List;
import java.util.Locale;

public class VolumeCalculator extends AppCompatActivity {
    /**
     * Set in onCreate from the "format" preference; calculateArea formats every result with it.
     */
    SmartNumberFormat formatter;
    Spinner spinner;
    TextView output;
    /**
     * Same order as the spinner entries built in onCreate and the cases in calculateArea, so index
     * i means the same shape in all three.
     */
    String[] shapeKeys = {"cube", "cuboid", "cone", "cylinder", "sphere", "prism",
            "pyramid", "cone_frustum", "pyramid_frustum", "horizontal_cylinder"};
    int selectedShape = 0;
    private String title, appUrl;

    /**
     * Reads only the fields of the selected shape. If any of them is empty, the volume stays 0 and
     * 0 is shown. Text that is not a number also leaves the volume at 0.
     */
    public void calculateArea(View view)
    {
        UiUtils.hideKeyboard(VolumeCalculator.this);
        spinner=findViewById(R.id.opt_s);
        output= findViewById(R.id.tv_out);
        // Stays 0 unless every field of the selected shape is filled and parses, so a partly
        // filled form shows a volume of 0.
        double out=0;
        EditText temp_a, temp_b, temp_c;
        try {

        // Cases follow the spinner order from onCreate, from 0 for the cube to 9 for the
        // horizontal cylinder.
        switch (spinner.getSelectedItemPosition())
        {
            case 0: //Cube
                temp_a=findViewById(R.id.txt_ca);

                if(temp_a.getText().toString().length()>0)
                {
                    double value=Double.parseDouble(temp_a.getText().toString());

                    // The edge is cubed, so 2 gives 8.
                    out=(value*value*value);
                }
            break;

            case 1: //Cuboid
                temp_a=findViewById(R.id.txt_cba);
                temp_b=findViewById(R.id.txt_cbb);
                temp_c=findViewById(R.id.txt_cbc);

                if(temp_a.getText().toString().length()>0 && temp_b.getText().toString().length()>0 &&
                        temp_c.getText().toString().length()>0)
                {
                    double a=Double.parseDouble(temp_a.getText().toString());
                    double b=Double.parseDouble(temp_b.getText().toString());
                    double c=Double.parseDouble(temp_c.getText().toString());
                    out=(a*b*c);
                }
            break;

            case 2: //Cone
                temp_a=findViewById(R.id.txt_coa);
                temp_b=findViewById(R.id.txt_cob);

                if(temp_a.getText().toString().length()>0 && temp_b.getText().toString().length()>0)
                {
                    double a=Double.parseDouble(temp_a.getText().toString());
                    double b=Double.parseDouble(temp_b.getText().toString());
                    // One third of πr²h, with a as the radius and b as the height; a=2 and b=3
                    // give 4π, which is shown as 12.57.
                    out=(Math.PI*a*a*b/3.0);
                }
            break;

            case 3: //Cylinder
                temp_a=findViewById(R.id.txt_cya);
                EditText temp_h=findViewById(R.id.txt_cyb);

                if(temp_a.getText().toString().length()>0 && temp_h.getText().toString().length()>0)
                {
                    // The radius text is parsed twice to form πr²; r=1 and h=2 give 2π, shown as
                    // 6.28.
                    final double base_area=(Math.PI*(Double.parseDouble(temp_a.getText().toString()))*(Double.parseDouble(temp_a.getText().toString())));

                    out= base_area*Double.parseDouble(temp_h.getText().toString());
                }
            break;

            case 4: //Sphere
                temp_a=findViewById(R.id.txt_sa);

                if(temp_a.getText().toString().length()>0)
                {
                    double value=Double.parseDouble(temp_a.getText().toString());

                    // 4/3·πr³; r=3 gives 36π, shown as 113.1.
                    out=(Math.PI*value*value*value*4.0/3.0);
                }
            break;

            case 5: //3D prism
                temp_a=findViewById(R.id.txt_pra);
                temp_b=findViewById(R.id.txt_prb);
                temp_c=findViewById(R.id.txt_prc);
                EditText temp_h2=findViewById(R.id.txt_prh);

                if(temp_a.getText().toString().length()>0 && temp_b.getText().toString().length()>0 &&
                        temp_c.getText().toString().length()>0 && temp_h2.getText().toString().length()>0)
                {
                    double a=Double.parseDouble(temp_a.getText().toString());
                    double b=Double.parseDouble(temp_b.getText().toString());
                    double c=Double.parseDouble(temp_c.getText().toString());
                    double h=Double.parseDouble(temp_h2.getText().toString());
                    // Heron's formula gives the triangular base area from the three sides. Sides
                    // 3, 4 and 5 give s=6 and an area of 6, so a height of 10 yields 60.
                    double s=((a+b+c)/2);
                    out=(Math.sqrt(s*(s-a)*(s-b)*(s-c))*h);
                }
            break;

            case 6: //3D pyramid
                temp_a=findViewById(R.id.txt_pyl);
                temp_b=findViewById(R.id.txt_pyw);
                temp_c=findViewById(R.id.txt_pyh);

                if(temp_a.getText().toString().length()>0 && temp_b.getText().toString().length()>0 &&
                        temp_c.getText().toString().length()>0)
                {
                    double a=Double.parseDouble(temp_a.getText().toString());
                    double b=Double.parseDouble(temp_b.getText().toString());
                    double h=Double.parseDouble(temp_c.getText().toString());
                    // The rectangular base l×w times the height, divided by three; 3, 4 and 5 give
                    // 20.
                    out=(a*b*h/3.0);
                }
            break;

            case 7: //Cone frustum
                temp_a=findViewById(R.id.txt_cfr1);
                temp_b=findViewById(R.id.txt_cfr2);
                temp_c=findViewById(R.id.txt_cfh);

                if(temp_a.getText().toString().length()>0 && temp_b.getText().toString().length()>0 &&
                        temp_c.getText().toString().length()>0)
                {
                    double a=Double.parseDouble(temp_a.getText().toString());
                    double b=Double.parseDouble(temp_b.getText().toString());
                    double h=Double.parseDouble(temp_c.getText().toString());
                    // a and b are the two end radii. With b=0 this reduces to the cone formula,
                    // and with b=a it becomes πa²h.
                    out=(h*Math.PI*(a*a+a*b+b*b)/3.0);
                }
            break;

            case 8: //Pyramid frustum
                temp_a=findViewById(R.id.txt_pfl);
                temp_b=findViewById(R.id.txt_pfw);
                temp_c=findViewById(R.id.txt_pfa);
                EditText temp_d=findViewById(R.id.txt_pfb);
                EditText temp_h1=findViewById(R.id.txt_pfh);

                if(temp_a.getText().toString().length()>0 && temp_b.getText().toString().length()>0 &&
                        temp_c.getText().toString().length()>0 && temp_d.getText().toString().length()>0
                        && temp_h1.getText().toString().length()>0)
                {
                    double l=Double.parseDouble(temp_a.getText().toString());
                    double w=Double.parseDouble(temp_b.getText().toString());
                    double a=Double.parseDouble(temp_c.getText().toString());
                    double b=Double.parseDouble(temp_d.getText().toString());
                    double h=Double.parseDouble(temp_h1.getText().toString());

                    // Adds the two rectangular end areas and their geometric mean. With l=w=2 and
                    // a=b=1 this is 4+2+1=7, so h=3 yields 7.
                    double area = (l*w)+Math.sqrt(l*w*a*b)+(a*b);
                    out=((h*area)/3.0);
                }
            break;

            case 9: //Horizontal cylinder
                temp_a=findViewById(R.id.txt_hcr);
                temp_b=findViewById(R.id.txt_hcl);
                temp_c=findViewById(R.id.txt_hch);

                if(temp_a.getText().toString().length()>0 && temp_b.getText().toString().length()>0 &&
                        temp_c.getText().toString().length()>0)
                {
                    double r=Double.parseDouble(temp_a.getText().toString());
                    double l=Double.parseDouble(temp_b.getText().toString());
                    double h=Double.parseDouble(temp_c.getText().toString());
                    // The area of a circular segment of height h in a circle of radius r, times
                    // the length l. When h=r, acos(0)=π/2 and the root term is multiplied by 0, so
                    // r=1 and l=2 give π.
                    out=(l*((r*r*Math.acos((r-h)/r))-(r-h)*(Math.sqrt(2*r*h-h*h))));
                }
            break;
        }
        } catch (NumberFormatException e) {
            // out is assigned only after every field parses, so it stays 0 here.
        }
        // Rounds to two decimals before formatting, so 12.566 becomes 12.57. The label sits inside
        // a font tag so that it is drawn in color.
        String values = "<font color=#00897b>"+this.getString(R.string.item_volume)+": </font>"+formatter.formatValue(Math.round(out*100.0)/100.0)
                +" "+this.getString(R.string.txt_out_volume_unit);
        // The two-argument fromHtml exists only from API 24 (N); older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            output.setText(Html.fromHtml(values,Html.FROM_HTML_MODE_LEGACY));
        } else {
            output.setText(Html.fromHtml(values));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "0" when unset. The three cases choose the no-argument formatter, an en-IN
        // locale or the US locale.
        String formatNumbers = preferences.getString("format","0");
        switch (formatNumbers) {
            case "0":
                formatter = new SmartNumberFormat();break;
            case "1":
                formatter = new SmartNumberFormat(new Locale("en","in"));break;
            case "2":
                formatter = new SmartNumberFormat(Locale.US);break;
        }

        title = this.getString(R.string.item_volume_calculator);
        appUrl = "android-app://com.bribevan.androidapp/bribevan/c/VolumeCalculator";
        setContentView(R.layout.activity_volume_calculator);
        findViewById(R.id.adView).setVisibility(View.GONE);
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

        spinner=findViewById(R.id.opt_s);
        // The order must match the switch in calculateArea, which picks the formula by spinner
        // position.
        String[] shapeValues = new String[]{this.getString(R.string.shape_cube), this.getString(R.string.shape_cuboid),
                this.getString(R.string.shape_cone), this.getString(R.string.shape_cylinder), this.getString(R.string.shape_sphere),
                this.getString(R.string.shape_prism), this.getString(R.string.shape_pyramid), this.getString(R.string.shape_cone_frustum),
                this.getString(R.string.shape_pyramid_frustum), this.getString(R.string.shape_horizontal_cylinder)};

        ArrayAdapter<String> shapeList = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, shapeValues);
        shapeList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(shapeList);
        spinner.setOnItemSelectedListener(new VolumeCalculatorItemSelectedListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite,menu);
        SharedPreferences settings = getSharedPreferences("favorites", 0);
        // Favorites are kept as one newline-separated string of activity simple names; null means
        // no list is stored.
        String fav = settings.getString("fav_list_debug", null);
        String currentActivity = VolumeCalculator.class.getSimpleName();

        // When no list is stored, the menu item keeps the icon given in the menu resource.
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
            String currentActivity = VolumeCalculator.class.getSimpleName();

            if(fav!=null) {
                String[] favItem = fav.split("\n");

                // Rebuilds the list without this name, leaving a trailing newline that the trim
                // below removes. For example, "A\nVolumeCalculator\nB" becomes "A\nB".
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
                    // Appends the name after a newline, so "A" becomes "A\nVolumeCalculator".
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

            // An emptied list is stored as null. putString with null removes the key, so the next
            // read returns null instead of an empty string.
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
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("volume calc"));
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
     * Builds a view action from title and appUrl. onCreate sets both before onStart runs.
     */
    public Action getIndexAction() {
        return Actions.newView(title, appUrl);
    }
}
