/*
 * Exposes two streak endpoints through a Retrofit interface built on the authorized adapter.
 * fetchMilestones turns the milestone GET into a Single of the body. On success it compares the
 * body with the cached copy in StreaksPreference, may send analytics events, saves the new copy
 * and posts an ErrorEvent. Unsuccessful responses turn into exceptions that carry the parsed error
 * message. refreshMilestones runs that fetch on the io scheduler without returning it.
 */
package com.obvivio.basic.streaks

import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.streaks.model.MilestoneResponse
import com.obvivio.basic.streaks.model.UserActivityLogResponse
import com.obvivio.basic.streaks.model.UserActvityData
import app.ui.events.ErrorEvent
import io.reactivex.Single
import io.reactivex.Observable
import schedulers.IoScheduler
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

object StreakRepository {

  /**
   * The Retrofit proxy is created on first use rather than when the object loads.
   */
  private val api by lazy {
    BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StreakApi::class.java)
  }

  private interface StreakApi {
    @GET("streak/milestone/")
    fun getStreaks(): Single<Response<MilestoneResponse>>

    @POST("user_activity/first/")
    fun logActivity(@Body activity: UserActvityData): Observable<Response<UserActivityLogResponse>>
  }

  class MilestoneSubscriber : SingleObserverAdapter<MilestoneResponse>()

  fun refreshMilestones() {
    fetchMilestones()
      .subscribeOn(IoScheduler.io())
      .observeOn(IoScheduler.io())
      .subscribe(MilestoneSubscriber())
  }

  fun fetchMilestones(
    delayMs: Long = 0L
  ): Single<MilestoneResponse> {
    val call = api.getStreaks()
    
    // A delay is added only when delayMs is positive; zero or negative values send the request at
    // once.
    val source = if (delayMs > 0) call.delay(delayMs, TimeUnit.MILLISECONDS) else call
    
    return source.map { response ->
      if (response.isSuccessful) {
        val prefs = StreaksPreference.getInstance(ObvivioApp.getInstance())
        val cachedResponse = prefs.getMilestoneResponse()
        // A successful response with no body throws before anything is cached or posted.
        val body = response.body() ?: throw Exception(ObvivioApp.getInstance().getString(R.string.api_error_something_wrong_backend))
        
        // Events are sent only when an earlier response is cached, so the very first fetch just
        // stores the body.
        if (cachedResponse != null) {
          if (cachedResponse.currentStreak != body.currentStreak) {
            CleverTapUtils.sendEventWithExtra(
              "streaks", "streak_count_updated", body.currentStreak
            )
          }
          // Fires on every fetch where the current streak equals any configured milestone. For
          // example, with milestone 7 and currentStreak 7 on two fetches, the event is sent twice.
          if (body.milestoneConfig?.any { it.milestone == body.currentStreak } == true) {
            CleverTapUtils.sendEventWithExtra(
              "streaks", "streak_achieved", body.currentStreak
            )
          }
        }
        prefs.saveMilestoneResponse(body)
        ErrorEvent().post()
        body
      } else {
        val errorBody = ApiErrorUtils.parseErrorBody(response)
        throw Exception(ApiErrorUtils.getErrorMessageForResponse(response, errorBody))
      }
    }
  }

  /**
   * Returns the raw Retrofit response without caching or error mapping; callers must check success
   * themselves.
   */
  fun logUserActivity(activityData: UserActvityData): Observable<Response<UserActivityLogResponse>> {
    return api.logActivity(activityData)
  }
}
