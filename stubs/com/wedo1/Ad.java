package com.wedo1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the house-ad service: it fetches nothing and shows plain placeholder ads made
 * here (a banner, a full-screen ad, a video ad, the quit ad and the more-games list).
 */
public class Ad
{
	public interface VideoListener
	{
		void onVideoFinished(boolean isCompleted);
	}

	/** The more-games list and its version, as the service would send them. */
	private static final String[] MORE_GAMES = { "More game 1", "More game 2" };
	private static final long VERSION_TIME = 1785542400L;

	private static Dialog sFullAd;
	private static Dialog sVideo;

	public static long GetVersionTime()
	{
		return VERSION_TIME;
	}

	public static String[] GetMoreGames()
	{
		return MORE_GAMES;
	}

	private static TextView placeholder(Context context, String text, int color)
	{
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		return view;
	}

	public static View GetBannerView(Context context)
	{
		return placeholder(context, "Ad", Color.BLUE);
	}

	public static void ShowFullAd(Activity activity, int index)
	{
		HideFullAd();
		sFullAd = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		sFullAd.setContentView(placeholder(activity, "Ad " + index, Color.rgb(128, 0, 128)));
		sFullAd.show();
	}

	public static void HideFullAd()
	{
		if (sFullAd != null)
			sFullAd.dismiss();
		sFullAd = null;
	}

	/** A video is ready whenever none is playing. */
	public static boolean IsVideoReady()
	{
		return sVideo == null || !sVideo.isShowing();
	}

	/** Watched completes the video, Skip does not. */
	public static void ShowVideo(Activity activity, final VideoListener listener)
	{
		DialogInterface.OnClickListener done = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onVideoFinished(which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		sVideo = new AlertDialog.Builder(activity).setTitle("Video ad")
				.setPositiveButton("Watched", done).setNegativeButton("Skip", done).show();
	}

	/** Asks to quit; yes finishes the activity. */
	public static void ShowQuitAd(final Activity activity)
	{
		new AlertDialog.Builder(activity).setMessage("Quit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("No", null).show();
	}
}
