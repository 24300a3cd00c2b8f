/*
 * Checks that reminder alarms repeat, are set again at a fresh start, and post a notification that
 * reopens Main.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class AlarmTest extends EngineTestCase
{
	@Test
	public void alarmsRepeatAreSetAgainAtStartAndRemindThePlayer() throws Exception
	{
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// Startup has already scheduled one alarm with an 86400000 ms period.
		assertEquals(86400000L, alarms.getScheduledAlarms().get(0).interval);
		WDKernel.SetAlarmTime(3, 60);
		idle();
		assertEquals(2, alarms.getScheduledAlarms().size());
		Robolectric.buildActivity(Main.class).setup();
		// Starting another Main still leaves 2 alarms, so setting the stored alarms again at start
		// replaces them rather than adding to them.
		assertEquals(2, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm minute = alarms.getNextScheduledAlarm();
		// SetAlarmTime(3, 60) gives 60 × 1000 = 60000 ms, and this alarm is due next because its
		// period is the shorter one.
		assertEquals(60000L, minute.interval);

		// Firing the operation runs TimeAlarm.onReceive, which titles the notification with the
		// app label and uses the launch intent as its content.
		minute.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Engine", shadowOf(reminder).getContentTitle());
		Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), open.getComponent().getClassName());
	}
}
