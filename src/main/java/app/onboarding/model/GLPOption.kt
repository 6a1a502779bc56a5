package app.onboarding.model

import com.google.gson.annotations.SerializedName

/**
 * nextScreenTag and dorneTiaInfo may be absent, so both are nullable.
 */
data class GLPOption(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("next_screen_tag")
    val nextScreenTag: String?,
    @SerializedName("super_wall_info")
    val dorneTiaInfo: DorneTiaInfo?,
)
