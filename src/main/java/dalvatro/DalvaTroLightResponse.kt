package dalvatro

import com.google.gson.annotations.SerializedName as c

/**
 * Only status is non-null; fallback and hook info may be absent.
 */
data class DalvaTroLightResponse(

  @c("fallback_data") var fallbackConfig: FallbackConfig?,
  @c("status") var status: String,
  @c("growth_hook_info") var growthHookInfo: GrowthHookInfo?,
  @c("active_choice_id") var dalvaTroId: Int?
) {
  data class FallbackConfig(
    @c("description") var description: String?,
    @c("title") var title: String?,
  )

}
