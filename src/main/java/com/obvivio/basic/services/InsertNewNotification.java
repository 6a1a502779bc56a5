/*
 * Stores an incoming push notification in the local notification database. The intent's extras
 * become a GCMNotification whose id is the "id" extra, whose json is the whole bundle and whose
 * time is the moment of insertion. That notification is written through NotificationDao.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.db.NotificationDao;
import com.obvivio.basic.db.NotificationDbHelper;
import com.obvivio.basic.models.GCMNotification;
import com.obvivio.basic.utils.BundleUtils;

public class InsertNewNotification extends IntentService{

	private final String TAG = this.getClass().getSimpleName().toString();
	
	public InsertNewNotification() {
		super(InsertNewNotification.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLogger.debug(TAG, "insert new notification intent called");
		Bundle extras = intent.getExtras();
		NotificationDbHelper dbHelper = NotificationDbHelper.getInstance(this);
		NotificationDao notificationDao = new NotificationDao(dbHelper.getReadableDatabase());
		GCMNotification notification = new GCMNotification();
		notification.id = extras.getString("id");
		notification.json = BundleUtils.bundleToJson(extras);
		notification.time = System.currentTimeMillis();
		notificationDao.insert(notification);
		
		// getAll loads every stored notification just to log it, so each insert also costs a full
		// read of the table.
		AppLogger.debug(TAG, "Still working  -- "+ notificationDao.getAll());
		AppLogger.debug(TAG, "the bundle received" + BundleUtils.bundleToJson(extras));
	}

}
