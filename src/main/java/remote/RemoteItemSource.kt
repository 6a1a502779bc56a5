/*
 * Wraps a FoodLogSource and returns its fetchFoodLogs Single as is, adding no caching, mapping or
 * error handling.
 */
package remote

import app.food.repo.FoodLogSource
import io.reactivex.Single
import renewal.CyviRiaResponse

class RemoteItemSource(
    private val repository: FoodLogSource
) {
    fun getItems(): Single<CyviRiaResponse> {
        return repository.fetchFoodLogs()
    }
}
