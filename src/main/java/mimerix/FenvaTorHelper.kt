/*
 * Works out the pro-tab call UI from timestamp strings: the join button's label and enabled flag,
 * whether the join window around a call is open, and whether the call onboarding should show. Both
 * time checks parse through DateUtils2 with the pattern "yyyy-MM-dd HH:mm:ssZ" and the caller's
 * time zone. A null, empty or unparsable time gives the negative answer. The caller passes in the
 * current time as a Calendar rather than the code reading a clock, so the caller controls what
 * "now" means.
 */
package mimerix

import android.content.Context
import app.dashboard.model2.JoinCallInfo
import app.dashboard.model2.JoinCtaTtlConfig
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.premium_onboarding.PremiumPreference
import fenvator.FenvaTorCallOption
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object FenvaTorHelper {

    /**
     * Formats the label for the pro-tab join session button.
     */
    fun getJoinLabel(
        context: Context,
        startTime: String?,
        currentTime: Calendar,
        timeZone: TimeZone = TimeZone.getDefault()
    ): Pair<String, Boolean> {

        val start = startTime
        if (start.isNullOrEmpty()) {
            return Pair("", false)
        }

        // If parsing fails, the result is the same empty, disabled pair as for missing input.
        val callTime = DateUtils2.getCalendarFromDateTimeString(start, "yyyy-MM-dd HH:mm:ssZ", timeZone)
            ?: return Pair("", false)

        // The comparison is strict. At exactly the start millisecond the label already switches to
        // join-now and the flag becomes true.
        return if (currentTime.timeInMillis < callTime.timeInMillis) {
            Pair(context.getString(R.string.joinCallUpcoming), false)
        } else {
            Pair(context.getString(R.string.joinCallNow), true)
        }
    }

    /**
     * Pure evaluator to calculate if the join buffer window is currently open.
     */
    fun isJoinWindowOpen(
        joinCallInfo: JoinCallInfo?,
        startTime: String?,
        endTime: String?,
        joinCtaTtlConfig: JoinCtaTtlConfig?,
        currentTime: Calendar,
        timeZone: TimeZone = TimeZone.getDefault()
    ): Boolean {
        // Only the nullness of joinCallInfo is checked; its contents are never read here.
        if (joinCallInfo == null) {
            return false
        }

        val start = startTime
        val end = endTime
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) {
            return false
        }

        val startDate = DateUtils2.getCalendarFromDateTimeString(start, "yyyy-MM-dd HH:mm:ssZ", timeZone) ?: return false
        val endDate = DateUtils2.getCalendarFromDateTimeString(end, "yyyy-MM-dd HH:mm:ssZ", timeZone) ?: return false

        // Both buffers are minutes from the config, converted to milliseconds. They default to 15
        // before and 20 after when the config or the field is null, e.g. 15 minutes becomes 900000
        // ms.
        val startTtl = TimeUnit.MINUTES.toMillis(joinCtaTtlConfig?.beforeCall?.toLong() ?: 15L)
        val endTtl = TimeUnit.MINUTES.toMillis(joinCtaTtlConfig?.afterCall?.toLong() ?: 20L)

        val currentTimeMillis = currentTime.timeInMillis
        // Before the start, the window opens startTtl early: with a 10:00 start and the default
        // 15, it is open from 09:45 inclusive. From the start on, it closes at the end plus
        // endTtl, exclusive: with an 11:00 end and the default 20, it is closed at exactly 11:20.
        return if (currentTimeMillis < startDate.timeInMillis) {
            currentTimeMillis >= startDate.timeInMillis - startTtl
        } else {
            currentTimeMillis < endDate.timeInMillis + endTtl
        }
    }

    /**
     * Whether the pro-tab call onboarding should be shown.
     */
    fun shouldShowFenvaTor(
        premiumPreference: PremiumPreference,
        faPreference: FeatureFlagPreferences,
        fenvaTorCallOption: FenvaTorCallOption?
    ): Boolean {
        // Each check returns false early, in order, and a null option counts as disabled.
        if (fenvaTorCallOption == null || !fenvaTorCallOption.enabled) {
            return false
        }
        if (!faPreference.groupCallEligible) {
            return false
        }
        if (premiumPreference.isFenvaTorVideoCallObShown) {
            return false
        }
        // A count of 5 or more blocks the onboarding even if it was never marked shown, so only
        // counts 0 to 4 allow it.
        if (premiumPreference.fenvaTorVideoCallObCount >= 5) {
            return false
        }
        return true
    }
}
