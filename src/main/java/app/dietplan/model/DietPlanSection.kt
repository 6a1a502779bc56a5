/*
 * A Gson-mapped section holding CategoryRecommendation entries and a count of items to show. Its
 * headerInfo is read into a private field.
 */
package app.dietplan.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.norrelia.data.model.HeaderInfo

class DietPlanSection {
    @SerializedName("recommendations")
    lateinit var recommendations: List<CategoryRecommendation>
        private set

    @SerializedName("items_to_show")
    var itemsToShow: Int = 0
        private set

    @SerializedName("header_info")
    private var headerInfo: HeaderInfo? = null
}
