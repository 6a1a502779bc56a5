/*
 * Metric-logging entry points. logMetric and buildActionNameStatic look up the shared BaseHmePref
 * instance and the current user id at call time, then pass them to the WithPref variants.
 */
package com.obvivio.base.utils

import com.obvivio.base.persistence.BaseHmePref

class MetricTracker {
    companion object MetricTrackerCompanion {

        @JvmStatic
        fun logMetric(
            interactionId: String,
            metricName: String,
            metricCategory: XMetricCategory
        ) {
            // Lacking @JvmOverloads, trackWithPref makes Java callers pass every argument; this
            // method supplies the preference and user id for them.
            trackWithPref(
                interactionId,
                metricName,
                metricCategory,
                BaseHmePref.getInstance(),
                UserProfileHolder.getCurrentUserId()
            )
        }

        @JvmStatic
        fun buildActionNameStatic(actionName: String): String {
            return buildActionNameWithPref(
                actionName,
                BaseHmePref.getInstance(),
                UserProfileHolder.getCurrentUserId()
            )
        }

        /**
         * Tracks a metric with the given preference and user id. Currently does nothing.
         */
        @JvmStatic
        fun trackWithPref(
            interactionId: String,
            metricName: String,
            metricCategory: XMetricCategory,
            hmePref: BaseHmePref = BaseHmePref.getInstance(),
            userId: Int = UserProfileHolder.getCurrentUserId()
        ) {
        }

        /**
         * Builds the action name with the given preference and user id. Currently always empty.
         */
        @JvmStatic
        fun buildActionNameWithPref(
            actionName: String,
            hmePref: BaseHmePref = BaseHmePref.getInstance(),
            userId: Int = UserProfileHolder.getCurrentUserId()
        ): String {
            return ""
        }
    }
}
