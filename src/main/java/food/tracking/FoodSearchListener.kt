package food.tracking

import com.obvivio.basic.models.FoodSearchResult

/**
 * Results and partial counts arrive on the main thread; hideLoading can repeat.
 */
interface FoodSearchListener {
    fun onSearchStarted()
    /** The search text was cleared, so no search runs and earlier results no longer apply. */
    fun onSearchCleared()
    fun onRemoteSearchStarted()

    fun onCountdownExpired()
    fun onPartialResults(count: Int)
    fun onResultsReady(results: List<FoodSearchResult>, searchString: String, isNetworkSearch: Boolean)

    fun hideLoading()
}
