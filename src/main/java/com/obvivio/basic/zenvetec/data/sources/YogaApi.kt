/*
 * Declares the Retrofit endpoints for yoga plan data. Each call returns an RxJava Single that
 * emits one parsed response body or an error. For example, getYogaDay(3) requests plan/yoga/day/3
 * relative to the base URL.
 */
package com.obvivio.basic.zenvetec.data.sources

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import app.yoga.data.CoachInstructionsData
import app.yoga.data.YogaDayPlan
import app.yoga.data.YogaVideoHoldPositionData

interface YogaApi {
    @GET("plan/yoga/summary")
    fun getYogaSummary(): Single<CoachInstructionsData>

    @GET("plan/yoga/day/{index}")
    fun getYogaDay(@Path("index") day: Int): Single<YogaDayPlan?>

    @GET("config/settings/?key=workout_video_config")
    fun getWorkoutVideoConfig(): Single<YogaVideoHoldPositionData?>

}
