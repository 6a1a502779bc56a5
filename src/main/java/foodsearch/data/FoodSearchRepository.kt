package foodsearch.data

import app.home.sections.RecipeSearch
import io.reactivex.Single

/**
 * Interface for food search data operations.
 */
interface FoodSearchRepository {
    /**
     * Searches for foods matching the given query.
     *
     * @param query The search term.
     * @return Single emitting the list of recipe search results.
     */
    fun searchFoods(query: String): Single<List<RecipeSearch>>
}
