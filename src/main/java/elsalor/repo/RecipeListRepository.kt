/*
 * Contract for the list of recipe sections; forced requests a refresh.
 */
package elsalor.repo

import io.reactivex.Single
import recipe.RecipeSection

interface RecipeListRepository {
    fun getRecipeList(forced: Boolean): Single<List<RecipeSection>>
}
