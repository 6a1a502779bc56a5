/*
 * Fetches streak milestones and posts user activity logs through a lazily created authorized
 * Retrofit service. loadStreaks maps each HTTP response to its body, throwing on a failed status
 * or missing body. It compares that body with the milestone response last saved in
 * StreaksPreference to send analytics events, then saves the new body and posts
 * MilestoneResponseEvent. refreshStreaks runs that chain on the IO scheduler with an empty
 * observer, while postUserActivity hands the raw call back for the caller to subscribe to.
 */
package com.obvivio.basic.streaks

import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.streaks.model.MilestoneResponse
import com.obvivio.basic.streaks.model.UserActivityLogResponse
import com.obvivio.basic.streaks.model.UserActvityData

import events.MilestoneResponseEvent

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import schedulers.IoScheduler

import java.util.concurrent.TimeUnit

object StreaksApi {
    /**
     * Built on first use, so the Retrofit adapter is requested only when a call is actually made.
     */
    private val streaksApiLazy = lazy {
        BaseApiUtils
            .getAuthorizedApiRetrofitAdapter()
            .create(StreaksService::class.java)
    }

    private fun getStreaksService(): StreaksService {
        return streaksApiLazy.value
    }

    /**
     * Fire-and-forget: nothing is returned, and the work that matters is the cache save and event
     * post inside loadStreaks.
     */
    fun refreshStreaks() {
        loadStreaks()
            .subscribeOn(IoScheduler.get())
            .observeOn(IoScheduler.get())
            .subscribe(object : RxSingleObserver<MilestoneResponse>() {})
    }

    private interface StreaksService {
        @GET("streak/milestone/")
        fun getStreaks(): Single<Response<MilestoneResponse>>

        @POST("user_activity/first/")
        fun postUserActivity(@Body userActivity: UserActvityData): Observable<Response<UserActivityLogResponse>>
    }

    fun loadStreaks(delayInMillis: Long = 0L): Single<MilestoneResponse> {
        var streaks = getStreaksService().getStreaks()
        // Zero or a negative value leaves the request undelayed; 2000 holds the response back two
        // seconds before the map below runs.
        if (delayInMillis > 0L) {
            streaks = streaks.delay(delayInMillis, TimeUnit.MILLISECONDS)
        }
        return streaks.map { response ->
            if (!response.isSuccessful) {
                val error = ResponseErrorUtils.parseError(response)
                throw Exception(ResponseErrorUtils.getErrorMessage(response, error))
            }

            val streaksPreference = StreaksPreference.getInstance(ObvivioApp.getInstance())

            // Previously saved milestones, compared with the new response for analytics
            val localStreaksDataCache: MilestoneResponse? = streaksPreference.getMilestoneResponse()

            val body = response.body()
                ?: throw Exception(ObvivioApp.getInstance().getString(R.string.api_error_generic))

            // Report streak count changes and reached milestones
            if (localStreaksDataCache != null) {
                body.let {
                    val newStreak = it.currentStreak
                    val oldStreak = localStreaksDataCache.currentStreak
                    // Events fire only when a cache exists, so the very first load sends none; for
                    // example cached streak 4 and new streak 5 sends streak_count_updated with 5.
                    if (oldStreak != newStreak) {
                        AnalyticsUtils.sendEventWithExtra(
                            "streaks",
                            "streak_count_updated",
                            newStreak
                        )
                    }
                    it.milestoneConfig?.let {
                        // This check sits outside the streak-change test, so streak_achieved is
                        // sent whenever a configured milestone equals the current streak, even if
                        // the streak is unchanged since the last load.
                        if (it.any {
                                it.milestone == newStreak
                            }) {
                            AnalyticsUtils.sendEventWithExtra(
                                "streaks",
                                "streak_achieved",
                                newStreak
                            )
                        }
                    }
                }
            }

            // Saved after the comparison so the next load compares against this response, and the
            // event is posted only after a successful save.
            streaksPreference.saveMilestoneResponse(body)
            MilestoneResponseEvent().post()
            body
        }
    }

    fun postUserActivity(body: UserActvityData): Observable<Response<UserActivityLogResponse>> {
        return getStreaksService().postUserActivity(body)
    }
}
