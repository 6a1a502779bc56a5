package com.obvivio.basic.workouttrack.domain

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.obvivio.basic.R
import io.reactivex.Single
import java.util.Calendar
import app.workout.data.WorkoutDayRepository
import app.workout2.DiaryDataSource
import workoutplan.sync.WorkoutDayPlanHelper
import app.caltatix.CaltaTixDisplayModel
import app.caltatix.CaltaTixItemDto
import app.caltatix.CaltaTixResponse
import obvivio.workoutsync.WorkoutSetRepository
import obvivio.workoutsync.WorkoutSetDataSource

@StabilityInferred(parameters = 0)
class WorkoutPlanSetPreviewInteractor : DiaryDataSource, KoinComponent {
    private val scheduler: WorkoutSetDataSource = WorkoutSetRepository()
    /**
     * The repository is resolved on first use, so building the interactor does no lookup and every
     * later call reuses the same instance.
     */
    private val repository: WorkoutDayRepository by inject()

    override fun fetchDiary(
        context: Context,
        type: Int,
        diaryDate: Calendar,
        limit: Int
    ): Single<CaltaTixResponse> {
        return when (type) {
            // Sets of the workout plan for the date
            1 -> fetchSetsForDate(diaryDate)
            // Workout list, limited to the given count
            2 -> {
                scheduler.getWorkoutSets().map {
                    mapToPreviewState(context, limit, it)
                }
            }

            else -> Single.just(CaltaTixResponse("data_available", emptyList()))
        }
    }

    /**
     * Fetches the planned sets for the given calendar date.
     */
    private fun fetchSetsForDate(diaryDate: Calendar): Single<CaltaTixResponse> {
        // fromCallable defers the repository read until subscription, so the thread the caller
        // subscribes on does the work, and a thrown error reaches the subscriber as onError.
        return Single.fromCallable { fetchSetsSync(diaryDate) }
    }

    /**
     * Reads the day plan state for the given date.
     */
    private fun fetchSetsSync(diaryDate: Calendar): CaltaTixResponse {
        return WorkoutDayPlanHelper.getDayPlanState(repository, diaryDate)
    }

    /**
     * Converts workout items into preview models and limits output count to the provided
     * preview size.
     */
    private fun mapToPreviewState(
        context: Context,
        itemCount: Int,
        items: List<CaltaTixItemDto>
    ): CaltaTixResponse {
        // Every item is mapped before the size cap applies, so formatting cost grows with the full
        // list and not with the limit.
        val mappedItems = items.map {
            CaltaTixDisplayModel(
                it.title,
                context.getString(
                    R.string.calorieValueFormat,
                    it.calorieValue.toInt()
                ),
                it.workoutId,
                it.thumbnailUrl,
                null,
                it.webviewUrl
            )
        }

        // An empty source list reports that no workout set is available.
        if (items.isEmpty()) {
            return CaltaTixResponse("workout_set_unavailable", emptyList())
        }

        // minOf protects subList from an out-of-range end: with 5 items and a limit of 3 the first
        // 3 are kept, and with 2 items and a limit of 3 both are kept. A negative limit still
        // makes subList throw.
        val takeCount = minOf(mappedItems.size, itemCount)
        return CaltaTixResponse(
            "data_available",
            mappedItems.subList(0, takeCount)
        )
    }
}
