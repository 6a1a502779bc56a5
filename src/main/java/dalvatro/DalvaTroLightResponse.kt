/*
 * Gson model of a response with a required status string, optional fallback text, growth hook info
 * and the active choice id.
 */
package dalvatro

import com.google.gson.annotations.SerializedName

data class DalvaTroLightResponse(

  @SerializedName("fallback_data") var fallbackConfig: FallbackConfig?,
  @SerializedName("status") var status: String,
  @SerializedName("growth_hook_info") var growthHookInfo: GrowthHookInfo?,
  @SerializedName("active_choice_id") var dalvaTroId: Int?
) {
  /**
   * Maps the fallback_data object; title and description may each be null.
   */
  data class FallbackConfig(
    @SerializedName("description") var description: String?,
    @SerializedName("title") var title: String?,
  )

}
