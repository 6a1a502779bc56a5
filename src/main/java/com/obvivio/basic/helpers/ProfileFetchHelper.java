/*
 * Fetches the user's profile JSON from the profile URL and loads it into a Profile object,
 * skipping the call when it is not forced and the daily sync check refuses it. fetchProfile is the
 * blocking entry point: it builds the URL, wraps the app's current profile in a helper and calls
 * fetchProfileFromUrl. fetchProfileAsync and fetchProfileSync wrap that same call for Rx and for
 * callers that need a throwing method. After a profile is applied, the helper clears the profile's
 * dirty bits, marks the sync in EventPref and posts completion events.
 */
package com.obvivio.basic.helpers;

import androidx.annotation.WorkerThread;

import com.google.gson.JsonElement;
import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.EventPref;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.base.utils.BaseSyncUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.events.ProfileFetchCompleteEvent;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.basic.utils.FacebookAnalyticsUtils;
import com.obvivio.basic.utils.JSONUtil;
import com.obvivio.basic.utils.Profile;

import io.reactivex.Completable;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;

public class ProfileFetchHelper {

    public static final String TAG = "ProfileFetchHelper";
    /**
     * The object that fetchProfileFromUrl fills from the response and commits.
     */
    public final Profile profile;

    public ProfileFetchHelper(Profile profile) {
        this.profile = profile;
    }

    /**
     * Tries to fetch profile (with an update of last fetch time)
     *
     * @param isBecomeAUser when the case of becoming a user after being a guest
     */
    @WorkerThread
    public static void fetchProfile(boolean isBecomeAUser, boolean forceFetch) {

        // Must run off the main thread because the request below is executed synchronously; its
        // boolean result is ignored here.
        ApiUrls apiUrls = new ApiUrls();
        Profile tempProfile = ObvivioApp.getInstance().getProfile();
        String profileFetchUrl = apiUrls.getProfileURL();
        new ProfileFetchHelper(tempProfile).fetchProfileFromUrl(profileFetchUrl, isBecomeAUser, forceFetch);
        // Runs whether or not the profile fetch succeeded or was skipped.
        FacebookAnalyticsUtils.checkAndInitializeFacebookSdk(null);
    }

    public static Completable fetchProfileAsync(boolean isBecomeAUser, boolean forceFetch) {
        // Nothing runs until the Completable is subscribed; an exception from the action reaches
        // the subscriber as an error.
        return Completable.fromAction(() -> fetchProfileSync(isBecomeAUser, forceFetch));
    }

    /**
     * Declared to throw Exception so it fits the action used by fetchProfileAsync; fetchProfile
     * itself throws no checked exception.
     */
    public static void fetchProfileSync(boolean isBecomeAUser, boolean forceFetch) throws Exception {
        fetchProfile(isBecomeAUser, forceFetch);
    }

    /**
     * Returns true only when a JSON object was parsed and applied; a skipped call, a network
     * error, a non-success response or a body that does not parse gives false.
     */
    public boolean fetchProfileFromUrl(String urlToProfile, boolean isBecomeAUser, boolean forceFetch) {
        EventPref eventPref = EventPref.getInstance();
        long lastProfileFetchTime = eventPref.getLastSyncTime();
        boolean canFetchProfileForToday = BaseSyncUtils.checkCanSyncForToday(lastProfileFetchTime);
        AppLogger.debug(TAG, "Fetch profile: force=" + forceFetch);
        if (forceFetch || canFetchProfileForToday) {
            Response<JsonElement> response = null;
            try {
                // execute blocks until the response arrives.
                response = UtilApi.getApiResponse(urlToProfile).execute();
            } catch (IOException | NullPointerException e) {
                // A caught error leaves response null, which falls through to the error log and
                // false.
                CrashReporter.logError(e);
            }

            String responseString = "";

            if (response != null && response.isSuccessful()) {
                JsonElement responseElement = response.body();
                if (responseElement != null) {
                    responseString = responseElement.toString();
                }
                AppLogger.debug(TAG, "Response String: " + responseString);
                JSONObject json = JSONUtil.getJSONObject(responseString);
                if (null != json) {
                    // The profile is updated before the events are posted, so listeners see the
                    // new values.
                    profile.hydrateFromJson(json);
                    if (isBecomeAUser) {
                        EventBus.getDefault().post(new BecomeUserProfileFetchSuccessEvent());
                    }
                    // Dirty bits are cleared because the local profile now holds what the server
                    // returned.
                    profile.setDirtyBit(false).commit();
                    profile.setEmailDirtyBit(false).commit();

                    // Reached only after a profile was applied, so failed and unparseable fetches
                    // do not mark a sync.
                    eventPref.markSynced();
                    new ProfileFetchCompleteEvent().post();
                    BaseAlertManager.sendAlertWithExtra("ProfileAPI", "type", "get");
                    return true;
                }
                // A successful HTTP response whose body is not a JSON object returns false without
                // the error log.
                return false;
            }
            AppLogger.e(TAG, "Error in getting fetching profile.");
        } else {
            AppLogger.debug(TAG, "Fetch profile: skipping, one call per day");
        }

        return false;
    }

    /**
     * Empty marker event, posted only when the fetch was made for a guest becoming a user.
     */
    public static class BecomeUserProfileFetchSuccessEvent {
    }
}
