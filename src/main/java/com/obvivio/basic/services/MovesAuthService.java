/*
 * Completes a Moves connection by calling the given authorization URL with the app's redirect URI
 * and the user's auth parameters. A 200 response with a parseable JSON body marks Moves as
 * connected and no longer pending in preferences, then sends a local broadcast. Any other outcome
 * leaves preferences untouched and sends nothing.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.JsonUtils;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONObject;

public class MovesAuthService extends IntentService {
	private final String logTag = getClass().getSimpleName().toString();
	/**
	 * Both fields are set when the service object is constructed, so preferences come from the app
	 * singleton at that moment.
	 */
	ApiHost urlBuilder = new ApiHost();
	UserPreferences preferences = ObvivioApp.getInstance().getPreferences();

	public MovesAuthService() {
		super(MovesAuthService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (AppUtils.canSync()) {
			HttpResponse2 resp = new HttpResponse2();
			HttpClient2 httpClient2 = new HttpClient2();

			Bundle bundle = intent.getExtras();
			String url = bundle.getString("url");
			// The redirect parameter starts with '&', so the passed URL must already contain a
			// query string.
			String sync_url = url + "&redirect_uri=" + urlBuilder.getMovesRedirectUri();
			sync_url += preferences.getAuthParams();
			resp = httpClient2.get(sync_url);
			AppLogger.info(logTag, "::Response Code::" + resp.getStatusCode());

			if (resp.getStatusCode() == 200) {
				JSONObject jsonObject = JsonUtils.parse(resp.getBody());
				if (jsonObject != null) {
					// Both flags are committed together before the broadcast, so receivers see the
					// connected state.
					preferences.setMovesAuthPending(false).setMovesConnected(true).commit();
					Intent i = new Intent();
					i.setAction("com.obvivio.BROADCAST_CONNECTED_TO_MOVES");
					LocalBroadcastManager.getInstance(this)
							.sendBroadcast(i);
				}
			}
		}
	}

	/**
	 * The URL travels as the "url" extra, which onHandleIntent reads without a null check.
	 */
	public static void startAuthorization(Context context, String url) {
		Intent intent = new Intent(context, MovesAuthService.class);
		intent.putExtra("url", url);
		context.startService(intent);
	}
}
