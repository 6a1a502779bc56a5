package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.JarvisAnalysis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the last nutrition analysis fetched from the server (FetchJarvisAnalysisIntentService) and
 * keeps its JSON as a backup, so the analysis screen can show it again without a network.
 */
public class JarvisAnalysisManager {

	private static final String FILE = "jarvis_analysis";
	private static final String KEY_LAST = "last_analysis";

	private static JarvisAnalysisManager instance;

	private JarvisAnalysis analysis;

	public static synchronized JarvisAnalysisManager getInstance() {
		if (instance == null) {
			instance = new JarvisAnalysisManager();
		}
		return instance;
	}

	/** The last analysis fetched, or the backed-up one; null when there is none. */
	public synchronized JarvisAnalysis getAnalysis() {
		if (analysis == null) {
			String json = prefs().getString(KEY_LAST, null);
			if (json != null) {
				try {
					analysis = new JarvisAnalysis(new JSONObject(json));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return analysis;
	}

	/** Keeps a freshly fetched analysis (the server's JSON) and backs it up. */
	public synchronized void setAnalysis(JSONObject json) {
		analysis = new JarvisAnalysis(json);
		prefs().edit().putString(KEY_LAST, json.toString()).apply();
	}

	private static SharedPreferences prefs() {
		return ObvivioApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}
}
