package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;

/**
 * Stand-in for Play games (not served here): scores and achievements are kept on the device for
 * the signed-in player, and the intents for the leaderboard and achievement screens carry them.
 */
public class Games
{
	private static SharedPreferences kept(GoogleApiClient client)
	{
		return client.getContext().getSharedPreferences("games." + client.getAccount().name, 0);
	}

	/** The screen's intent, with each kept score and achievement as a string extra. */
	private static Intent screen(String action, GoogleApiClient client)
	{
		Intent it = new Intent(action);
		for (Map.Entry<String, ?> e : kept(client).getAll().entrySet())
			it.putExtra(e.getKey(), String.valueOf(e.getValue()));
		return it;
	}

	public static class Leaderboards
	{
		public static Intent getAllLeaderboardsIntent(GoogleApiClient client)
		{
			return screen("com.google.android.gms.games.VIEW_LEADERBOARDS", client);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String id)
		{
			return screen("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", client).putExtra("leaderboard", id);
		}

		/** Keeps the player's best score. */
		public static void submitScore(GoogleApiClient client, String id, long score)
		{
			String key = "score." + id;
			// Always keeps the higher score, though Play games leaderboards may rank lower scores
			// best.
			kept(client).edit().putLong(key, Math.max(score, kept(client).getLong(key, Long.MIN_VALUE))).commit();
		}
	}

	public static class Achievements
	{
		public static Intent getAchievementsIntent(GoogleApiClient client)
		{
			return screen("com.google.android.gms.games.VIEW_ACHIEVEMENTS", client);
		}

		public static void unlockImmediate(GoogleApiClient client, String id)
		{
			kept(client).edit().putBoolean("unlocked." + id, true).commit();
		}

		public static void incrementImmediate(GoogleApiClient client, String id, int numSteps)
		{
			String key = "steps." + id;
			// Steps never cap or unlock here, unlike Play games.
			kept(client).edit().putInt(key, kept(client).getInt(key, 0) + numSteps).commit();
		}
	}

	public static class Players
	{
		/** Null when nobody is signed in. */
		public static Player getCurrentPlayer(GoogleApiClient client)
		{
			return client.isConnected() ? new Player(client.getAccount().name) : null;
		}
	}
}
