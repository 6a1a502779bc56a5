/*
 * Gathers timing and failure data for one snap flow into a map and sends it as a single analytics
 * event. Callers set a start time and add API durations, failure counts, an image id and source
 * flags. They then call sendAnalytics, which adds the total elapsed time and posts the map. If no
 * start time or data was set, it only clears the map. Failure counters survive clears, so later
 * sends report running totals.
 */
package com.obvivio.snap.home.dec_2024_revamp

import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SnapLatencyAnalyticsHelper {

    private var analyticsData: MutableMap<String, Any?> = HashMap()

    /**
     * -1 marks an unset start; sendAnalytics sends only when this value is above 0.
     */
    private var startTimeMillis = -1L

    private var mealTypeApiFailures = 0
    private var uploadApiFailures = 0
    private var reviewApiFailures = 0

    fun setStartTime(startTime: Long) {
        startTimeMillis = startTime
    }

    private fun elapsedMillis(): Long {
        return System.currentTimeMillis() - startTimeMillis
    }

    fun setMealTypeApiTime(timeTaken: Long) {
        analyticsData["time_taken_by_meal_type_api"] = timeTaken
    }

    fun setUploadApiTime(timeTaken: Long) {
        analyticsData["time_taken_by_upload_api"] = timeTaken
    }

    fun setReviewApiTime(timeTaken: Long) {
        analyticsData["time_taken_by_review_api"] = timeTaken
    }

    /**
     * Each known name raises its own counter and stores the new total under that name, e.g. a
     * second upload_api_failed call stores 2. Unknown names are ignored.
     */
    fun recordApiFailure(apiName: String) {
        when (apiName) {
            "meal_type_api_failed" -> {
                analyticsData["meal_type_api_failed"] = ++mealTypeApiFailures
            }
            "upload_api_failed" -> {
                analyticsData["upload_api_failed"] = ++uploadApiFailures
            }
            "review_api_failed" -> {
                analyticsData["review_api_failed"] = ++reviewApiFailures
            }
        }
    }

    fun setImageId(imageId: Long) {
        analyticsData["image_id"] = imageId
    }

    fun setSource(source: String) {
        // Only the two recognised values set a flag; any other value leaves the map unchanged.
        when (source) {
            "is_gallery" -> {
                analyticsData["is_gallery"] = true
            }

            "is_camera" -> {
                analyticsData["is_camera"] = true
            }

            else -> {

            }
        }
    }

    fun sendAnalytics() {
        if (startTimeMillis > 0 && analyticsData.isNotEmpty()) {
            // For example, a start of 1000 and a current time of 1450 store 450 ms.
            analyticsData["time_taken"] = elapsedMillis()
            // Sending and clearing run in a new coroutine on Main. The map is cleared only after
            // sendEvent, and setters called in the meantime still write into the same map.
            CoroutineScope(Dispatchers.Main).launch {
                BaseHmeAnalyticsHelper.sendEvent(
                    "manual_snap_time_taken",
                    analyticsData
                ) {
                    CrashReporter.logException(it)
                }
                analyticsData.clear()
            }
        } else {
            analyticsData.clear()
        }
    }

    companion object
}
