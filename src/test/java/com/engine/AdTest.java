/*
 * Drives the kernel's ad entry points as the game's native code would and checks the results on
 * screen: the more-games list, banner visibility and alignment, full-screen ads and their show
 * count, video completion, the quit dialog and analytics screen views. Most kernel calls post work
 * to the main thread, so each is followed by idle() before the asserts.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ad jobs, through AdMgr and the ad service's stand-in. */
public class AdTest extends EngineTestCase
{
	@Test
	public void moreGamesShowsTheList()
	{
		WDKernel.ShowMoreGames();
		// ShowMoreGames starts EngineMoreGames, and the test then builds that activity from the
		// same intent to read its first row.
		Intent it = nextStarted();
		assertEquals(EngineMoreGames.class.getName(), it.getComponent().getClassName());
		EngineMoreGames games = Robolectric.buildActivity(EngineMoreGames.class, it).setup().get();
		ListView list = (ListView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("More game 1", list.getAdapter().getItem(0));
		assertEquals(1785542400L, WDKernel.GetMoreGamesVersion());
	}

	@Test
	public void bannerShowsHidesAndMoves()
	{
		// Child 2 of the layout is the banner; the renderer's view and the spinner come before it.
		View banner = layout.getChildAt(2);
		WDKernel.ShowAd();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		WDKernel.TopAd();
		idle();
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// alignAd builds fresh layout params on each call, so moving the banner to the top leaves
		// no bottom rule behind.
		assertEquals(RelativeLayout.TRUE, l.getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(0, l.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		WDKernel.BottomAd();
		idle();
		l = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(0, l.getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, l.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		WDKernel.HideAd();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void fullAdShowsHidesCountsAndFollowsTheHomeKey()
	{
		assertEquals(60, WDKernel.getFullAdIntervalSec());
		assertEquals(180, WDKernel.getPrimateadAdIntervalSec());
		WDKernel.ShowFullSceneAd();
		idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Wedo1.show() increments fullAdShowTimes, so one show gives a count of 1.
		assertEquals(1, WDKernel.FullSceneAdShowTimes());
		WDKernel.HideFullSceneAd();
		idle();
		assertFalse(ad.isShowing());

		// Back in the game after the home key: one more full ad.
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle();
		controller.pause().stop().restart();
		idle();
		assertEquals(2, WDKernel.FullSceneAdShowTimes());
		// Without a new home-key broadcast, this restart shows no ad and the count stays at 2.
		controller.stop().restart();
		idle();
		assertEquals(2, WDKernel.FullSceneAdShowTimes());
	}

	@Test
	public void videoAdTellsTheGameWhetherItWasCompleted()
	{
		assertTrue(WDKernel.IsVideoADReady());
		WDKernel.ShowVideoAD();
		idle();
		assertFalse(WDKernel.IsVideoADReady());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button ends the video as completed and the negative button as not
		// completed, and the toast text reflects which.
		assertEquals("Video completed", ShadowToast.getTextOfLatestToast());
		WDKernel.ShowVideoAD();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("Video not completed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quitAdAndBackKeyAskToQuit()
	{
		WDKernel.ShowQuitAd();
		idle();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit?", shadowOf(quit).getMessage());
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(main.isFinishing());
		// The kernel consumes the back key, returning true, and raises the same quit dialog.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		quit = ShadowAlertDialog.getLatestAlertDialog();
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void screenViewGoesUnderTheAppsKey()
	{
		WDKernel.SendGoogleAnyMsg("menu");
		idle();
		assertTrue(Tracker.screenViews.contains("UA-00000000-1 menu"));
	}
}
