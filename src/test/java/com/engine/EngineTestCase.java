package com.engine;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Starts Main as the app starts; the tests then call WDKernel as the game's native code does. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestCase
{
	protected ActivityController<Main> controller;
	protected Main main;
	/** The engine's layout: the renderer's view, the spinner and the banner. */
	protected RelativeLayout layout;

	@Before
	public void startMain()
	{
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		// The RelativeLayout built in onCreate is the content's only child.
		layout = (RelativeLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs what the kernel posted to the main thread. */
	protected static void idle()
	{
		// Kernel calls post to the main thread, so assertions about UI need this first.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent nextStarted()
	{
		// Idles first so that posted starts have happened.
		idle();
		return shadowOf(main).getNextStartedActivity();
	}

	protected void install(String pkg)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(main.getPackageManager()).installPackage(info);
	}

	/** Installs a package with an activity that takes shares. */
	protected void installShareTool(String pkg) throws Exception
	{
		ComponentName share = new ComponentName(pkg, pkg + ".Share");
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		pm.addActivityIfNotPresent(share);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		// Matches the text/plain query that hasShareTool makes.
		filter.addDataType("text/plain");
		pm.addIntentFilterForActivity(share, filter);
	}
}
