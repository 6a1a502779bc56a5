/*
 * Downloads the user's streak count, stores it in the user preferences and then tells local
 * listeners. Work happens only when AppUtils reports a network. A non-200 status is logged and an
 * unparsable body is dropped. A missing or non-integer "streak" field is logged and, outside debug
 * mode, reported through ErrorLogger. In each of those cases nothing is stored and no broadcast is
 * sent.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.u.ApiHost;
import com.obvivio.basic.u.HttpClient2;
import com.obvivio.basic.u.HttpResponse2;
import com.obvivio.basic.w.AppUtils;
import com.obvivio.basic.w.ErrorLogger;
import com.obvivio.basic.w.JsonUtils;
import com.obvivio.basic.w.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchStreaksIntentService extends IntentService {

	private final String tag = this.getClass().getSimpleName().toString();
	private final String streakLabel = "streak";
	
	public FetchStreaksIntentService() {
		super(FetchStreaksIntentService.class.getSimpleName());
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		AppLogger.debug(tag, "onHandleIntent called with intent action: " + action + " and extras: " + bundle);
		
		if (AppUtils.isNetworkAvailable()) {
			UserPreferences userProfile = ObvivioApp.getInstance().getUserPreferences();
			ApiHost urls = new ApiHost();
			HttpClient2 client = new HttpClient2();

			String surl = urls.getStreaksUrl() + userProfile.getUrlParams();
			AppLogger.debug(tag, "Url " + surl);
			HttpResponse2 resp = new HttpResponse2();
			// The GET runs on the IntentService worker thread, so its blocking call does not stall
			// the UI.
			resp = client.get(surl);
			if (resp.getStatusCode() != 200) {
				AppLogger.error(tag, "Error in getting streaks.");
			} else {
				String response = resp.getBody();
				AppLogger.debug(tag, "Response: " + response);
				JSONObject jobj = JsonUtils.parseJsonObject(response);
				if (jobj != null) {
					try {
						// The streak is written and committed before the broadcast below, so the
						// value is already stored when listeners hear BROADCAST_STREAKS_OBTAINED.
						userProfile
						.setStreak(jobj.getInt(streakLabel))
						.commit();
						
						// Broadcast the Streaks obtained successfully
						Intent intentBroadcast = new Intent();
						intentBroadcast.setAction("BROADCAST_STREAKS_OBTAINED");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
						
					} catch (JSONException e) {
						e.printStackTrace();
						AppLogger.error(tag, "Error in getting streaks.");
						if(!AppLogger.isDebugMode()){
							ErrorLogger.logException(e);
						}
					}
				}
			}
		}
	}
}
