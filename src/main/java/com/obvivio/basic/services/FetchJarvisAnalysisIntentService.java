package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.base.rest.ApiUrls2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.utils.JarvisAnalysisManager;
import com.obvivio.basic.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Fetches the nutrition analysis of a diary date (yyyy-MM-dd), keeps it in JarvisAnalysisManager and
 * broadcasts ACTION_FETCH_JARVIS_ANALYSIS_COMPLETE locally with "success" telling whether it came.
 */
public class FetchJarvisAnalysisIntentService extends IntentService {

	public static final String ACTION_COMPLETE = "com.obvivio.ACTION_FETCH_JARVIS_ANALYSIS_COMPLETE";
	public static final String EXTRA_SUCCESS = "success";
	private static final String EXTRA_DATE = "date";

	private final String logTag = getClass().getSimpleName();

	public FetchJarvisAnalysisIntentService() {
		super(FetchJarvisAnalysisIntentService.class.getSimpleName());
	}

	public static void fetchAnalysisForDate(String date) {
		ObvivioApp app = ObvivioApp.getInstance();
		Intent intent = new Intent(app, FetchJarvisAnalysisIntentService.class);
		intent.putExtra(EXTRA_DATE, date);
		app.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean success = false;
		String date = intent == null ? null : intent.getStringExtra(EXTRA_DATE);
		if (date != null) {
			String url = ApiUrls2.getBaseUrl() + "jarvis_analysis/?date=" + Uri.encode(date)
					+ ObvivioApp.getInstance().getPreferences().getAuthParams();
			HttpResponse2 resp = new HttpClient2().get(url);
			if (resp.getStatusCode() == 200) {
				JSONObject json = JsonUtils.parse(resp.getBody());
				if (json != null) {
					JarvisAnalysisManager.getInstance().setAnalysis(json);
					success = true;
				}
			} else {
				AppLogger.error(logTag, "Analysis fetch failed: " + resp.getStatusCode());
			}
		}
		Intent done = new Intent(ACTION_COMPLETE);
		done.putExtra(EXTRA_SUCCESS, success);
		LocalBroadcastManager.getInstance(this).sendBroadcast(done);
	}
}
