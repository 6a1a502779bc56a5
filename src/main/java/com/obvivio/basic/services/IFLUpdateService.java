/*
 * Refreshes two IFL payloads from the server. Each is requested with the user's IFL parameter plus
 * URL parameters, and its raw response body is saved into its own preference. onHandleIntent
 * fetches the first payload and fetches the second only if the first succeeded. It broadcasts the
 * IFL_UDPATED action only when both succeeded.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.u.ApiHost;
import com.obvivio.basic.u.HttpClient2;
import com.obvivio.basic.u.HttpResponse2;
import com.obvivio.basic.w.AppUtils;
import com.obvivio.basic.w.IflFirstPreference;
import com.obvivio.basic.w.IflSecondPreference;
import com.obvivio.basic.w.UserPreferences;

public class IFLUpdateService extends IntentService {

	private final String tag = this.getClass().getSimpleName().toString();
	private ApiHost apiUrls = new ApiHost();
	private UserPreferences userProfile = ObvivioApp.getInstance().getUserPreferences();

	public IFLUpdateService() {
		super(IFLUpdateService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLogger.debug(tag, "onHandleIntent called.");
		if (AppUtils.isNetworkAvailable()) {
			boolean successFirst = updateIflFirst();
			// The && skips the second request when the first fails. If the first succeeds and the
			// second fails, the new first payload stays saved but no broadcast is sent.
			boolean successSecond = successFirst && updateIflSecond();
			if (successFirst && successSecond) {
				Intent broadcastIntent = new Intent();
				broadcastIntent
				.setAction("com.obvivio.basic.services.IFLUpdateService.IFL_UDPATED");
				LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
			}
		}		
	}

	private boolean updateIflFirst() {
		String url = apiUrls.getIflFirstUrl(userProfile.getIflParam())
		        + userProfile.getUrlParams();
		HttpClient2 client = new HttpClient2();
		HttpResponse2 resp = new HttpResponse2();
		resp = client.get(url);

		if (resp.getStatusCode() != 200) {
			AppLogger.error(tag, "Error in getting food advice.");
			return false;
		} else {
			String response = resp.getBody();
			// The body is stored as received, without parsing, so any 200 reply replaces the saved
			// payload.
			new IflFirstPreference().save(response);
			return true;
		}
	}

	private boolean updateIflSecond() {
		String url = apiUrls.getIflSecondUrl( userProfile.getIflParam())
		        + userProfile.getUrlParams();

		HttpClient2 client = new HttpClient2();
		HttpResponse2 resp = new HttpResponse2();
		resp = client.get(url);

		if (resp.getStatusCode() != 200) {
			AppLogger.error(tag, "Error in getting food advice.");
			return false;
		} else {
			String response = resp.getBody();
			new IflSecondPreference().save(response);
			return true;
		}
	}
}
