/*
 * Wraps the list of analytics actions parsed from the actions key. It picks out the first entry
 * whose action is click, swipe or view, matching without regard to case. Each lookup returns null
 * when no entry matches or when the search throws, and reports the exception to the crash reporter
 * first.
 */
package com.obvivio.basic.zenrovia.data.model

import android.os.Parcelable
import com.obvivio.base.utils.CrashReporter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyticsInfo(
    @SerializedName("actions") private var analyticAction: List<AnalyticsAction>
) : Parcelable {

    fun findClickAction(): AnalyticsAction? {
        return try {
            // equals is called on the constant, so an entry whose action is null fails to match.
            analyticAction.find { ACTION_CLICK.equals(it.action, ignoreCase = true) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun findSwipeAction(): AnalyticsAction? {
        return try {
            analyticAction.find { ACTION_SWIPE.equals(it.action, ignoreCase = true) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun findViewAction(): AnalyticsAction? {
        return try {
            analyticAction.find { ACTION_VIEW.equals(it.action, ignoreCase = true) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }
}

private const val ACTION_CLICK = "click"
private const val ACTION_VIEW = "view"
private const val ACTION_SWIPE = "swipe"
