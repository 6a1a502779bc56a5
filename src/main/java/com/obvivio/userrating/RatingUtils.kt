/*
 * Helpers for the user rating flow that fetch publish details, send rating rows and decide from
 * timestamps whether a rating prompt is due. The time checks take the current time as a parameter
 * that defaults to the system clock.
 */
package com.obvivio.userrating

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.usersync.PublishRatingRequest
import com.obvivio.usersync.PublishRatingResponse
import com.obvivio.usersync.UserRatingRow
import com.obvivio.usersync.UserSyncApi
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import java.util.concurrent.TimeUnit

open class RatingUtils {
    fun fetchRatingPublishDetail(force: Boolean?): Single<Response<PublishRatingResponse>> {
        return UserSyncApi.fetchPublishDetail(
            "UserRatingPublishDetail",
            BaseApplication.getInstance().appPreferences.installId,
            BaseObviVioUtils.getDeviceId().orEmpty(),
            force,
        )
    }

    fun isPastPauseInterval(
        unpauseIntervalInHours: Int,
        feedbackLastResponseTs: Long,
        currentTime: Long = System.currentTimeMillis()
    ): Boolean {
        // Counts whole hours and truncates. At 90 minutes after the last response this gives 1, so
        // an interval of 2 is not yet reached.
        val uninstallIntervalInHours = TimeUnit.MILLISECONDS.toHours(currentTime - feedbackLastResponseTs)
        return uninstallIntervalInHours >= unpauseIntervalInHours
    }

    fun syncRatingData(data: List<UserRatingRow>): Completable =
        UserSyncApi.publishRating(PublishRatingRequest(data, deviceId = BaseObviVioUtils.getDeviceId()))

    fun shouldShowUserRating(
        userRatingData: BaseUserRatingData?,
        timeNow: Long = System.currentTimeMillis()
    ): Boolean {
        userRatingData ?: return false

        val rawStartTime = userRatingData.startTime ?: 0.0
        val rawEndTime = userRatingData.endTime ?: 0.0
        // Start and end are scaled by 1000 to compare with milliseconds, and a missing value
        // becomes 0.
        val startTs = (rawStartTime * 1000).toLong()
        val endTs = (rawEndTime * 1000).toLong()

        // An end of 0 means no end. With start 100 and now 150000 ms the result is true. With end
        // 120, now is past 120000 ms, so the result is false.
        return when {
            startTs <= timeNow && timeNow < endTs -> true
            timeNow > startTs && endTs == 0L -> true
            else -> false
        }
    }
}
