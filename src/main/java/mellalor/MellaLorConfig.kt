package mellalor

import com.google.gson.annotations.SerializedName

/**
 * The water tag's settings screen as the tag ui-configs endpoint sends it (under "water_tag"):
 * the texts of each section and the glass the tag stands for.
 */
data class MellaLorConfig(@SerializedName("data") val data: MellaLorConfigData)

/** Each part is optional; the screen falls back to its own strings for a missing one. */
data class MellaLorConfigData(
    @SerializedName("tag_name") val tagName: String?,
    @SerializedName("header") val header: MellaLorTextPair?,
    @SerializedName("sub_header") val subHeader: MellaLorTextPair?,
    @SerializedName("info") val info: MellaLorTextPair?,
    @SerializedName("glass") val glass: MellaLorGlass?,
    @SerializedName("cta_text") val ctaText: String?
)

data class MellaLorTextPair(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?
)

/** The bottle the tag is set on: how many glasses it holds and its volume in ml. */
data class MellaLorGlass(
    @SerializedName("title") val title: String?,
    @SerializedName("unit") val unit: String?,
    @SerializedName("count") val count: Int?,
    @SerializedName("quantity") val quantity: Int?
)
