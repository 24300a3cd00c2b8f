package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics tracker, which no registry here serves: it records each
 * screen view under the tracker's key and sends nothing.
 */
public class Tracker
{
	/** Every screen view sent, as "key screen". */
	public static final List<String> screenViews = new ArrayList<String>();

	private final String mKey;

	public Tracker(String key)
	{
		mKey = key;
	}

	public void sendScreenView(String screenName)
	{
		screenViews.add(mKey + " " + screenName);
	}
}
