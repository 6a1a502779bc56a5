/*
 * Retrofit endpoints that fetch diet-plan and workout-plan notes for a user id; wrapping the
 * result in Response lets callers inspect the HTTP status and error body.
 */
package com.obvivio.basic.premium_onboarding;

import com.obvivio.basic.models.PlanNotes;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PlanNotesApi {

    @GET("dietplan/user/{user_id}/note")
    Single<Response<PlanNotes>> getDietPlanNotes(@Path("user_id") int userId);

    @GET("workout/plan/user/{user_id}/note/")
    Single<Response<PlanNotes>> getWorkoutPlanNotes(@Path("user_id") int userId);
}
