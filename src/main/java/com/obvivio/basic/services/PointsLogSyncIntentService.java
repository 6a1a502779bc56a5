/*
 * Downloads the user's points log and hands it to PointsLogWriter for saving. Each run reads the
 * last-sync value from preferences, builds the points-log URL from it, appends the auth parameters
 * and does one GET. Any status other than 200 ends the run, and a parseable body goes to saveLogs.
 * The static running flag spans from the first handled intent until the service is destroyed.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.JsonUtils;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsLogSyncIntentService extends IntentService
{

	private final String logTag = getClass().getSimpleName().toString();

	private PointsLogWriter pointsLogWriter;
	/**
	 * Static and public, so other code can check whether a sync is in progress. It is set at the
	 * start of each intent and cleared in onDestroy.
	 */
	public static boolean running = false;
	private UserPreferences preferences;
	private ApiHost urlBuilder;

	public PointsLogSyncIntentService()
	{
		super(PointsLogSyncIntentService.class.getSimpleName());
	}

	@Override public void onCreate()
	{
		super.onCreate();
		AppLogger.debug(logTag, "onCreate called");

		// The writer is created once per service instance and shared by every queued sync intent.
		pointsLogWriter = new PointsLogWriter(this);
		preferences = ObvivioApp.getInstance().getPreferences();
		urlBuilder = new ApiHost();
	}

	/**
	 * Starts a sync with no extras and no action, since onHandleIntent reads neither.
	 */
	public static void startSync()
	{
		ObvivioApp.getInstance().startService(
			new Intent(ObvivioApp.getInstance(), PointsLogSyncIntentService.class));
	}

	@Override protected void onHandleIntent(Intent intent)
	{
		running = true;
		if (AppUtils.canSync())
		{
			AppLogger.debug(logTag, "onHandleIntent called");
			HttpResponse2 resp = new HttpResponse2();
			HttpClient2 httpClient2 = new HttpClient2();

			// This method only reads the stored last-sync value and builds the request URL from
			// it.
			String lastSync = preferences.getPointsLogLastSync();
			String sync_url = urlBuilder.getPointsLogUrl(lastSync);

			sync_url += preferences.getAuthParams();

			resp = httpClient2.get(sync_url);

			// On a non-200 response nothing is saved, and the run ends after logging the status
			// and body.
			if (resp.getStatusCode() != 200)
			{
				AppLogger.debug(logTag,
					"Response not ok. Response code  " + resp.getStatusCode() + " Response: " +
						resp.getBody());
				return;
			}

			String response = resp.getBody();
			AppLogger.debug(logTag, "Response String: " + response);
			JSONObject json = JsonUtils.parse(response);
			if (json != null)
			{
				try
				{
					// A JSONException from saveLogs is reported and swallowed, so the service
					// still finishes normally.
					pointsLogWriter.saveLogs(json);
				} catch (JSONException e)
				{
					CrashReporter.logException(e);
					e.printStackTrace();
				}
			}
		}
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		running = false;
	}
}
