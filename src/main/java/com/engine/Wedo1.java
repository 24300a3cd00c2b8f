package com.engine;

import android.app.Activity;

import com.wedo1.Ad;

/**
 * The house full-screen ad at an index of the ad service; each show counts on its AdMgr.
 */
public class Wedo1
{
	private final AdMgr mAdMgr;
	private final Activity mActivity;
	private final int mIndex;

	public Wedo1(AdMgr admgr, Activity activity, int index)
	{
		mAdMgr = admgr;
		mActivity = activity;
		mIndex = index;
	}

	void show()
	{
		Ad.ShowFullAd(mActivity, mIndex);
		// Counted when the service is asked to show. hide() leaves the count alone.
		mAdMgr.fullAdShowTimes++;
	}

	void hide()
	{
		// Hides the full ad whatever its index.
		Ad.HideFullAd();
	}
}
