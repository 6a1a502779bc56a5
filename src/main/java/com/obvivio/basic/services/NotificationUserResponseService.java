/*
 * Updates the seen state of one stored notification by its id on a background thread. The id and
 * seen value come from the intent. The row is read before and after updateSeen only to log it, and
 * nothing is sent over the network here.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.db.NotificationDao;
import com.obvivio.basic.db.NotificationDbHelper;

public class NotificationUserResponseService extends IntentService {
	private final String logTag = getClass().getSimpleName().toString();

	public NotificationUserResponseService() {
		super(InsertNewNotification.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		intent.getExtras();
		AppLogger.debug(logTag, "initiating NoficationUserResponseService");
		NotificationDbHelper notificationDbHelper = NotificationDbHelper
				.getInstance(this);
		SQLiteDatabase db = notificationDbHelper.getReadableDatabase();
		NotificationDao notificationDao = new NotificationDao(db);

		String id = intent.getStringExtra("id");
		// Defaults to 1 when the extra is absent, so an intent without "seen" marks the
		// notification as seen.
		int seen = intent.getIntExtra("seen", 1);
		// A missing id skips the update entirely.
		if (id != null) {
			AppLogger.debug(logTag, "BEFORE" + id);
			AppLogger.debug(logTag,
					"BEFORE " + notificationDao.getNotification(id).toString());

			notificationDao.updateSeen(id, seen);
			AppLogger.debug(logTag, "AFTER "
					+ notificationDao.getNotification(id).toString());
			AppLogger.debug(logTag,
					"Communicating with the server with id = " + id
							+ ", seen=" + seen);
		}
	}
}
