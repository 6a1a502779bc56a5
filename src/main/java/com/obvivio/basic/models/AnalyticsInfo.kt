/*
 * Holds parsed analytics entries and looks up the click or view entry by its kind.
 */
package com.obvivio.basic.models

import com.obvivio.base.utils.CrashReporter
import com.google.gson.annotations.SerializedName

data class AnalyticsInfo(
    @SerializedName("action")
    var analyticAction: List<AnalyticsAction>
) {

    /**
     * Returns the first entry whose action is "click" with case ignored; null if none match or the
     * search throws, which is logged.
     */
    fun getClickAction(): AnalyticsAction? {
        return try {
            analyticAction.firstOrNull {
                it.action.equals(AnalyticsAction.ACTION_CLICK, true)
            }
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            null
        }
    }

    /**
     * Same lookup as getClickAction, but for "view".
     */
    fun getViewAction(): AnalyticsAction? {
        return try {
            analyticAction.firstOrNull {
                it.action.equals(AnalyticsAction.ACTION_VIEW, true)
            }
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            null
        }
    }

}
