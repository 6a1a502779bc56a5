/*
 * Turns a "fetch_profile" push into a profile and feature-availability refresh for signed-in
 * users. performAction pushes the payload flag into a lazily built DebouncedEmitter, and that
 * emitter's observer calls onFetchRequested, which runs fetchProfileAndRefresh.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.base.AppLogger;
import com.obvivio.base.rx.DebouncedEmitter;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.services.ProfileFetchJobIntentService;

public class ProfileFetchGCMHandler extends AbstractNonNotificationHandler {

    public static final String TAG = "ProfileFetchGCMHandler";
    public DebouncedEmitter<Boolean> profileFetchSubject;

    /**
     * The forceUpdate value does not change what runs; each call takes the same refresh path.
     */
    public static void onFetchRequested(Boolean forceUpdate) {
        fetchProfileAndRefresh();
    }

    /**
     * Each call logs an analytics event, then starts the profile job service, then requests
     * feature availability, in that order.
     */
    public static void fetchProfileAndRefresh() {
        BaseAlertManager.sendEvent("GcmProfileFetch");
        ProfileFetchJobIntentService.start(ObvivioApp.getInstance(), false, true);
        FeatureAvailabilityUtils.fetchFeatureAvailability();
    }

    @Override
    public String getType() {
        return "fetch_profile";
    }

    @Override
    public void performAction(Context context, Bundle bundle, boolean isDataPayload) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn())
            return;

        AppLogger.log(TAG, "performAction: Gcm request received");

        getProfileFetchSubject().emit(isDataPayload);
    }

    /**
     * The emitter is created and subscribed only while the field is null. Repeated pushes
     * therefore reuse one emitter with a single observer instead of stacking observers.
     */
    public final DebouncedEmitter<Boolean> getProfileFetchSubject() {
        if (profileFetchSubject == null) {
            profileFetchSubject = new DebouncedEmitter<>(TAG);
            profileFetchSubject
                    .observe(ProfileFetchGCMHandler::onFetchRequested);
        }
        return profileFetchSubject;
    }
}
