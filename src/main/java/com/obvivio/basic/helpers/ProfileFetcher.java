/*
 * Downloads the user profile on the calling thread and copies it into the shared Profile, at most
 * once per day unless forced. fetchProfileNow builds the profile URL and a fetcher over the app's
 * Profile, runs fetchProfile, then runs the Facebook SDK initialisation check.
 * fetchProfileCompletable wraps the same work in an RxJava Completable. On success fetchProfile
 * hydrates the profile, may post ProfileUpdatedEvent, clears both dirty bits, marks the sync time
 * and runs an ExpertRefreshEvent.
 */
package com.obvivio.basic.helpers;

import androidx.annotation.WorkerThread;

import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.SyncTimeUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.basic.utils.FacebookAnalyticsUtils;
import com.obvivio.basic.utils.JSONUtil;
import com.obvivio.basic.utils.Profile;

import java.io.IOException;

import app.ui.events.ExpertRefreshEvent;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ProfileFetcher {
    private static final String TAG = "h2";
    private final Profile profile;

    public ProfileFetcher(Profile profile) {
        this.profile = profile;
    }

    @WorkerThread
    public static void fetchProfileNow(boolean postEvent, boolean force) {

        ApiUrls apiUrls = new ApiUrls();
        ProfileFetcher profileFetcher = new ProfileFetcher(ObvivioApp.getInstance().getProfile());
        String urlString = apiUrls.getProfileURL();
        profileFetcher.fetchProfile(urlString, postEvent, force);

        FacebookAnalyticsUtils.checkAndInitializeFacebookSdk(null);
    }

    public static io.reactivex.Completable fetchProfileCompletable(boolean postEvent, boolean force) {
        // fromAction runs nothing until subscription, and each subscription repeats the whole
        // fetch.
        return io.reactivex.Completable.fromAction(() -> fetchProfileNow(postEvent, force));
    }

    /**
     * Returns true only when a profile object was parsed and applied; a skipped, failed or
     * unparsable fetch returns false.
     */
    public boolean fetchProfile(String urlString, boolean postEvent, boolean force) {
        LastSyncPreference syncPref = LastSyncPreference.getInstance();
        final long lastTs = syncPref.getProfileSyncLastTs();
        boolean checkCanSync = SyncTimeUtils.checkCanSyncForToday(lastTs);
        AppLogger.debug(TAG, "Fetch profile: force=" + force);
        // checkCanSyncForToday decides from the last profile sync time, and force bypasses that
        // check.
        if (!force && !checkCanSync) {
            AppLogger.debug(TAG, "Fetch profile: skipping, one call per day");
            return false;
        }

        Response<com.google.gson.JsonElement> apiRepsonse = null;
        try {
            apiRepsonse = UtilApi.getApiResponse(urlString).execute();
        } catch (IOException | NullPointerException e) {
            CrashReporter.logError(e);
        }

        if (apiRepsonse != null && apiRepsonse.isSuccessful()) {
            String result = "";
            com.google.gson.JsonElement object = apiRepsonse.body();
            if (object == null) {
                result = "";
            } else {
                result = object.toString();
            }

            AppLogger.debug(TAG, "Response String: " + result);
            JSONObject profileObject = JSONUtil.getJSONObject(result);

            // An empty or unparsable body returns before the profile, dirty bits or sync time are
            // touched, so the once-per-day check still sees the old sync time.
            if (profileObject == null) {
                return false;
            }

            profile.hydrateFromJson(profileObject);

            // The event is posted before the dirty bits are cleared and the sync time is marked.
            if (postEvent) {
                EventBus.getDefault().post(new ProfileUpdatedEvent());
            }

            profile.setDirtyBit(false).commit();
            profile.setEmailDirtyBit(false).commit();
            syncPref.markProfileSynced();
            new ExpertRefreshEvent().execute();
            EventLogger.logEventWithParam("ProfileAPI", "type", "get");
            return true;
        } else {
            AppLogger.info(TAG, "Error in getting fetching profile.");
        }

        return false;
    }

    /**
     * Carries no data; subscribers react to its type alone.
     */
    public static class ProfileUpdatedEvent {
    }
}
