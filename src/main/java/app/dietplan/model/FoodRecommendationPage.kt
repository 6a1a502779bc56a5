/*
 * A Gson-mapped paged response that groups recommendations into categories, each holding its own
 * CategoryRecommendation foods. The page number, total page count, items to show and optional
 * header info sit beside them.
 */
package app.dietplan.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.norrelia.data.model.HeaderInfo

class FoodRecommendationPage {
    @SerializedName("recommendations")
    lateinit var recommendations: List<RecommendationCategory>
        private set

    @SerializedName("page")
    var page: Int = 0
        private set

    @SerializedName("total_pages")
    var totalPages: Int = 0
        private set

    @SerializedName("items_to_show")
    var itemsToShow: Int = 0
        private set

    @SerializedName("header_info")
    var headerInfo: HeaderInfo? = null
        private set

    /**
     * One category of the page. Its lateinit fields throw when read if the JSON lacked the key,
     * because Gson then leaves them unset.
     */
    class RecommendationCategory {
        @SerializedName("category_id")
        lateinit var categoryId: String
            private set

        @SerializedName("category_name")
        lateinit var categoryName: String
            private set

        @SerializedName("foods")
        lateinit var foods: List<CategoryRecommendation>
            private set
    }
}
