/*
 * Thin pass-through that answers recipe searches by handing the query unchanged to
 * FoodSearchRepository.searchFoods.
 */
package elsalor.repo

import app.home.sections.RecipeSearch
import foodsearch.data.FoodSearchRepository
import io.reactivex.Single

class RecipeSearchRepository(private val repository: FoodSearchRepository) {
    fun search(query: String): Single<List<RecipeSearch>> {
        return repository.searchFoods(query)
    }
}
