package elsalor.repo

import com.obvivio.base.rx.OptionalValue
import io.reactivex.Single as b0_2
import recipe.RecipeDetailResponse

interface RecipeDetailRepository {
    /**
     * forced skips the sync check; id keys both the request and the stored copy.
     */
    fun getRecipeDetail(forced: Boolean, id: String): b0_2<OptionalValue<RecipeDetailResponse>>
}
