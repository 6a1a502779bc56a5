/*
 * Decides, whenever it is invoked with an activity, whether a signed-in user with the
 * terms-consent flag set should see the consent screen. It runs the checks in order: sign-in and
 * flag first, then the activity type, and then the skip window that comes from the consent
 * preferences. Inside the skip window, it does not open the screen and instead refreshes the
 * consent screen config when SyncTimeUtils allows a sync for today. The Lazy preference is only
 * resolved after the first two checks pass.
 */
package com.obvivio.basic.consent

import android.app.Activity
import androidx.annotation.VisibleForTesting
import com.obvivio.base.AppLogger as Logger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.LogoutDialogActivity
import com.obvivio.basic.activities.DeleteWebViewActivity
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.consent.data.repository.ConsentRepository
import com.obvivio.basic.consent.presentation.ui.SeekConsentActivity
import com.obvivio.basic.medical.MedicalBrandingActivity
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.whats_new.WhatsNewActivity
import com.obvivio.fa.FaPreference
import com.obvivio.settings.AppVersionActivity
import com.obvivio.settings.SettingsActivity
import io.reactivex.schedulers.Schedulers
import kotlin.Lazy
import pi.ConsentApi
import pi.ConsentSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.TimeZone

object ConsentHelper {
    private const val TAG = "debug-consent"

    @JvmStatic
    fun showConsentIfNeeded(
        activity: Activity,
        consentSharedPreference: Lazy<ConsentSharedPreference>,
        faPreference: FaPreference
    ) {
        val profile = ObvivioApp.getInstance().getProfile()
        val isTermsConsentExisting = faPreference.isTermsConsentExistingUserV2
        // A signed-out user or an unset flag returns here before the Lazy preference is read.
        if (!profile.isSignedIn || !isTermsConsentExisting) return
        if (isEligibleActivity(activity)) {
            val preference = consentSharedPreference.value
            val lastSkipTs: Long = preference.getLastSkippedTime()
            // Example: skipDayCount 3 with the last skip one day ago gives daysBetween 1, and 1 <
            // 3, so the screen stays hidden and only the config check runs.
            val isSkipped = isSkipped(preference.getSkipDayCount(), lastSkipTs)
            if (!isSkipped) {
                activity.startActivity(SeekConsentActivity.getStartIntent(activity))
            } else {
                checkAndFetchScreenConfig(preference)
            }
        }
    }

    private fun isEligibleActivity(activity: Activity): Boolean {
        // An activity of any of these types gets neither the consent screen nor a config fetch.
        return activity !is SettingsActivity
                && activity !is WebViewActivityv2
                && activity !is AppVersionActivity
                && activity !is LogoutDialogActivity
                && activity !is LaunchActivity
                && activity !is MedicalBrandingActivity
                && activity !is WhatsNewActivity
                && activity !is DeleteWebViewActivity
    }

    private fun checkAndFetchScreenConfig(consentSharedPreference: ConsentSharedPreference) {
        val lastSync = consentSharedPreference.getLastScreenConfigSyncTime()
        Logger.d(TAG, "checkAndFetchScreenConfig: last=$lastSync")
        // Whether today still allows a sync is decided entirely by SyncTimeUtils from the stored
        // time.
        if (SyncTimeUtils.checkCanSyncForToday(lastSync)) {
            createConsentRepository(consentSharedPreference)
                .fetchScreenConfig()
                .map { screenConfig ->
                    consentSharedPreference.setLastScreenConfigSyncTime(System.currentTimeMillis())
                    screenConfig
                }
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompletableCallback())
        }
    }

    fun createConsentRepository(consentSharedPreference: ConsentSharedPreference): ConsentRepository {
        // A new API proxy and repository are built on every call; nothing here caches them.
        val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create<ConsentApi>(ConsentApi::class.java)
        val preference = FaPreference.getInstance()
        return ConsentRepository(api, consentSharedPreference, preference)
    }

    // True while fewer than skipDayCount days have passed since the last skip.
    @VisibleForTesting
    fun isSkipped(
        skipDayCount: Int,
        lastSkippedTs: Long,
        currentTimeInMs: Long = System.currentTimeMillis(),
        timezone: TimeZone = TimeZone.getDefault()
    ): Boolean {
        // A zero or negative timestamp counts as never skipped, so the consent screen is shown.
        if (lastSkippedTs <= 0L) return false
        val daysBetween = CalendarUtils.getDateDifference(lastSkippedTs, currentTimeInMs, timezone)
        // The day difference comes from CalendarUtils in the given timezone, and tests can pass a
        // fixed time and zone. Example: with skipDayCount 7 and a difference of 7, 7 < 7 is false,
        // so the user is no longer skipped. A skipDayCount of 0 never skips unless the difference
        // is negative.
        return daysBetween < skipDayCount
    }
}
