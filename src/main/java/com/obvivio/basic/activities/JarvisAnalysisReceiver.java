package com.obvivio.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivio.basic.services.FetchJarvisAnalysisIntentService;

/**
 * Hears FetchJarvisAnalysisIntentService's local broadcast for NutritionDetailsActivity: binds the
 * fetched analysis, or reports the failure.
 */
class JarvisAnalysisReceiver extends BroadcastReceiver {

	private final NutritionDetailsActivity activity;

	JarvisAnalysisReceiver(NutritionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra(FetchJarvisAnalysisIntentService.EXTRA_SUCCESS, false)) {
			activity.bindAnalysis();
		} else {
			activity.onLoadingFailed();
		}
	}
}
