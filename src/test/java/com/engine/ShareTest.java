/*
 * Checks sharing through the kernel: ACTION_SEND intents with text and an optional image, shares
 * to a fixed package with formatted text, device queries for apps and share tools, and the social
 * page links. Those links open in the app only once the app can take shares. Formatted texts end
 * with the game's store page unless a URL is given.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/** Sharing and the social pages, through ShareUtil and the share image. */
public class ShareTest extends EngineTestCase
{
	private static final String PAGE = "https://play.google.com/store/apps/details?id=com.engine";

	private Intent nextShare()
	{
		Intent it = nextStarted();
		assertEquals(Intent.ACTION_SEND, it.getAction());
		return it;
	}

	@Test
	public void shareSendsTheTextAndImage() throws Exception
	{
		// An empty file path sends text only, with the text and URL joined as given.
		WDKernel.ShareApp("", "Play with me ", "http://u");
		Intent it = nextShare();
		assertEquals("Play with me http://u", it.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(it.getParcelableExtra(Intent.EXTRA_STREAM));
		File shot = new File(main.getCacheDir(), "shot.jpg");
		new FileOutputStream(shot).close();
		// An existing file is attached as a file URI.
		WDKernel.ShareApp(shot.getPath(), "Play with me ", "http://u");
		assertEquals(Uri.fromFile(shot), nextShare().getParcelableExtra(Intent.EXTRA_STREAM));

		WDKernel.ShowShareFromScore("120");
		it = nextShare();
		// The score format fills in the app name, the score and, with no URL given, the store
		// page.
		assertEquals("I'm playing Engine, I got new score :120 , " + PAGE, it.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = it.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attached image is an asset copied out with its content, so the file is not empty.
		assertTrue(new File(image.getPath()).length() > 0);

		WDKernel.ShareAppFixTool("com.twitter.android");
		it = nextShare();
		assertEquals("com.twitter.android", it.getPackage());
		assertEquals("I'm playing Engine, " + PAGE, it.getStringExtra(Intent.EXTRA_TEXT));
		WDKernel.ShareAppFixToolUrl("com.twitter.android", "http://u");
		assertEquals("I'm playing Engine, http://u", nextShare().getStringExtra(Intent.EXTRA_TEXT));
		Locale.setDefault(Locale.CHINA);
		WDKernel.ShareAppFixToolUrl("com.twitter.android", "http://u");
		// The share text follows the default locale, so the Chinese locale picks a different
		// format.
		assertEquals("一起来玩 Engine, http://u", nextShare().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareToolsAndAppsAreAskedOfTheDevice() throws Exception
	{
		assertFalse(WDKernel.hasShareTool("com.twitter.android"));
		assertFalse(WDKernel.HasApp("com.twitter.android"));
		install("com.twitter.android");
		// A package with no ACTION_SEND activity counts as an installed app but not as a share
		// tool.
		assertFalse(WDKernel.hasShareTool("com.twitter.android"));
		assertTrue(WDKernel.HasApp("com.twitter.android"));
		installShareTool("com.twitter.android");
		assertTrue(WDKernel.hasShareTool("com.twitter.android"));
	}

	@Test
	public void socialPagesOpenTheAppWhenInstalled() throws Exception
	{
		String[] apps = { "com.twitter.android", "com.facebook.katana", "com.google.android.apps.plus" };
		String[] web = { "https://twitter.com/#!/examplestudio", "https://facebook.com/examplestudio",
				"https://plus.google.com/100000000000000000000/" };
		String[] inApp = { "twitter://user?screen_name=examplestudio", "fb://page/100000000000000", web[2] };
		for (int i = 0; i < 3; i++)
		{
			WDKernel.OpenSNSUrl(i);
			Intent it = nextStarted();
			assertEquals(web[i], it.getDataString());
			assertNull(it.getPackage());
			// Once the app has a share activity, the link changes to its in-app form.
			installShareTool(apps[i]);
			WDKernel.OpenSNSUrl(i);
			it = nextStarted();
			assertEquals(inApp[i], it.getDataString());
			// Only the third link is bound to the app's package; the other two rely on their URI
			// scheme.
			assertEquals(i == 2 ? apps[i] : null, it.getPackage());
		}
		WDKernel.OpenSNSUrl(3);
		// An index past the three pages opens nothing.
		assertNull(nextStarted());
	}
}
