package com.obvivio.base.utils

import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as DebugLog
import com.obvivio.base.persistence.BaseHmePref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewRelicUtils {

    companion object {
        // Interaction ID to start time (System.nanoTime) map
        internal val interactionStartTimes = HashMap<String, Long>()

        private fun logMetric(totalTimeInMs: Long, metricName: String) {
            // NR shows only interactions > 1000ms
            if(totalTimeInMs < 1000)
                return

            try {
                DebugLog.d("debug-nr-metric", "Metric: $metricName, time: $totalTimeInMs ms ${formatDuration(totalTimeInMs)}")
            } catch (e: Throwable) {
                e.logException()
            }
        }

        private fun formatDuration(totalTimeInMs: Long): String {
            // NR shows only interactions > 1000ms
            if(totalTimeInMs < 1000)
                return ""

            return try {
                // Output is truncated by integer division, so 125000 ms reads "2 minutes" and
                // 59999 ms reads "59 seconds".
                if(totalTimeInMs > 60000) "${totalTimeInMs / 60000} minutes" else "${totalTimeInMs / 1000} seconds"
            } catch (e: Throwable) {
                e.logException()
                ""
            }
        }

        private fun isInteractionTrackingEnabled(
            hmePref: BaseHmePref,
            userId: Int,
            isTrackingEnabled: Boolean = false,
            isInteractionEnabled: Boolean = false
        ): Boolean {
            // The two flags default to false and neither caller passes them, so this returns false
            // and tracking stays off.
            return hmePref.isNewrelicEnabled() && isUserSampled(userId) && isTrackingEnabled && isInteractionEnabled
        }

        private fun isUserSampled(
            userId: Int,
            isDebugBuild: Boolean = false,
        ): Boolean {
            // Zero and negative ids are never sampled, and the modulo check below is skipped for
            // them.
            if (userId < 1) {
                return false
            }

            return try {
                // Only users whose id is a multiple of 541 are sampled
                userId % 541 == 0
            } catch (e: Throwable) {
                e.logException()
                false
            }
        }

        /**
         * Complete an interaction trace.
         *
         * @param interactionId Interaction ID
         */
        @JvmStatic
        fun endInteraction(interactionId: String, metricName: String, metricCategory: XMetricCategory) {
            endInteractionForUser(interactionId, metricName, metricCategory)
        }

        /**
         * End an interaction.
         *
         * @param interactionId Interaction ID
         * @param metricName Name of the interaction
         * @param hmePref Pref whose value needs to be checked
         * @param userId Id of the user
         */
        internal fun endInteractionForUser(
            interactionId: String,
            metricName: String,
            metricCategory: XMetricCategory,
            hmePref: BaseHmePref = BaseHmePref.getInstance(),
            userId: Int = BaseApplication.getInstance().appPreferences()?.userId ?: 0
        ) {
            // Check if the interactions can be tracked or not
            try {
                if (!isInteractionTrackingEnabled(hmePref, userId)) {
                    interactionStartTimes.remove(interactionId)
                    return
                }

                if (interactionId.isBlank()) {
                    return
                }

                // The map is a plain HashMap read and written from IO threads, so concurrent ends
                // share it without locking.
                GlobalScope.launch(Dispatchers.IO) {
                    val currentTime = System.nanoTime()
                    // An unknown id falls back to the current time, giving a duration of 0 ms,
                    // which logMetric then drops.
                    val startTime = interactionStartTimes[interactionId] ?: currentTime
                    // The nanosecond difference is divided by 1,000,000, so 2,500,000,000 ns
                    // becomes 2500 ms.
                    val totalTimeInMs = (currentTime - startTime) / 1000000

                    recordMetric(metricName, metricCategory, totalTimeInMs)
                    logMetric(totalTimeInMs, metricName)
                    // The start time is removed only after recording, so a second end for the same
                    // id measures 0 ms.
                    interactionStartTimes.remove(interactionId)
                }
            } catch (e: Throwable) {
                e.logException()
            }
        }

        private fun recordMetric(metricName: String, metricCategory: XMetricCategory, totalTimeInMs: Long) {
        }

        @JvmStatic
        fun buildActionName(actionName: String): String {
            return buildActionNameFor(actionName)
        }

        fun buildActionNameFor(actionName: String, hmePref: BaseHmePref = BaseHmePref.getInstance(), userId: Int = BaseApplication.getInstance().getUserId()): String {
            try {
                if (!isInteractionTrackingEnabled(hmePref, userId)) {
                    return ""
                }

                val tag = System.nanoTime()

                // The result is an empty string on every path, including when tracking is enabled.
                return ""
            } catch (e: Throwable) {
                e.logException()
                return ""
            }
        }
    }

    /**
     * Traces how long a screen step takes: [startTrace] notes when it began and hands back the
     * trace's token, [endTrace] ends the interaction of that token under the step's name.
     */
    object NewRelicTracer {

        @JvmStatic
        fun startTrace(view: String): String {
            val token = view + "#" + System.nanoTime()
            interactionStartTimes[token] = System.nanoTime()
            return token
        }

        @JvmStatic
        fun endTrace(token: String?, view: String, category: XMetricCategory) {
            if (token == null) return
            endInteraction(token, view, category)
        }
    }
}
