/*
 * Schedules repeating reminder alarms and posts a notification when one fires. Each alarm's period
 * in seconds is stored in private preferences under its id as a string. SetAlarm stores and
 * schedules, ClearTimeAlarm cancels every stored id, and SetTimeAlarm schedules every stored one
 * again from the current time.
 */
package com.engine;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.Map;

/**
 * Repeating alarms that remind the player to come back; each alarm's id and period in seconds are
 * kept so that they can be cleared and set again at the next start.
 */
public class TimeAlarm extends BroadcastReceiver
{
	private static SharedPreferences getAlarms(Context context)
	{
		return context.getSharedPreferences("TimeAlarm", Context.MODE_PRIVATE);
	}

	private static PendingIntent getAlarmIntent(Context context, int id)
	{
		// The id is the request code, so the same id with FLAG_UPDATE_CURRENT yields the same
		// PendingIntent. Setting that id again replaces its alarm, and cancel() finds it.
		return PendingIntent.getBroadcast(context, id, new Intent(context, TimeAlarm.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static void setRepeating(Context context, int id, int seconds)
	{
		// The long literal keeps the multiplication in long arithmetic; for example 60 seconds
		// gives 60000 ms, and the first firing comes one period from now.
		long interval = seconds * 1000L;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval,
				getAlarmIntent(context, id));
	}

	public static void SetAlarm(Context context, int id, int seconds)
	{
		getAlarms(context).edit().putInt(String.valueOf(id), seconds).commit();
		setRepeating(context, id, seconds);
	}

	public static void ClearTimeAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// This only cancels: the stored entries remain, so SetTimeAlarm can schedule them again
		// later.
		for (String id : getAlarms(context).getAll().keySet())
		{
			am.cancel(getAlarmIntent(context, Integer.parseInt(id)));
		}
	}

	public static void SetTimeAlarm(Context context)
	{
		for (Map.Entry<String, ?> alarm : getAlarms(context).getAll().entrySet())
		{
			// The value is cast to Integer because SetAlarm stores it with putInt.
			setRepeating(context, Integer.parseInt(alarm.getKey()), (Integer) alarm.getValue());
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		ApplicationInfo info = context.getApplicationInfo();
		CharSequence name = info.loadLabel(context.getPackageManager());
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(info.icon)
				.setContentTitle(name)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is always 0, so each new reminder replaces the previous one.
		nm.notify(0, notification);
	}
}
