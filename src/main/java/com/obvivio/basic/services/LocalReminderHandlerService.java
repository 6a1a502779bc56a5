/*
 * Shows meal-logging reminder notifications when started with one of the meal reminder actions.
 * onHandleIntent checks the action, and sendReminder works out the meal from the action's last
 * character. If that meal is already logged for today nothing is shown; otherwise a notification
 * is built whose tap and dismiss intents carry the same extras bundle. The wake lock held by
 * NotificationAlarmReceiver is released after every intent, whatever the outcome.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.LoginOptionsActivity;
import com.obvivio.basic.constants.ReminderConstants;
import com.obvivio.basic.receiver.NotificationAlarmReceiver;
import com.obvivio.basic.receiver.NotificationRemoved;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.riainsights.mealtype.MealType;
import com.obvivio.basic.utils.ReminderUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LocalReminderHandlerService extends IntentService
{
	private final String logTag = getClass().getSimpleName().toString();

	public LocalReminderHandlerService()
	{
		super(LocalReminderHandlerService.class.getSimpleName());
	}

	/**
	 * The action string itself encodes the meal type in its final character, which getMealType
	 * reads later.
	 */
	public static void startWithAction(String action)
	{
		Intent intent = new Intent(ObvivioApp.getInstance(), LocalReminderHandlerService.class);
		intent.setAction(action);
		ObvivioApp.getInstance().startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
			String action = intent.getAction();
			AppLogger.info(logTag, "onHandleIntent called with intent " + action);

			// Actions outside the meal reminder set do nothing except release the wake lock.
			if (ReminderConstants.MEAL_REMINDER_ACTIONS.contains(action))
			{
				sendReminder(action);
			}
		}
		finally
		{
			// Placed in finally so the wake lock is released even when the action is ignored or
			// building the notification throws.
			NotificationAlarmReceiver.releaseWakeLock();
		}
	}

	private void sendReminder(String action)
	{
		MealType mealType = getMealType(action);
		String mealName;
		// An unrecognised meal id falls back to the breakfast key for the logged check and the
		// extras. The notification text still says "meals." in that case.
		if (mealType == null)
		{
			mealName = MealType.BREAKFAST.getKey();
		} else
		{
			mealName = mealType.getKey();
		}

		Calendar now = CalendarUtils.getCalendar();
		SimpleDateFormat date = AppUtils.getDateFormat();
		// Today's date is formatted with the app's shared date format, so it matches the form
		// ReminderUtils.isMealLogged compares against.
		String dateString = date.format(now.getTime());
		if (ReminderUtils.isMealLogged(mealName, dateString))
		{
			// A meal already logged today gets no reminder.
			return;
		}

		String title = getReminderTitle(action);
		String text = getReminderText(action);
		// The same bundle goes on both the tap intent and the delete intent, so either path can
		// tell which meal the reminder was for.
		Bundle bundle = new Bundle();
		bundle.putString("type", "reminder");
		bundle.putString("for", "tracking");
		bundle.putString("meal_type", mealName);
		showNotification(title, text, R.drawable.hm_notification_icon, bundle);
	}

	private void showNotification(String title, String text, int smallIconResourceId, Bundle bundle)
	{
		NotificationCompat.Builder builder =
			new NotificationCompat.Builder(this)
				.setSmallIcon(smallIconResourceId)
				.setContentTitle(title)
				.setContentText(text);

		builder.setAutoCancel(true);

		builder.setColor(getResources().getColor(R.color.brand_nutrition_track));

		Intent resultIntent = new Intent(this, LoginOptionsActivity.class);
		resultIntent.putExtras(bundle);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
		// activity, so the extras always belong to the latest reminder.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
			PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(resultPendingIntent);

		// Dismissing the notification sends this broadcast to NotificationRemoved with a
		// meal-cancelled action and the same extras.
		Intent i = new Intent(this, NotificationRemoved.class);
		i.setAction("com.obvivio.ACTION_REMINDER_MEAL_CANCELLED");
		i.putExtras(bundle);

		if(i != null)
		{
			PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			AppLogger.debug(logTag, "setting delete intent with cancel flag !! ");
			builder.setDeleteIntent(pIntent);
		}
		NotificationManager mNM = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id of 0 means each new reminder replaces the one before rather than stacking.
		mNM.notify(0, builder.build());
	}

	private String getReminderTitle(String action)
	{
		String reminderTitle = null;
		// Returns null for any action outside the meal reminder set. sendReminder only calls this
		// for actions inside that set.
		if (ReminderConstants.MEAL_REMINDER_ACTIONS.contains(action))
		{
			reminderTitle = "Meal log reminder";
		}

		return reminderTitle;
	}

	/**
	 * Builds the notification text for a meal reminder action.
	 */
	private String getReminderText(String reminderAction)
	{
		String reminderText = null;
		if (ReminderConstants.MEAL_REMINDER_ACTIONS.contains(reminderAction))
		{
			MealType mealType = getMealType(reminderAction);
			// A meal type whose display name is "Lunch" gives "Its time to log your Lunch.". An
			// unknown id gives "Its time to log your meals.".
			String mealName = mealType == null ? "meals." : mealType.getDisplayName() + ".";
			reminderText = "Its time to log your " + mealName;
		}

		return reminderText;
	}

	// the last character of the reminder action identifies the meal type
	private MealType getMealType(String reminderAction)
	{
		// Only one trailing character is read, so meal ids longer than one character cannot be
		// told apart. fromId may return null, which both callers handle.
		String mealIdString = reminderAction.substring(reminderAction.length() - 1);
		AppLogger.debug(logTag, "getMealTypeForBroadcast Last char: " + mealIdString);
		return MealType.fromId(mealIdString);
	}
}
