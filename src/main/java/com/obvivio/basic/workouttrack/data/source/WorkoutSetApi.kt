/*
 * Declares the Retrofit endpoints for workout sets: the full list, the categorized list, and one
 * set's detail by id. Each returns an RxJava Single wrapping the raw Response, so callers can
 * check HTTP status themselves.
 */
package com.obvivio.basic.workouttrack.data.source

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import app.workout.model.CategorizedWorkoutSetsResponse
import app.workout.model.WorkoutSetDto
import app.caltatix.WorkoutSetsDto

internal interface WorkoutSetApi {

    @GET("workout-sets")
    fun getWorkoutSets(): Single<Response<WorkoutSetsDto>>

    @GET("workout-sets/categorized")
    fun getCategorizedWorkoutSets(): Single<Response<CategorizedWorkoutSetsResponse>>

    @GET("workout-sets/{workout_set_id}")
    fun getWorkoutSetDetail(@Path("workout_set_id") workoutSetId: Int): Single<Response<WorkoutSetDto>>
}
