package com.engine;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil
{
	/**
	 * Copies the asset to the app's external cache, where the share target can read it; null when
	 * the asset is missing or can't be copied.
	 */
	public static File getShareFileFromAsset(Activity activity, String name)
	{
		// The copy overwrites any earlier file of the same name. Each share takes a fresh copy.
		File file = new File(activity.getExternalCacheDir(), name);
		try
		{
			InputStream in = activity.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// read() returns -1 at the end, and the loop stops there.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return file;
		} catch (IOException e)
		{
			// A partly written file may be left behind; callers only see null.
			return null;
		}
	}
}
