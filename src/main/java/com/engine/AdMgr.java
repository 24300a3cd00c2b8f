package com.engine;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;
import com.wedo1.Ad;

import java.util.TreeMap;

/**
 * Hands the kernel's ad calls to the ad service: the banner in the layout, the full-screen ads in
 * index order, the video ad and the quit ad, and the analytics screen views.
 */
public class AdMgr
{
	/**
	 * Raised by Wedo1.show() on each full-screen ad shown; nothing here resets it.
	 */
	public int fullAdShowTimes = 0;

	/**
	 * Sorted by index, so showFullAd() takes the lowest one; adding at an index already used
	 * replaces that ad.
	 */
	private final TreeMap<Integer, Wedo1> mFullAds = new TreeMap<Integer, Wedo1>();
	private Activity mActivity;
	private RelativeLayout mLayout;
	private Tracker mTracker;
	private VideoAdListener mVideoAdListener;
	private View mBanner;

	public void AddFullAd(Wedo1 ad, int index)
	{
		mFullAds.put(index, ad);
	}

	/**
	 * glView is not used here. The tracker is built once per Init, with the app's analytics key.
	 */
	public void Init(Activity activity, RelativeLayout layout, View glView, String analyKey, VideoAdListener listener)
	{
		mActivity = activity;
		mLayout = layout;
		mTracker = new Tracker(analyKey);
		mVideoAdListener = listener;
	}

	/** Puts the banner into the layout at the bottom, hidden until showAd(). */
	public void startAd()
	{
		// The banner starts GONE, so it stays hidden until showAd(). It is aligned only after it
		// is in the layout. Every banner call below needs startAd() to have run first.
		mBanner = Ad.GetBannerView(mActivity);
		mBanner.setVisibility(View.GONE);
		mLayout.addView(mBanner);
		bottomAd();
	}

	public void showAd()
	{
		mBanner.setVisibility(View.VISIBLE);
		mBanner.bringToFront();
	}

	public void hideAd()
	{
		mBanner.setVisibility(View.GONE);
	}

	public void topAd()
	{
		alignAd(RelativeLayout.ALIGN_PARENT_TOP);
	}

	public void bottomAd()
	{
		alignAd(RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	private void alignAd(int verb)
	{
		// New params on each call drop the earlier rule, so after topAd() and then bottomAd() only
		// the bottom rule is left.
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		l.addRule(verb);
		mBanner.setLayoutParams(l);
	}

	/** Shows the first full-screen ad, or hides it. */
	public void showFullAd(boolean show)
	{
		// Needs at least one ad added. Otherwise firstEntry() is null and this throws.
		Wedo1 ad = mFullAds.firstEntry().getValue();
		if (show)
			ad.show();
		else
			ad.hide();
	}

	public int getFullAdIntervalSec()
	{
		// Read from the manifest meta-data; 0 when the key is absent.
		return EngineActive.getSettings(mActivity).getInt("full_ad_interval_sec");
	}

	public int getPrimateadAdIntervalSec()
	{
		return EngineActive.getSettings(mActivity).getInt("primatead_ad_interval_sec");
	}

	public boolean isVideoAdReady()
	{
		return Ad.IsVideoReady();
	}

	public void showVideoAd()
	{
		Ad.ShowVideo(mActivity, new Ad.VideoListener() {
			public void onVideoFinished(boolean isCompleted) {
				// Passes on whether the video was watched to the end.
				mVideoAdListener.onVideoAdCompleted(isCompleted);
			}
		});
	}

	public void SendGoogleAnly(String name)
	{
		mTracker.sendScreenView(name);
	}

	public void OnBack()
	{
		Ad.ShowQuitAd(mActivity);
	}

	// The stand-in ads keep nothing across the activity's lifecycle.
	public void OnHome() {}
	public void OnPause() {}
	public void OnResume() {}
	public void OnStart() {}
	public void OnStop() {}
	public void OnDestroy() {}
}
