/*
 * Loads recommended-food category pages and more foods per category from the network, and turns
 * each response into FoodItem2 lists. A successful category page also stores its header info, page
 * size and food count. Callers should load a page through getCategoryPage before reading
 * getHeaderInfo or pageSize. Failed responses become empty results instead of errors, so the
 * returned Single still succeeds.
 */
package app.diy

import androidx.compose.runtime.internal.StabilityInferred
import app.diet.api.MealApiRepository
import app.diet.plan.CategoryRecommendationsResponse
import app.diy.model.FoodCategoryPage as RecommendationGroup
import app.dietplan.model.DietPlanSection as FoodListResponse
import app.dietplan.model.TagTextResolver
import app.diy.model.FoodItem2
import app.plan.network.LorneVikRepository
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.basic.utils.FoodLogUtils
import io.reactivex.Single
import retrofit2.Response
import kotlin.math.min

@StabilityInferred(parameters = 0)
class DiyCategoryRepository : DiyCategoryDataSource {
    /**
     * This stays null until the first successful category page. A failed page keeps the previous
     * value.
     */
    private var headerInfo: HeaderInfo? = null
    /**
     * This value is 3 until a page loads. After that it never exceeds the number of foods in the
     * last page.
     */
    override var pageSize: Int = 3
        private set
    /**
     * This holds moreFoodCount from the last successful category page.
     */
    private var foodPageSize = 3

    override fun getHeaderInfo(): HeaderInfo? {
        return headerInfo
    }

    override fun getFoods(categoryId: Long, currentNumber: Int, limit: Int?): Single<List<FoodItem2>> {
        // The category id is sent as a string, and currentNumber is passed through unchanged. The
        // limit argument is not forwarded.
        return LorneVikRepository.fetchFoodLikeCategoryMore(categoryId.toString(), currentNumber, null, null, null)
            .map { response -> toFoodList(response) }
    }

    override fun getCategoryPage(page: Int?): Single<RecommendationGroup> {
        return MealApiRepository.getNextCategoryPage(page)
            .map { response -> toCategory(response) }
    }

    private fun toCategory(response: Response<CategoryRecommendationsResponse>): RecommendationGroup {
        val body = response.body()
        // An HTTP error or an empty body is logged and mapped to a placeholder page. In that case
        // headerInfo and pageSize keep their earlier values.
        if (!response.isSuccessful() || body == null) {
            EventLogger.logEventWithParam("DiyCategoryFailure", "state", "null_response")
            return emptyCategory()
        }

        this.headerInfo = body.headerInfo

        val foods = ArrayList<FoodItem2>()
        for (r in body.recommendations) {
            // A food with no image URL gets an empty string, so FoodItem2 never receives a null
            // image.
            val image = FoodLogUtils.getFoodImageHashedBaseUrl(r.foodId) ?: ""
            foods.add(
                FoodItem2(
                    r.foodId,
                    r.foodName,
                    image,
                    false,
                    TagTextResolver.firstNonBlankTagName(r.foodTags)
                )
            )
        }
        // An empty list is only logged. The page is still returned and pageSize becomes 0.
        if (foods.isEmpty()) {
            EventLogger.logEventWithParam("DiyCategoryFailure", "state", "empty_food")
        }


        this.foodPageSize = body.moreFoodCount
        // For example, minFoodsPerCategory 5 with 3 foods gives a pageSize of 3, and 2 with 4
        // foods gives 2.
        this.pageSize = min(body.minFoodsPerCategory, foods.size)

        return RecommendationGroup(
            body.id,
            body.name,
            foods,
            body.totalCategories
        )
    }

    private fun emptyCategory(): RecommendationGroup {
        // This placeholder has id 0, an empty name, no foods and 0 total categories.
        return RecommendationGroup(0, "", emptyList(), 0)
    }

    private fun toFoodList(response: Response<FoodListResponse>): List<FoodItem2> {
        val body = response.body()
        if (!response.isSuccessful() || body == null) {
            // Unlike toCategory, this path returns an empty list without logging anything.
            return emptyList()
        }

        val convertedData = ArrayList<FoodItem2>()
        for (value in body.recommendations) {
            val image = FoodLogUtils.getFoodImageHashedBaseUrl(value.foodId) ?: ""
            val tag = TagTextResolver.firstNonBlankTagName(value.foodTags)
            val foodItem2 = FoodItem2(value.foodId, value.foodName, image, false, tag)
            convertedData.add(foodItem2)
        }
        return convertedData
    }
}
