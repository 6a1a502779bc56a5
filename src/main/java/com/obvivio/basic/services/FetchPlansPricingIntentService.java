/*
 * Queues plan or upgrade-plan fetches onto the IntentService worker thread and hands each one to
 * PlansFetcher. fetchPlans and fetchUpgradePlans build an intent whose data URI is the endpoint
 * plus the user's URL parameters, with a PlansAction ordinal in the "action" extra. onHandleIntent
 * decodes that ordinal and calls the matching PlansFetcher method with the URI string. The static
 * running flag goes up when handling starts and down in onDestroy, so it stays up across all
 * queued intents.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.m.PlansFetcher;
import com.obvivio.basic.u.ApiHost;
import com.obvivio.basic.w.UserPreferences;

public class FetchPlansPricingIntentService extends IntentService {

    private final String TAG = this.getClass().getSimpleName().toString();
    /**
     * Process-wide flag: true from the first handled intent until this service is destroyed.
     */
    public static boolean running = false;

    public FetchPlansPricingIntentService() {
        super(FetchPlansPricingIntentService.class.getSimpleName());
    }

    public static void fetchPlans() {
        Intent intent = new Intent(ObvivioApp.getInstance(), FetchPlansPricingIntentService.class);
        UserPreferences profile = ObvivioApp.getInstance().getUserPreferences();
        intent.setData(Uri.parse(ApiHost.getPlansUrl() + profile.getUrlParams()));
        intent.putExtra("action", PlansAction.FETCH_PLANS.ordinal());
        ObvivioApp.getInstance().startService(intent);
    }

    public static void fetchUpgradePlans() {
        Intent intent = new Intent(ObvivioApp.getInstance(), FetchPlansPricingIntentService.class);
        UserPreferences profile = ObvivioApp.getInstance().getUserPreferences();
        intent.setData(Uri.parse(ApiHost.getUpgradePlansUrl() + profile.getUrlParams()));
        intent.putExtra("action", PlansAction.FETCH_UPGRADE_PLANS.ordinal());
        ObvivioApp.getInstance().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.running = true;
        AppLogger.debug(TAG, "onHandleIntent called");
        String url = intent.getDataString();
        // The extra holds the enum position, so PlansAction must keep the same order for sender
        // and receiver. A missing extra falls back to FETCH_PLANS, and a number outside the enum
        // range throws ArrayIndexOutOfBoundsException.
        PlansAction action = PlansAction.values()[intent.getIntExtra("action", PlansAction.FETCH_PLANS.ordinal())];
        PlansFetcher pf = new PlansFetcher();
        switch (action) {
            case FETCH_PLANS:
                pf.fetchPlans(url);
                break;
            case FETCH_UPGRADE_PLANS:
                pf.fetchUpgradePlans(url);
                break;
            default:
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        this.running = false;
    }
}
