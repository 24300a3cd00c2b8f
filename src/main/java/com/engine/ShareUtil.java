package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Shares text, with an image when there is one, as an ACTION_SEND. The share formats take
 * %1$s the app's name, %2$s the URL (given, else the game's Play Store page), %3$s the score.
 */
public class ShareUtil
{
	private static void send(Activity activity, String pkg, String text, File image)
	{
		Intent it = new Intent(Intent.ACTION_SEND);
		it.putExtra(Intent.EXTRA_TEXT, text);
		if (image != null)
		{
			// The MIME type follows the attachment, so text-only shares go to text handlers.
			it.setType("image/*");
			it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else
		{
			it.setType("text/plain");
		}
		// A null pkg leaves the target open to any app that takes ACTION_SEND.
		it.setPackage(pkg);
		activity.startActivity(it);
	}

	private static String format(Activity activity, String format, String url, String score)
	{
		if (url == null || url.length() == 0)
			url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		return String.format(format, name, url, score);
	}

	public static void shareDirect(Activity activity, String file, String text)
	{
		File image = file == null ? null : new File(file);
		// A path that is not a regular file sends the text alone.
		send(activity, null, text, image != null && image.isFile() ? image : null);
	}

	public static void share(Activity activity, String format, String score, File image)
	{
		send(activity, null, format(activity, format, null, score), image);
	}

	public static void fixtoolshare(String pkg, Activity activity, String format, String score, File image)
	{
		send(activity, pkg, format(activity, format, null, score), image);
	}

	public static void fixtoolshareurl(String pkg, String url, Activity activity, String format, String score, File image)
	{
		send(activity, pkg, format(activity, format, url, score), image);
	}

	/** Whether the package takes shares: it has an activity for ACTION_SEND. */
	public static boolean hasShareTool(Activity activity, String pkg)
	{
		// Only text/plain handlers count. An installed app without one gives false.
		Intent it = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg);
		return !activity.getPackageManager().queryIntentActivities(it, 0).isEmpty();
	}

	public static boolean hasApp(Activity activity, String pkg)
	{
		try
		{
			// True for any installed package, whether or not it takes shares.
			activity.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
