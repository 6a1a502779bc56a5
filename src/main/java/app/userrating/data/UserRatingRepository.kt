/*
 * Wraps the rating API calls and the time checks that decide whether a rating prompt is due.
 * fetchRatingSettings and publishRatings attach install and device identifiers to UserRatingApi
 * requests, while isPastPauseInterval and shouldShowUserRating compare millisecond times against a
 * pause length or a publish window.
 */
package app.userrating.data

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils
import com.obvivio.userrating.BaseUserRatingData
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import retrofit2.Response
import userratingapi.PublishRequest
import com.obvivio.userrating.RatingAnswer
import feedback3.RatingResponse
import userratingapi.UserRatingApi

open class UserRatingRepository {

    fun isPastPauseInterval(
        unpauseIntervalInHours: Int,
        feedbackLastResponseTs: Long,
        currentTime: Long = System.currentTimeMillis()
    ): Boolean {
        // toHours truncates: with a 48-hour interval, 47h59m since the last response is still
        // paused. A last response in the future gives a negative count and stays paused.
        val currentPauseIntervalInHours = TimeUnit.MILLISECONDS.toHours(currentTime - feedbackLastResponseTs)
        return currentPauseIntervalInHours >= unpauseIntervalInHours
    }

    fun fetchRatingSettings(force: Boolean?): Single<Response<RatingResponse>> {
        val installId = BaseApplication.getInstance().getProfile().installId
        // A null device id is sent as an empty string here, while publishRatings passes
        // getDeviceId's value unchanged.
        val deviceId = BaseUtils.getDeviceId() ?: ""
        return UserRatingApi.getRatingSettings(
            UserRatingPublishDetail.USER_RATING_DETAIL_TABLE,
            installId,
            deviceId,
            force
        )
    }

    fun publishRatings(data: List<RatingAnswer>): Completable {
        val publishRequest = PublishRequest(data, BaseUtils.getDeviceId())
        return UserRatingApi.publishRatings(publishRequest)
    }

    fun shouldShowUserRating(
        userRatingData: BaseUserRatingData?,
        timeNow: Long = System.currentTimeMillis()
    ): Boolean {
        userRatingData ?: return false

        // publishAt and expireAt are seconds held as doubles, with missing ones taken as 0; 1.5e9
        // seconds becomes 1,500,000,000,000 ms.
        val startTimeInMillis = (userRatingData.publishAt ?: 0.0).times(1000).toLong()
        // With publishAt 1000 and no expiry, 1,000,001 ms shows the prompt but exactly 1,000,000
        // ms does not, since the no-expiry branch needs a strictly later time; with both missing
        // it is due at any positive time.
        val endTimeInMillis = (userRatingData.expireAt ?: 0.0).times(1000).toLong()

        // Inside the publish window, or after publishing when no expiry is set
        return startTimeInMillis <= timeNow && timeNow < endTimeInMillis || timeNow > startTimeInMillis && endTimeInMillis == 0L
    }
}
