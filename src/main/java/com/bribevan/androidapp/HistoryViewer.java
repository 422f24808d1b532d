/*
 * Shows the saved calculation history as a list and lets the user share or clear it. The history
 * is one string under key h_entry in the private calc_history preferences, with one entry per line
 * and each entry written as HTML. onCreate splits that string into rows, renders each row's HTML
 * through the adapter, and turns a long press into a plain-text share. The clear menu action
 * deletes the string and restarts the screen so the list is rebuilt empty.
 */
package com.bribevan.androidapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class HistoryViewer extends AppCompatActivity {

	SharedPreferences historySPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_history_viewer);

		ListView historyListView = findViewById(R.id.listView);
		
		historySPreference = this.getSharedPreferences("calc_history", Context.MODE_PRIVATE);
        String historyString = historySPreference.getString("h_entry", null);

        // With no stored history the list gets no adapter and stays empty.
        if (historyString != null) {

        	final CharSequence[] entries = historyString.split("\n");

            ArrayAdapter<CharSequence> entriesAdapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_list_item_1, entries) {

            	public CharSequence itemHtml(int position) {
            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						return Html.fromHtml(String.valueOf(entries[position]), Html.FROM_HTML_MODE_LEGACY);
					} else {
						return Html.fromHtml(String.valueOf(entries[position]));
					}
            	}
                  
                // ArrayAdapter takes each row's text from getItem, so returning rendered HTML here
                // shows formatted rows instead of raw tags.
                @Override
                public CharSequence getItem(int position) {
                    return itemHtml(position);
                }
            };

            historyListView.setAdapter(entriesAdapter);

            historyListView.setLongClickable(true);
        
	    	historyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

				@Override
				public boolean onItemLongClick(
					AdapterView<?> parent, View view, int position, long id) 
				{
				        // This shares the text as displayed, with the HTML already rendered;
				        // returning true consumes the long press.
				        String entry = ((TextView)view).getText().toString();

				        Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.putExtra(Intent.EXTRA_TEXT, entry);
						shareIntent.setType("text/plain");
						startActivity(shareIntent);

				        return true;
				}
	        });
	    }
	}

	private void clearHistory() {
		SharedPreferences.Editor hSPE = historySPreference.edit();
        // Putting null removes the key, so the next read returns null and shows no entries; commit
        // writes synchronously, before the restart reads it again.
        hSPE.putString("h_entry", null);
        hSPE.commit();

        // Finishing and relaunching with the same intent rebuilds the list from the now empty
        // store.
        this.finish();
        startActivity(this.getIntent());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean isItemSelected = true;
		int id = item.getItemId();

		if (id == R.id.action_clear_history) {
			clearHistory();
		} else {
			isItemSelected = super.onOptionsItemSelected(item);
		}

		return isItemSelected;
	}

}
