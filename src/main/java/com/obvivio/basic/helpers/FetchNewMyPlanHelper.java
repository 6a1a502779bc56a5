/*
 * Fetches the signed-in user's diet plan from the server and stores it in the diet plan
 * preferences. syncDietPlanAsynchronously runs fetchDietPlan inside a Single on the app's
 * schedulers. fetchDietPlan builds the URL from the session username and passes it to
 * syncDietPlanFromUrl. That method makes a blocking request, saves the PDF URL on every parsed
 * response, and replaces the stored plan only when the server's last-updated timestamp differs
 * from the stored one. A true result then publishes a DietPlanUpdatedEvent carrying the caller's
 * flag.
 */
package com.obvivio.basic.helpers;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.obvivio.base.AppLogger;
import com.obvivio.base.rx.BaseSingleObserverAdapter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.UserSession;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.diet_plan.DpUtils;
import com.obvivio.basic.events.DietPlanUpdatedEvent;
import com.obvivio.basic.persistence.DietPlanPreference;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.utils.DietPlanUtils;
import com.obvivio.basic.utils.JSONUtil;

import io.reactivex.Single;

import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Helper Class used for fetching pdf url and dietplan in background of application
 */

public class FetchNewMyPlanHelper {

    /**
     * The event is published only when the fetch returns true, and notify is passed into it
     * unchanged.
     */
    public static void syncDietPlanAsynchronously(boolean notify) {
        Single.fromCallable(FetchNewMyPlanHelper::fetchDietPlan)
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(new BaseSingleObserverAdapter<Boolean>() {
                    @Override
                    public void onSuccess(@NonNull Boolean isSuccess) {
                        super.onSuccess(isSuccess);
                        if (isSuccess) {
                            notifyDietPlanUpdated(notify);
                        }
                    }
                });
    }

    /**
     * If building the URL throws, the exception is logged as handled and false is returned without
     * any network call.
     */
    public static boolean fetchDietPlan() {
        UserSession session = ObvivioApp.getInstance().getUserSession();
        String url;
        try {
            url = ApiUrls.getDietPlanUrl(session.getUsername());
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
            return false;
        }

        return syncDietPlanFromUrl(url);
    }

    /**
     * execute() blocks the calling thread, so call this off the main thread as the async path
     * does. It returns false on an IOException or a non-successful status, but returns true once a
     * response arrives, even if parsing then fails.
     */
    public static boolean syncDietPlanFromUrl(String url) {
        Response<JsonElement> syncReponse = null;
        try {
            syncReponse = UtilApi.getApiResponse(url).execute();
        } catch (IOException e) {
            CrashReporter.logException(e);
        }

        if (syncReponse == null || !syncReponse.isSuccessful()) {
            // request failed return false
            return false;
        } else {
            // request was successful
            JsonElement element = syncReponse.body();
            // A null body becomes "", which makes new JSONObject throw. That exception is caught
            // below, so the method still returns true and leaves stored data untouched.
            String jsonData = element == null ? "" : element.toString();

            DietPlanPreference preference = DietPlanPreference.getInstance();

            try {
                JSONObject jsonObject = new JSONObject(jsonData);

                long lastUpdateTime = getDateMillisFromJson(jsonObject, "last_updated_at");
                // The PDF URL is saved before the timestamp check, so it refreshes even when the
                // plan itself is unchanged. A missing key stores "".
                String url1 = jsonObject.optString("pdf_url", "");
                preference.setPdfUrl(url1);

                // An unparseable date gives -1, so a plan previously saved with -1 is skipped as
                // well.
                if (lastUpdateTime == preference.getLastUpdatedTime()) {
                    AppLogger.debug("debug-dietplan", "Skipping diet plan update, since no data change");
                    return true;
                }

                // The array is read before the clears, so a missing "objects" key throws before
                // any existing plan data is wiped.
                JSONArray planArray = jsonObject.getJSONArray("objects");
                DietPlanUtils.clearDietPlanPreference();
                DpUtils.Companion.clearDietPlanData();

                // The sync time is recorded only when new plan data is actually stored. The
                // timestamp saved with the plan becomes the value compared against on the next
                // sync.
                preference.setLastSyncTime(System.currentTimeMillis());
                preference.setDietPlan(planArray.toString(), lastUpdateTime)
                        .applyChanges();

                boolean isAutoGenerated = jsonObject.optBoolean("is_auto_generated", false);
                ProfileExtrasPref.getInstance().setDietPlanAutoGenerated(isAutoGenerated)
                        .applyChanges();

            } catch (JSONException e) {
                CrashReporter.logHandledException(e);
            }
            return true;
        }
    }

    /**
     * Returns -1 when the ISO date string cannot be parsed into a Date.
     */
    public static long getDateMillisFromJson(@NonNull JSONObject planObject, @NonNull String key) {
        String lastUpdatedAt = JSONUtil.getString(planObject, key);

        Date date = DateUtils2.getDateFromISOFormatDateString(lastUpdatedAt);

        return date != null ? date.getTime() : -1;
    }

    public static void notifyDietPlanUpdated(boolean userClick) {
        postDietPlanUpdatedEvent(userClick);
    }

    public static void postDietPlanUpdatedEvent(boolean userClick) {
        new DietPlanUpdatedEvent(userClick).publish();
    }
}
