/*
 * Contract for one recipe's detail by id, emitted as an OptionalValue inside a Single.
 */
package elsalor.repo

import com.obvivio.base.rx.OptionalValue
import io.reactivex.Single
import recipe.RecipeDetailResponse

interface RecipeDetailRepository {
    fun getRecipeDetail(forced: Boolean, id: String): Single<OptionalValue<RecipeDetailResponse>>
}
