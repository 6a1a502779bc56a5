/*
 * Declares Retrofit endpoints for workout preferences as RxJava types: fetching the preference
 * questions, reading the user's saved preference and posting a new one. Single emits one decoded
 * body, while Completable signals only success or error.
 */
package com.obvivio.basic.brisaRia.data.datasource

import app.oblania.WorkoutQuestionsModel
import com.obvivio.basic.brisaRia.presentation.models.SaveUserPreferenceModel
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WorkoutPreferenceApi {

    @GET("workout_preference_client/user-preference-questions")
    fun getPreferenceQuestions(): Single<WorkoutQuestionsModel>

    @POST("workout_preference_client/user-preference")
    fun saveUserPreference(
        @Body userWorkoutPreferenceModel: SaveUserPreferenceModel
    ): Completable

    @GET("workout_preference_client/user-preference")
    fun getUserPreference(): Single<UserWorkoutPreferenceModel>
}
