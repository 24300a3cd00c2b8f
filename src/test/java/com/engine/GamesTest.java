package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import org.junit.Test;

/** Google Play games, through GameHelper and the Play services stand-ins. */
public class GamesTest extends EngineTestCase
{
	private void addGoogleAccount()
	{
		// Adds an account of type com.google to the shadow account manager.
		shadowOf(AccountManager.get(main)).addAccount(new Account("player@example.com", "com.google"));
	}

	private Intent nextScreen()
	{
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	@Test
	public void signInNeedsPlayServicesAndAnAccount()
	{
		addGoogleAccount();
		// Without the Play services package, sign-in fails even with an account, and the player
		// name stays empty.
		assertFalse(WDKernel.GooglePlayServicesIsEnable());
		WDKernel.LoginGoogle();
		idle();
		assertFalse(WDKernel.IsLoginGoogle());
		assertEquals("", WDKernel.GetPlayerName());

		install("com.google.android.gms");
		assertTrue(WDKernel.GooglePlayServicesIsEnable());
		WDKernel.LoginGoogle();
		idle();
		assertTrue(WDKernel.IsLoginGoogle());
		assertEquals("player@example.com", WDKernel.GetPlayerName());
	}

	@Test
	public void signInFailsWithoutAnAccount()
	{
		install("com.google.android.gms");
		WDKernel.LoginGoogle();
		idle();
		assertFalse(WDKernel.IsLoginGoogle());
		// The helper exists but never connected, so there is no player yet.
		assertEquals("", WDKernel.GetPlayerName());
	}

	@Test
	public void leaderboardsAndAchievementsOnceSignedIn()
	{
		install("com.google.android.gms");
		addGoogleAccount();
		// The first call only asks to sign in.
		WDKernel.ShowLeaderboard("board");
		// No screen starts yet: this call only starts sign-in, which completes once the posted
		// work runs.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		idle();
		assertTrue(WDKernel.IsLoginGoogle());

		WDKernel.SubmitScore("board", 120);
		WDKernel.SubmitScore("board", 80);
		WDKernel.ShowLeaderboard("board");
		Intent it = nextScreen();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", it.getAction());
		assertEquals("board", it.getStringExtra("leaderboard"));
		// Of the two scores submitted for the board, only the higher one, 120, is kept.
		assertEquals("120", it.getStringExtra("score.board"));
		WDKernel.ShowLeaderboard("");
		// An empty board name opens the list of all leaderboards instead of one board.
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", nextScreen().getAction());

		WDKernel.UnLockAchievement("first");
		WDKernel.IncrementAchievement("steps", 2);
		WDKernel.IncrementAchievement("steps", 3);
		WDKernel.ShowAchievement();
		it = nextScreen();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", it.getAction());
		assertEquals("true", it.getStringExtra("unlocked.first"));
		// Increments add up: 2 + 3 gives 5 steps.
		assertEquals("5", it.getStringExtra("steps.steps"));
	}
}
