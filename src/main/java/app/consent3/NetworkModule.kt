/*
 * Decides, for a given activity, whether to open the consent screen or, while the user is still
 * inside a skip window, only refresh the consent screen config in the background. showSeekConsent
 * is the entry point. It checks sign-in and the feature flag, filters out excluded activities,
 * then calls isWithinSkipDays with the stored skip timestamp and day count to pick one path. The
 * refresh path builds a repository with createConsentRepository. After a successful fetch,
 * markSkipped stores the sync time, which checkAndFetchScreenConfig reads on its next call to
 * limit how often it fetches.
 */
package app.consent3

import com.obvivio.basic.consent.data.repository.ConsentRepository
import android.app.Activity
import androidx.annotation.VisibleForTesting
import app.consent2.ConsentScreenConfig
import app.consent4.ConsentApiBuilder
import app.consent4.ConsentApiSource
import app.featureflags2.FeatureFlagPreferences
import app.schedulers.android.MainScheduler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.LogoutDialogActivity
import com.obvivio.basic.activities.DeleteWebViewActivity
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.consent.presentation.ui.SeekConsentActivity
import com.obvivio.basic.medical.MedicalBrandingActivity
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.whats_new.WhatsNewActivity
import com.obvivio.settings.AppVersionActivity
import com.obvivio.settings.SettingsActivity
import schedulers.IoScheduler
import java.util.TimeZone

object NetworkModule {
    // Refreshes the consent screen config at most once per day.
    private fun checkAndFetchScreenConfig(consentSharedPreference: ConsentApiBuilder) {
        // Reads the time of the last config sync, which markSkipped writes, not the consent skip
        // time.
        val lastScreenConfigTs = consentSharedPreference.getLastSkippedConfigSyncTs()
        IxtevoLogger.debug("debug-consent","checkAndFetchScreenConfig: last=$lastScreenConfigTs")
        val shouldFetchFromServer = SyncTimeUtils.checkCanSyncForToday(lastScreenConfigTs)
        if (shouldFetchFromServer) {
            // The timestamp is written inside map, so it is stored only after getScreenConfig
            // emits a config; a failed fetch leaves it unchanged and the next call tries again.
            // ignoreElement drops the config itself. The work is subscribed on
            // IoScheduler.computation() and observed on the main thread.
            createConsentRepository(consentSharedPreference).getScreenConfig()
                .map { markSkipped(consentSharedPreference, it) }
                .ignoreElement()
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(CompletableCallback())
        }
    }

    /**
     * Used as a side effect inside the Rx chain: it records the current time as the last config
     * sync and passes the config through unchanged.
     */
    private fun markSkipped(consentSharedPreference: ConsentApiBuilder, screenConfig: ConsentScreenConfig): ConsentScreenConfig {
        consentSharedPreference.setLastSkippedConfigSyncTs(System.currentTimeMillis())
        return screenConfig
    }

    private fun isEligibleActivity(activity: Activity): Boolean {
        // `!is` also matches subclasses, so any activity extending one of these eight types is
        // excluded as well.
        return activity !is SettingsActivity &&
                activity !is WebViewActivityv2 &&
                activity !is AppVersionActivity &&
                activity !is LogoutDialogActivity &&
                activity !is LaunchActivity &&
                activity !is MedicalBrandingActivity &&
                activity !is WhatsNewActivity &&
                activity !is DeleteWebViewActivity
    }


    @JvmStatic
    fun showSeekConsent(activity: Activity, consentSharedPreference: Lazy<ConsentApiBuilder>, faPreference: FeatureFlagPreferences) {
        val appPrefs = ObvivioApp.getInstance().profile
        val isConsentFlowEnabled = faPreference.termsConsentExistingUserV2
        // Signed-out users and a disabled flag return before anything else, so the lazy builder is
        // never resolved for them.
        if (!appPrefs.isSignedIn || !isConsentFlowEnabled) {
            return
        }
        if (isEligibleActivity(activity)) {
            // The Lazy is read only here, after the cheaper checks, so the builder is created only
            // for eligible activities.
            val consentSharedPreference2 = consentSharedPreference.value
            val lastSkippedTs = consentSharedPreference2.getLastSkippedTs()
            val withinSkipDays = isWithinSkipDays(
                consentSharedPreference2.getSkipForDays(),
                lastSkippedTs
            )

            // A stored skip timestamp of zero or less makes isWithinSkipDays false, so a user who
            // never skipped goes straight to SeekConsentActivity.
            if (withinSkipDays) {
                checkAndFetchScreenConfig(consentSharedPreference2)
            } else {
                activity.startActivity(SeekConsentActivity.createIntent(activity))
            }
        }
    }

    // True while fewer than skipDayCount calendar days have passed since the last skip.
    @VisibleForTesting
    fun isWithinSkipDays(
        skipDayCount: Int,
        lastSkippedTs: Long,
        currentTimeInMs: Long = System.currentTimeMillis(),
        timezone: TimeZone = TimeZone.getDefault()
    ): Boolean {
        // A non-positive timestamp means no skip was recorded. The time and timezone parameters
        // default to now and the device zone, so callers can fix both.
        if (lastSkippedTs <= 0L) {
            return false
        }

        val difference = CalendarUtils.getDateDifference(lastSkippedTs, currentTimeInMs, timezone)
        // Example: with skipDayCount 3 and a difference of 2, 2 < 3 returns true and the skip
        // still holds; at a difference of 3 it returns false. A skipDayCount of 0 gives false for
        // any difference of zero or more.
        return difference < skipDayCount
    }

    /**
     * Builds a new authorized Retrofit ConsentApiSource on each call and pairs it with the given
     * builder and the shared FeatureFlagPreferences.instance.
     */
    fun createConsentRepository(consentSharedPreference: ConsentApiBuilder): ConsentRepository {
        val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(ConsentApiSource::class.java)
        return ConsentRepository(api, consentSharedPreference, FeatureFlagPreferences.instance)
    }
}
