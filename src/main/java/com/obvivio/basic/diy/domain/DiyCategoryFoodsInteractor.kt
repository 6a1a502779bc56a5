/*
 * Turns responses from two food APIs into FoodCategoryItem lists and DiyFoodPage objects, and
 * keeps pagination state between calls. getNextData reads the meal catalog and, on a successful
 * response with a body, replaces headerInfo, pageSize and pageCount. getFoodsForCategory only
 * reads pageSize, as the fallback page size for its request. Unsuccessful or bodiless responses
 * turn into empty results instead of errors.
 */
package com.obvivio.basic.diy.domain

import cl.FoodCategoryItem
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.basic.diy.data.api.DiyPlansApi
import com.obvivio.basic.norrelia.data.api.DiyMealsApi
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.basic.utils.FoodLogUtils
import fl.CategoryFoodsRepository
import hm.DiyFoodPage
import format.formatAmount
import io.reactivex.Single
import kotlin.ranges.g_2

/**
 * Diy implementation of [CategoryFoodsRepository].
 * Fetches category foods from the API and provides pagination functionality.
 */
class DiyCategoryFoodsInteractor : CategoryFoodsRepository {
    /**
     * Starts at 3 and changes only when getNextData receives a body, so a failed catalog call
     * leaves the previous value in place.
     */
    override var pageCount: Int = 3
        private set
    /**
     * Stays null until the first catalog response with a body arrives; a later failure does not
     * reset it.
     */
    override var headerInfo: HeaderInfo? = null
        private set
    /**
     * Sent as the page size by getFoodsForCategory when no limit is given. It stays 3 until getNextData has stored the
     * size from a catalog response, so call order changes the request.
     */
    private var pageSize: Int = 3

    /**
     * For example, with limit null and no earlier getNextData call, the request asks for 3 items.
     */
    override fun getFoodsForCategory(categoryId: Long, currentNumber: Int, limit: Int?): Single<List<FoodCategoryItem>> {
        return DiyPlansApi.getMealsByCategory(categoryId.toString(), currentNumber, page = null, includeDietDetails = true, pageSize = limit ?: pageSize)
            .map { response ->
                if (!response.isSuccessful || response.body() == null) {
                    // Only an unsuccessful or bodiless HTTP response becomes an empty list; errors
                    // raised upstream by the Single still reach subscribers.
                    return@map emptyList()
                }
                response.body()?.foods
                    ?.map {
                        // A null image URL becomes an empty string, and the fourth argument is
                        // false for every item.
                        FoodCategoryItem(
                            it.id,
                            it.name,
                            FoodLogUtils.getFoodImageHashedBaseUrl(it.id).orEmpty(),
                            false,
                            it.amount.formatAmount()
                        )
                    }
                    ?.toList() ?: emptyList()
            }
    }

    /**
     * The page argument, including null, is passed to getMealCatalog unchanged.
     */
    override fun getNextData(page: Int?): Single<DiyFoodPage> {
        return DiyMealsApi.getMealCatalog(page).map { response ->
            if (!response.isSuccessful || response.body() == null) {
                Analytics.logEvent("DiyCategoryFailure", "state", "null_response")
                return@map createEmptyPage()
            }
            val pageResponse = response.body() ?: return@map createEmptyPage()
            headerInfo = pageResponse.headerInfo
            val foods = pageResponse.foods
                .map {
                    FoodCategoryItem(
                        it.id,
                        it.name,
                        FoodLogUtils.getFoodImageHashedBaseUrl(it.id).orEmpty(),
                        false,
                        it.amount.formatAmount()
                    )
                }
                .toList()
            // An empty page is only logged; the page is still built and pageSize and pageCount are
            // still updated.
            if (foods.isEmpty()) {
                Analytics.logEvent(
                    "DiyCategoryFailure",
                    "state",
                    "empty_food"
                )
            }
            // This must run before pageCount is computed, because that calculation reads the new
            // size.
            pageSize = pageResponse.pageSize
            // Derived from the total count and pageSize, not from the number of foods on
            // this page.
            pageCount = g_2.h(pageResponse.totalCount, pageSize)
            DiyFoodPage(
                pageResponse.categoryId,
                pageResponse.categoryName,
                foods,
                pageResponse.pageNumber
            )
        }
    }

    /**
     * Used for failed catalog calls: id 0, an empty name, no foods and page 0. pageSize and
     * pageCount keep their earlier values.
     */
    private fun createEmptyPage() = DiyFoodPage(0L, "", emptyList(), 0)
}
