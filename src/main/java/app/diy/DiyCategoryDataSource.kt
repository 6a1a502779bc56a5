/*
 * Supplies the DIY category screen with category pages, the foods in a category, and header and
 * page-size values.
 */
package app.diy

import app.diy.model.FoodCategoryPage as RecommendationGroup
import app.diy.model.FoodItem2
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import io.reactivex.Single

interface DiyCategoryDataSource {
    fun getHeaderInfo(): HeaderInfo?

    fun getFoods(categoryId: Long, currentNumber: Int, limit: Int?): Single<List<FoodItem2>>
    /**
     * This value may change after each category page is loaded.
     */
    val pageSize: Int

    fun getCategoryPage(page: Int?): Single<RecommendationGroup>
}
