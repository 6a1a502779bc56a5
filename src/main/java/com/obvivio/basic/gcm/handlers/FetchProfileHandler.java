/*
 * Handles the "fetch_profile" push for a signed-in user by submitting the boolean flag to a
 * DebouncedValve owned by this handler instance. The valve's listener ignores the submitted value
 * and runs runProfileFetch, which logs an event, enqueues a profile fetch job and fetches
 * kill-switch data. Every push therefore reaches the network only through the valve, never
 * directly from dispatchBundle.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.base.AppLogger;
import com.obvivio.base.rx.DebouncedValve;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils;
import com.obvivio.basic.services.ProfileFetchJobIntentService;

public class FetchProfileHandler extends VersionGatedBundleHandler {
    private static final String TAG = "e0";
    private DebouncedValve<Boolean> profileFetchTrigger;

    /**
     * Built on the first dispatch and then reused by the same handler instance, so the listener is
     * attached exactly once.
     */
    private DebouncedValve<Boolean> getProfileFetchTrigger() {
        if (profileFetchTrigger == null) {
            profileFetchTrigger = new DebouncedValve<>(TAG);
            profileFetchTrigger.setListener(aBoolean -> runProfileFetch());
        }
        return profileFetchTrigger;
    }

    /**
     * Uses the application instance rather than the dispatch Context, so the fetch does not depend
     * on the caller's context.
     */
    private static void runProfileFetch() {
        EventLogger.logEvent("GcmProfileFetch");
        ProfileFetchJobIntentService.enqueueProfileFetch(ObvivioApp.getInstance(), false, true);
        FeatureAvailabilityUtils.fetchKillSwitchData();
    }

    @Override
    public String getName() {
        return "fetch_profile";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isFixChecked) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        AppLogger.debug(TAG, "performAction: Gcm request received");
        getProfileFetchTrigger().submit(isFixChecked);
    }
}
