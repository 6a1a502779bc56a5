/*
 * Writes expert-list fetch outcomes to the crash reporter, each tagged with the stored
 * list-experts sync token. A missing onboarding coach is reported three ways: as a crash-reporter
 * exception, as an event-logger event, and as an analytics event map.
 */
package app.coach.onboarding

import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.persistence.ApiResponsePreference
import kotlin.jvm.JvmStatic

object CoachFetchLogger {

    @JvmStatic fun logFetchComplete() {
        CrashReporter.logMessage(
            "onAllExpertFetchComplete: " + ApiResponsePreference.getInstance()
                .getListExpertsSyncToken()
        )
    }

    @JvmStatic fun logFetchError() {
        CrashReporter.logMessage(
            "onAllExpertFetchError: " + ApiResponsePreference.getInstance()
                .getListExpertsSyncToken()
        )
    }

    @JvmStatic fun logMissingCoach(expertId: Int) {
        // The token is read once, so all three reports for a missing coach carry the same value.
        val syncToken = ApiResponsePreference.getInstance().getListExpertsSyncToken()
        CrashReporter.logException(Exception("Missing ob coach $expertId"))
        AnalyticsLogger.logEventWithState(
            "MissingObCoach",
            syncToken.toString(),
            expertId.toString()
        )
        val map = EventMapBuilder.create(2)
            .put("expert_id", expertId)
            .put("sync_token", syncToken)
            .build()
        AnalyticsUtils2.sendEventWithMap("MissingObCoach", map)
    }
}
