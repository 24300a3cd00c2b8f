package com.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The engine's activity: builds the layout with the renderer's view, creates the kernel and passes
 * the activity's lifecycle on to it.
 */
public class EngineActive extends Activity
{
	static
	{
		// Must be loaded before nativeOnVideoAdCompleted can be called.
		System.loadLibrary("game");
	}

	/** Lives in the game's native library. */
	public static native void nativeOnVideoAdCompleted(boolean isCompleted);

	private WDKernel mKernel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		// Stands in for the native renderer's GL view.
		View glView = new View(this);
		layout.addView(glView);
		setContentView(layout);
		mKernel = new WDKernel();
		// The analytics key comes from the manifest; it is null when absent.
		mKernel.create(this, layout, glView, getSettings(this).getString("analy_key"));
	}

	/** The settings that the app ships, as meta-data in its manifest. */
	static Bundle getSettings(Context context)
	{
		try
		{
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e)
		{
			// With no package info, lookups on the empty Bundle give 0 or null.
			return new Bundle();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The kernel starts and resumes after the activity does, and pauses, stops and is
		// destroyed before it.
		mKernel.onStart();
	}

	@Override
	protected void onStop()
	{
		mKernel.onStop();
		super.onStop();
	}

	@Override
	protected void onPause()
	{
		mKernel.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mKernel.onResume();
	}

	@Override
	protected void onDestroy()
	{
		mKernel.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mKernel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// When the kernel takes the key, super never sees it. The back key then asks to quit
		// rather than finishing the activity.
		return mKernel.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	static void ShowFullSceneAd()
	{
		WDKernel.ShowFullSceneAd();
	}
}
