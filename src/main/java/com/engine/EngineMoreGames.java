/*
 * Lists the ad service's more-games titles, one per row, as the activity's whole content.
 */
package com.engine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wedo1.Ad;

/**
 * Shows the ad service's more-games list.
 */
public class EngineMoreGames extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		// Each string from Ad.GetMoreGames() becomes one plain text row.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Ad.GetMoreGames()));
		setContentView(list);
	}
}
