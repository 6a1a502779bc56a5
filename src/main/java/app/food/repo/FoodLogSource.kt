/*
 * Abstraction for fetching food logs as one asynchronous CyviRiaResponse.
 */
package app.food.repo

import io.reactivex.Single
import renewal.CyviRiaResponse

interface FoodLogSource {
    fun fetchFoodLogs(): Single<CyviRiaResponse>
}
