package elsalor.repo

import io.reactivex.Single as b0_2
import recipe.RecipeSection

interface RecipeListRepository {
    /**
     * When the recipes flag is off, the list is empty whether forced or not.
     */
    fun getRecipeList(forced: Boolean): b0_2<List<RecipeSection>>
}
