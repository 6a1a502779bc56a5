/*
 * Contract for loading workout sets and their home-screen categories, reading locally cached
 * copies, recording user activity, and querying saved and reminder-refresh state. Network calls
 * return RxJava Singles. Some of these wrap the raw Retrofit Response so callers can inspect the
 * status. The cache reads return null when nothing is stored.
 */
package workoutset.repository

import app.diy.model.CardContent
import app.workout.model.UserWorkoutSetActivity
import app.workout.model.WorkoutCategoryItem
import app.workout.model.WorkoutSetDto
import app.workout.model.WorkoutSetHomeSection
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

interface WorkoutSetRepository {
    fun fetchWorkoutSet(workoutSetId: Int): Single<Response<WorkoutSetDto?>>
    fun getCachedWorkoutSet(workoutSetId: Int): WorkoutSetDto?
    fun fetchCategories(screenType: Int): Single<List<WorkoutSetHomeSection>>
    fun getCachedCategories(screenType: Int): List<WorkoutSetHomeSection>?
    fun fetchCategoryWorkouts(categoryId: Int): Single<WorkoutCategoryItem>
    fun fetchWorkoutSetDetail(workoutSetId: Int): Single<Response<CardContent?>>
    fun saveActivity(workoutSetActivityEntity: UserWorkoutSetActivity): Completable
    fun isWorkoutSetSaved(workoutSetId: Int): Single<Boolean>
    fun isReminderEnabled(): Boolean
    fun setShouldRefresh(shouldRefresh: Boolean)
}
