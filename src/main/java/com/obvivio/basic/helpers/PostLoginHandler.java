/*
 * Runs the bookkeeping after a login or signup succeeds: it refreshes the profile, sets
 * onboarding, medical and sync flags depending on whether registration is done, stores any
 * referral code, sends analytics and clears webview cookies and storage. onLoginSuccess is the
 * public entry and delegates to the private handler.
 */
package com.obvivio.basic.helpers;

import obvivio.workoutsync.SessionSyncHelper;

import app.calnero.HmePrefClearer;

import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.OnboardingPreferences;
import com.obvivio.basic.referral.ReferralUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference;
import com.obvivio.trackers.medicine_v2.domain.MedicineV2MigrationSyncManager;

import app.userattr.UserAttributeSync;

import app.featureflags2.FeatureFlagPreferences;

public class PostLoginHandler {
    private void handleLoginSuccess(String referralCode, boolean isSignUp) {
        ObvivioUtils.refreshProfileAndExtras(true, !isSignUp);

        ObvivioApp app = ObvivioApp.getInstance();
        HmePref pref = HmePref.getInstance();
        Profile profile = app.getProfile();
        boolean isProfileSetupDone = profile.isRegistrationDone();

        // The branch depends on the registration state of the profile read just after the refresh
        // call.
        if (isProfileSetupDone) {
            OnboardingPreferences.getInstance().setOnboardStarted(false);
            // If user is Medical
            if (profile.isMedicalUser()) {
                // Show Medical Splash
                PrefUtil.instance().setShowMedicalSplash(true);
            }

            // The ob URL login flag ends up true only for a returning login (not a signup) whose
            // registration is done; the else branch always sets it false.
            pref.setObUrlLoginFlag(!isSignUp);

            // The medicine migration sync is triggered only while the feature flag is on and the
            // migration is not yet done.
            if (FeatureFlagPreferences.getInstance().getMedicineTracker()
                    && !MedicineTrackerPreference.getInstance().isMigrationDone()) {
                MedicineV2MigrationSyncManager.triggerBackgroundSyncIfNeeded();
            }
        } else {
            // Registration not done: clear the saved preferences
            HmePrefClearer.markReminderEligible(BaseHmePref.getInstance());
            pref.setObUrlLoginFlag(false);

            new SessionSyncHelper().setFirstTimeSynced(true);
        }

        // Only a non-empty referral code is saved.
        if(ObvivioUtils.isNotEmpty(referralCode)) {
            ReferralUtils.INSTANCE.saveReferralCode(referralCode);
        }

        CleverTapUtils.sendSuccessEventForLoginSignup();
        UserAttributeSync.fetchFirebaseInstanceId(app);

        // Web cookies and storage are cleared on every login, in both branches.
        ObvivioUtils.clearWebviewCookies();
        ObvivioUtils.clearAllWebStorage();
    }

    public void onLoginSuccess(String referralCode, boolean isSignUp) {
        handleLoginSuccess(referralCode, isSignUp);
    }
}
