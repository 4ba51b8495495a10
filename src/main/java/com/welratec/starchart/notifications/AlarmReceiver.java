/*
 * Builds and posts one notification for each alarm broadcast. onReceive reads the string, icon and
 * time extras and the data URI from the intent, creates the event channel on Android 8 and later,
 * and attaches a tap intent from CreateTapIntent. The notification id is derived from the URI and
 * the time, so separate events do not replace each other, while a repeated alarm for the same
 * event replaces its own notification.
 */
package com.welratec.starchart.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.welratec.starchart.R;

/**
 * Receives the alarms ScheduledNotificationManager sets and posts the event's notification: heading,
 * body and icon from the extras, timed at the event. Tapping it opens the app with the event's
 * starchart:// URI (the deep link); any other URI (e.g. a store page) is viewed as it is.
 */
public class AlarmReceiver extends BroadcastReceiver
{
	private static final String CHANNEL_ID = "com.welratec.starchart.events";
	
	@Override
	public void onReceive(Context iContext, Intent iIntent)
	{
		// Missing id extras read as 0, and a missing event time falls back to the time the
		// broadcast is received.
		int liHeadingTextId = iIntent.getIntExtra("com.welratec.starchart.notifications.headStringId", 0);
		int liBodyTextId = iIntent.getIntExtra("com.welratec.starchart.notifications.bodyStringId", 0);
		int liIconId = iIntent.getIntExtra("com.welratec.starchart.notifications.iconId", 0);
		long lTimeMs = iIntent.getLongExtra("com.welratec.starchart.notifications.eventTime", System.currentTimeMillis());
		Uri lUri = iIntent.getData();
		
		NotificationManager lNotificationManager = (NotificationManager)iContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification.Builder lBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Creating a channel whose id already exists leaves the user's settings for it
			// unchanged, so calling this on every alarm does not reset them.
			NotificationChannel lChannel = new NotificationChannel(CHANNEL_ID, iContext.getString(R.string.Event_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
			lNotificationManager.createNotificationChannel(lChannel);
			lBuilder = new Notification.Builder(iContext, CHANNEL_ID);
		}
		else
		{
			lBuilder = new Notification.Builder(iContext);
		}
		
		lBuilder.setSmallIcon(liIconId)
				.setContentTitle(iContext.getString(liHeadingTextId))
				.setContentText(iContext.getString(liBodyTextId))
				.setWhen(lTimeMs)
				.setAutoCancel(true)
				.setContentIntent(CreateTapIntent(iContext, lUri));
		// setShowWhen exists only from API 17 on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			lBuilder.setShowWhen(true);
		}
		
		// The URI and time tell events apart, so each event keeps its own notification.
		int liNotificationId = (String.valueOf(lUri) + "@" + lTimeMs).hashCode();
		lNotificationManager.notify(liNotificationId, lBuilder.build());
	}
	
	/**
	 * A starchart:// URI goes to the app's own StarChart activity (the one that launches the
	 * app), which reads it as a deep link; other URIs go to whatever views them.
	 */
	private static PendingIntent CreateTapIntent(Context iContext, Uri iUri)
	{
		Intent lIntent = new Intent(Intent.ACTION_VIEW, iUri);
		// The scheme is compared exactly and case-sensitively with equals; a null URI skips this
		// branch and goes out as a plain view intent.
		if (iUri != null && "starchart".equals(iUri.getScheme()))
		{
			Intent lLaunchIntent = iContext.getPackageManager().getLaunchIntentForPackage(iContext.getPackageName());
			if (lLaunchIntent != null)
			{
				// Pins the intent to the launcher activity's component, so the deep link goes to
				// this app rather than to another app registered for the scheme.
				lIntent.setComponent(lLaunchIntent.getComponent());
			}
			else
			{
				// Without a launch intent, the package alone limits which activity may take the
				// link.
				lIntent.setPackage(iContext.getPackageName());
			}
		}
		// Needed because the activity is started from a receiver's context, which has no task of
		// its own.
		lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		int liFlags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// FLAG_IMMUTABLE exists from API 23 on; it stops whoever holds the PendingIntent from
			// filling in the intent.
			liFlags |= PendingIntent.FLAG_IMMUTABLE;
		}
		// PendingIntents are matched by action, data and component, not by extras, and all of
		// these use request code 0. Notifications with the same URI therefore share one
		// PendingIntent, and FLAG_UPDATE_CURRENT keeps it up to date.
		return PendingIntent.getActivity(iContext, 0, lIntent, liFlags);
	}
}
