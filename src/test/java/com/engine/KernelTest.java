/*
 * Checks the kernel's own jobs after Main starts: window flags and layout children, the network
 * time taken from an HTTP Date header, message and rate dialogs, link and store intents, the
 * pay-store alert, tips as toasts, the loading spinner, device facts and the inert C2J hooks.
 * Calls that post work to the main thread are followed by idle().
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** The kernel's own jobs: start, network time, dialogs, links, tips, spinner, device facts. */
public class KernelTest extends EngineTestCase
{
	@Test
	public void startCreatesTheKernel()
	{
		// A normal start shows no toast.
		assertNull(ShadowToast.getLatestToast());
		int flags = main.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Checks the exact system UI visibility flags that the kernel sets on the decor view.
		assertEquals(5894, main.getWindow().getDecorView().getSystemUiVisibility());
		// Child 1 is the spinner and child 2 the banner, and both are hidden at start.
		assertTrue(layout.getChildAt(1) instanceof ProgressBar);
		assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
		assertEquals(View.GONE, layout.getChildAt(2).getVisibility());
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// The start schedules a repeating alarm with an 86400000 ms period.
		assertEquals(86400000L, shadowOf(am).getNextScheduledAlarm().interval);
	}

	@Test
	public void networkTimeIsTheDateHeaderInSeconds() throws Exception
	{
		// The proxy's port is closed at the start: no time.
		Thread.sleep(500);
		// The time lookup runs in the background, and the short sleep lets it fail first, which
		// leaves an empty string.
		assertEquals("", WDKernel.getCurrentNetworkTime());
		// The time host, reached through the proxy on this machine.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket s = server.accept())
			{
				BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
				while (!request.readLine().isEmpty());
				// A 204 response carrying only a Date header, because the kernel reads nothing but
				// that header.
				s.getOutputStream().write("HTTP/1.1 204 No Content\r\nDate: Sat, 01 Aug 2026 00:00:00 GMT\r\n\r\n".getBytes());
			} catch (IOException e)
			{
			}
		}).start();
		String closedPort = System.getProperty("http.proxyPort");
		// Points the HTTP proxy port at this server, so the time request from a fresh Main reaches
		// it.
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		try
		{
			Robolectric.buildActivity(Main.class).setup();
			// Polls for up to 100 × 50 ms = 5 seconds while the background request completes.
			for (int i = 0; i < 100 && WDKernel.getCurrentNetworkTime().isEmpty(); i++)
				Thread.sleep(50);
			// The Date header converted to seconds since the epoch, as a decimal string.
			assertEquals("1785542400", WDKernel.getCurrentNetworkTime());
		} finally
		{
			// Restores the closed port, so later lookups again get no time.
			System.setProperty("http.proxyPort", closedPort);
			server.close();
		}
	}

	@Test
	public void messageBoxShowsTheMessage()
	{
		WDKernel.showMessageBox("Title", "Hello");
		idle();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Title", dialog.getTitle());
		assertEquals("Hello", dialog.getMessage());
	}

	@Test
	public void rateDialogOpensThePlayStoreOrCloses()
	{
		install("com.android.vending");
		// With the store app installed, the positive button opens the URL in that package and
		// closes the dialog.
		WDKernel.ShowRateDlg("Rate", "Rate us", "market://details?id=com.engine");
		idle();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent it = nextStarted();
		assertEquals("market://details?id=com.engine", it.getDataString());
		assertEquals("com.android.vending", it.getPackage());
		assertFalse(rate.isShowing());

		WDKernel.ShowRateDlg("Rate", "Rate us", "market://details?id=com.engine");
		idle();
		rate = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button only dismisses the dialog; no activity starts.
		rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertNull(nextStarted());
		assertFalse(rate.isShowing());
	}

	@Test
	public void linksOpenStoreLinksInThePlayStoreWhenInstalled()
	{
		WDKernel.ShowLink("https://example.com/page");
		Intent it = nextStarted();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("https://example.com/page", it.getDataString());
		WDKernel.ShowLink("https://play.google.com/store/apps/details?id=com.engine");
		// Without the store app, a store link opens with no package set.
		assertNull(nextStarted().getPackage());
		install("com.android.vending");
		WDKernel.ShowLink("https://play.google.com/store/apps/details?id=com.engine");
		assertEquals("com.android.vending", nextStarted().getPackage());
	}

	@Test
	public void payStoreAlerts()
	{
		WDKernel.ShowPayStore();
		idle();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Alert", dialog.getTitle());
		// The pay store does not open; the kernel only shows an alert.
		assertEquals("Is not opening...", dialog.getMessage());
	}

	@Test
	public void tipIsAToast()
	{
		WDKernel.ShowTips("Well done");
		idle();
		assertEquals("Well done", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingShowsAndHidesTheSpinner()
	{
		WDKernel.ShowLoading();
		idle();
		// After ShowLoading the spinner is the last child of the layout, hence the check on the
		// last index.
		assertEquals(View.VISIBLE, layout.getChildAt(layout.getChildCount() - 1).getVisibility());
		WDKernel.HideLoading();
		idle();
		assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
	}

	@Test
	public void deviceFacts()
	{
		assertEquals("en", WDKernel.getCurrentLanguage());
		// Robolectric's clock stands still, so the kernel's value matches a direct read.
		assertEquals(String.valueOf(SystemClock.elapsedRealtime()), WDKernel.getElapsedRealtime());
		assertTrue(WDKernel.GetDeviceMemory() > 0);
		assertEquals("googleplay", WDKernel.GetPublishPlatform());
	}

	@Test
	public void qqHooksDoNothing()
	{
		assertFalse(WDKernel.C2JIsSupportQQ());
		WDKernel.C2JLoginQQ();
		WDKernel.C2JShareQQ();
		// None of the hooks starts an activity.
		assertNull(nextStarted());
	}
}
