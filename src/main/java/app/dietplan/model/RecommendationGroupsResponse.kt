/*
 * A Gson-mapped response holding a list of RecommendationGroup entries and a top-level
 * items-to-show count. Each group carries its own CategoryRecommendation list.
 */
package app.dietplan.model

import com.google.gson.annotations.SerializedName

class RecommendationGroupsResponse {
  @SerializedName("recommendations")
  lateinit var recommendations: List<RecommendationGroup>
    private set

  @SerializedName("items_to_show")
  var itemsToShow: Int = 0
    private set

  class RecommendationGroup {
    @SerializedName("recommendations_for")
    private var recommendationsFor: Long = 0

    @SerializedName("recommendations")
    lateinit var recommendations: List<CategoryRecommendation>
      private set
  }
}
