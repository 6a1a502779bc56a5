/*
 * Fetches a diet or workout plan in an IntentService and then signals listeners to refresh.
 * enqueuePlanFetch packs the plan type's ordinal, the UI flag and a URL from PlanUrlBuilder into
 * the intent. handlePlanRefresh decodes these on the worker thread, fetches and saves the plan
 * through MyPlanHelper, and broadcasts for the type. The static fields isHandlingRefresh and
 * calledFromUi are shared between the handler and broadcastPlanUpdate.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.MyPlanHelper;
import com.obvivio.basic.plans.PlanUrlBuilder;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ObjectivesUtils.MyPlanType;
import com.obvivio.basic.utils.Profile;

public class FetchNewMyPlanIntentService extends IntentService {
    private final String simpleName = getClass().getSimpleName();

    /**
     * Set at the start of each handled intent and cleared in onDestroy, which IntentService
     * reaches only after its queue has drained.
     */
    public static boolean isHandlingRefresh;
    /**
     * Holds the value from the most recent intent, which broadcastPlanUpdate passes into
     * DietPlanFetchEvent.
     */
    private static boolean calledFromUi;

    public FetchNewMyPlanIntentService() {
        super(FetchNewMyPlanIntentService.class.getSimpleName());
    }

    public static void fetchPlan(MyPlanType type) {
        enqueuePlanFetch(type, false);
    }

    public static void enqueuePlanFetch(MyPlanType type, boolean isCalledFromUi) {
        Intent fetchIntent = new Intent(ObvivioApp.getInstance(), FetchNewMyPlanIntentService.class);
        Profile profile = ObvivioApp.getInstance().getProfile();
        // The type is passed as an ordinal and decoded with values()[ordinal], so both sides rely
        // on the same enum order.
        fetchIntent.putExtra("type", type.ordinal());
        fetchIntent.putExtra("is_called_from_ui", isCalledFromUi);
        fetchIntent.setData(Uri.parse(PlanUrlBuilder.getPlanUrl(profile, type)));
        ObvivioApp.getInstance().startService(fetchIntent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        handlePlanRefresh(this, intent);
    }

    public static void handlePlanRefresh(Context context, Intent intent) {
        AppLogger.logInfo("Refresh", "Handling diet plan refresh");
        isHandlingRefresh = true;
        if (intent == null) {
            return;
        }
        String url;

        MyPlanType type;
        try {
            url = intent.getDataString();
            // A missing type extra yields -1, and the index exception is caught and logged, so no
            // broadcast is sent.
            int ordinal = intent.getIntExtra("type", -1);
            type = MyPlanType.values()[ordinal];
            calledFromUi = intent.getBooleanExtra("is_called_from_ui", false);
        } catch (Exception e1) {
            CrittericismUtils.logHandledException(e1);
            return;
        }

        // When runService() is false the fetch is skipped, but listeners are still notified.
        if (!ObvivioUtils.runService()) {
            broadcastPlanUpdate(context, type);
            return;
        }

        try {
            new MyPlanHelper().fetchAndSavePlan(url, type);
        } catch (Exception e1) {
            CrittericismUtils.logHandledException(e1);
        }

        broadcastPlanUpdate(context, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isHandlingRefresh = false;
    }

    private static void broadcastPlanUpdate(Context context, MyPlanType type) {
        // Diet sends the plans broadcast plus DietPlanFetchEvent. Every other type sends only the
        // Workout broadcast.
        if (MyPlanType.Diet == type) {

            Intent receiverIntent = new Intent();
            receiverIntent.setAction("plans");
            context.sendBroadcast(receiverIntent);
            new com.obvivio.basic.events.DietPlanFetchEvent(calledFromUi).publish();
        } else {

            Intent workoutIntent = new Intent();
            workoutIntent.setAction("Workout");
            context.sendBroadcast(workoutIntent);
        }
    }
}
