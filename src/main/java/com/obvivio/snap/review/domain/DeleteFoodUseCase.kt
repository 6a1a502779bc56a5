/*
 * Looks up a stored food log by its server id and passes it, unchanged, to the repository's
 * saveFoodLogs together with the given timestamp.
 */
package com.obvivio.snap.review.domain

import app.meal.sync.MealLogRepository
import app.review.edit.ReviewableLogs
import app.cgm.tracking.FoodLog as SnapFoodLog

class DeleteFoodUseCase(
    private val repository: MealLogRepository,
) {
    suspend fun deleteFood(food: ReviewableLogs.Food) {
        deleteFoodLog(food.serverLogId.id, food.timestamp)
    }

    suspend fun deleteFoodLog(foodLogServerId: Long, timestamp: Long?) {
        // A missing log makes error() throw IllegalStateException, so nothing is saved.
        val snapFoodLog: SnapFoodLog = repository.fetchFoodLog(foodLogServerId)
            ?: error("SnapFoodLog in deleteFoodLog is null")
        repository.saveFoodLogs(listOf(snapFoodLog), timestamp)
    }
}
