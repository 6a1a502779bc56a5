package remote

import app.food.repo.FoodLogSource
import io.reactivex.Single as b0_2
import renewal.CyviRiaResponse

class RemoteItemSource(
    private val repository: FoodLogSource
) {
    /**
     * A pure pass-through; no caching, retry or threading is added here.
     */
    fun getItems(): b0_2<CyviRiaResponse> {
        return repository.fetchFoodLogs()
    }
}
