package com.obvivio.basic.brisaRia.data.datasource

import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface WorkoutDayPlanApi {

    /**
     * The workout plan of one day of the user's plan (day counts from the plan's start).
     */
    @GET("workout_plan_client/day-plan")
    fun getDayPlan(@Query("day") day: Int): Single<WorkoutDayPlanItem>
}
