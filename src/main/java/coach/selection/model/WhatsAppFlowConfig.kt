/*
 * Gson model of flow settings: image URL, texts, deep link, coach limit and a nested
 * RalreRiaConfig.
 */
package coach.selection.model

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, and the coach_selection_config key fills ralreRiaConfig.
 */
class WhatsAppFlowConfig(
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("title_text") var titleText: String? = null,
    @SerializedName("sub_text") var subText: String? = null,
    @SerializedName("cta_text") var ctaText: String? = null,
    @SerializedName("deep_link") var deepLink: String? = null,
    @SerializedName("max_coach_limit") var maxCoachLimit: Int? = null,
    @SerializedName("fenlalio_title") var fenlalioTitle: String? = null,
    @SerializedName("intercom_pre_fill_msg") var intercomPreFillMsg: String? = null,
    @SerializedName("coach_selection_config") var ralreRiaConfig: RalreRiaConfig? = null
)
