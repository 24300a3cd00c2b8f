package com.gamehelp;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * A small replacement of the Play games sign-in helper: signs in when the player asks, stays
 * signed in across the activity's stop and start, and tells its listener how sign-in went.
 */
public class GameHelper
{
	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient mClient;
	private GameHelperListener mListener;
	private boolean mSignInWanted = false;

	/**
	 * The clients argument is ignored here; the Play games helper uses it to choose which APIs to
	 * connect.
	 */
	public GameHelper(Activity activity, int clients)
	{
		mClient = new GoogleApiClient(activity);
	}

	public void setup(GameHelperListener listener)
	{
		mListener = listener;
	}

	public GoogleApiClient getApiClient()
	{
		return mClient;
	}

	public boolean isSignedIn()
	{
		return mClient.isConnected();
	}

	private void connect()
	{
		if (mClient.connect())
			mListener.onSignInSucceeded();
		else
			mListener.onSignInFailed();
	}

	public void beginUserInitiatedSignIn()
	{
		mSignInWanted = true;
		connect();
	}

	public void onStart(Activity activity)
	{
		if (mSignInWanted)
			connect();
	}

	public void onStop()
	{
		mClient.disconnect();
	}

	/** The stand-in starts no sign-in screen, so no result comes back. */
	public void onActivityResult(int request, int response, Intent data)
	{
	}
}
