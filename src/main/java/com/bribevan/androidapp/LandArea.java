/*
 * Sums the areas of any number of triangular lots, each entered as three side lengths. Each tap of
 * the lot button adds a row of three number fields whose view ids come from the lot's number.
 * calculateArea rebuilds the same ids to read the values back, applies Heron's formula to each lot
 * and shows the rounded total as HTML. lotCount links the two, since it counts the rows added and
 * bounds the reading loop. onCreate applies the saved language before inflating the layout, and
 * the help menu item opens a dialog.
 */
package com.bribevan.androidapp;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LandArea extends AppCompatActivity {

    LinearLayout lotContainer;
    Button lotButton;
    TextView areaOutput;
    /**
     * Number of lot rows added so far; row ids run from 1 up to this value.
     */
    int lotCount=0;

    //method to create edittext input field
    private EditText createInputField(String label, int id){
        EditText editText = new EditText(this);
        editText.setId(id);
        String hint="";
        // The label is matched without regard to case; any label other than a, b or c leaves the
        // hint empty.
        switch(label.toUpperCase()){
            case "A":
                hint=getString(R.string.dimension_sideA);
                break;
            case "B":
                hint=getString(R.string.dimension_sideB);
                break;
            case "C":
                hint=getString(R.string.dimension_sideC);
                break;
        }
        editText.setHint(hint);

        // Zero width with weight 0.33 lets the three fields share the row width about equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.33f);
        editText.setLayoutParams(params);

        // Decimal number keyboard without the signed flag, so no minus sign can be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        return editText;
    }

    //method to create a row containing edit texts for a,b and c
    private LinearLayout createLotRow(int id){
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(id);

        // Field ids are id*3, id*3+1 and id*3+2, so lot 2 uses ids 6, 7 and 8; calculateArea reads
        // the fields back with this same scheme.
        linearLayout.addView(createInputField("a", id*3));
        linearLayout.addView(createInputField("b", id*3+1));
        linearLayout.addView(createInputField("c", id*3+2));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        return linearLayout;
    }

    //method called when calculate button is clicked
    public void calculateArea(View v){

        String result;

        //find the textview to display result
        areaOutput = (TextView) findViewById(R.id.tv_out);

        // With no rows added yet an error message is shown instead of a zero total.
        if (lotCount>0){
            //loop through edit texts to get values and sum area
            double totalArea=0;

            // Starts at 1 because lotCount is incremented before the first row is created.
            for (int i=1; i<=lotCount; i++){
                //initialize and get values
                EditText editText_sideA = (EditText) findViewById(i*3);
                EditText editText_sideB = (EditText) findViewById(i*3+1);
                EditText editText_sideC = (EditText) findViewById(i*3+2);

                double a,b,c;
                double area;

                // A lot with any empty side adds 0 without any parsing.
                if (editText_sideA.getText().toString().length()>0 && editText_sideB.getText().toString().length()>0 && editText_sideC.getText().toString().length()>0){
                    try {
                        a = Double.parseDouble(editText_sideA.getText().toString());
                        b = Double.parseDouble(editText_sideB.getText().toString());
                        c = Double.parseDouble(editText_sideC.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that does not parse makes the whole lot count as zero area.
                        a = b = c = 0;
                    }

                    // Heron's formula: sides 3, 4 and 5 give s = 6 and sqrt(6*3*2*1) = 6.
                    double s=(a+b+c)/2;
                    // Sides that cannot form a triangle, such as 1, 1 and 5, make the product
                    // negative; clamping to 0 keeps a NaN out of the total.
                    area = Math.sqrt(Math.max(0, s*(s-a)*(s-b)*(s-c)));
                } else {
                    area = 0;
                }

                totalArea+=area;
            }

            //display the sum area rounded to 2 decimals
            result ="<font color=#00897b>" + getString(R.string.item_area)+": </font>"
                    + NumberFormatter.format((Math.round(totalArea*100.0)/100.0))+" "+ getString(R.string.txt_out_area_unit);
        }
        else {
            //error message when number of lots is zero
            result = "<font color=#e53935>"+ getString(R.string.txt_error_land) + "</font>";
        }

        //check android API to get "backward compatible" for output display.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            // From API 24 the flagged form of Html.fromHtml is used, and older versions use the
            // one-argument form.
            areaOutput.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else {
            areaOutput.setText(Html.fromHtml(result));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Checking language setting and setting app locale accordingly
        App global = (App)getApplication();
        // The locale is set before setContentView so the layout inflates with strings in the
        // chosen language.
        String lang = global.getLanguage();
        if (lang!=null){
            global.setLocale(lang);
            setTitle(R.string.title_activity_land_area);
        }
        setContentView(R.layout.activity_land_area);

        //Find container and button
        lotContainer = (LinearLayout) findViewById(R.id.linearLayout);
        lotButton = (Button) findViewById(R.id.btn_lot);

        //Listener to add content when button is clicked
        lotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented first, so the new row's id is the new lot count, starting at 1.
                lotCount++;
                lotContainer.addView(createLotRow(lotCount));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    //help dialog to instruct user how to use this calculator
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Shows a help dialog with no title, holding the land area text and the plot image; it is
        // cancelable, so back or a tap outside closes it.
        if (item.getItemId()==R.id.action_help){
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_help);

            TextView txt = (TextView) dialog.findViewById(R.id.txt_help);
            txt.setText(getString(R.string.help_text_land_area));

            ImageView img = (ImageView) dialog.findViewById(R.id.imageView);
            img.setImageResource(R.drawable.plot);

            dialog.setCancelable(true);
            dialog.show();

            return true;
        }
        else {
            // All other menu items get the default handling.
            return super.onOptionsItemSelected(item);
        }
    }
}
