package app.food.repo2

import android.util.SparseArray
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single
import app.diet.plan.LikedFood

/** Loads and caches the user's liked foods for DIY planning, per meal type and diet preference. */
interface DiyLikedFoodsRepository {
	/**
	 * When forced is false the result may come from the cache and skip the network.
	 */
	fun getLikedFoods(mealType: MealType?, forced: Boolean): Single<List<LikedFood>>
	/**
	 * The map is keyed by diet preference; a failed call still returns the empty buckets.
	 */
	fun getLikedFoodsByMeal(mealType: MealType?): Single<SparseArray<List<LikedFood>>>
	fun getHeaderInfo(): HeaderInfo?
}
