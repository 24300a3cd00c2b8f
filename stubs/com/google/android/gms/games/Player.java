package com.google.android.gms.games;

import android.net.Uri;

/**
 * Stand-in for a Play games player (Play games are not served here): the signed-in account.
 */
public class Player
{
	private final String mName;

	Player(String name)
	{
		mName = name;
	}

	public String getDisplayName()
	{
		return mName;
	}

	/** The stand-in has no picture of the player. */
	public Uri getHiResImageUri()
	{
		return null;
	}
}
