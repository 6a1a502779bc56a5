/*
 * Gson maps expert JSON keys to these properties through @SerializedName, so Kotlin property names
 * can change while the annotation strings must match the payload.
 */
package coach.booking

import com.google.gson.annotations.SerializedName

data class NewEligibleExpert (
    @SerializedName("availability_display_text")
    var availabilityInfo: String?,
    @SerializedName("expert_id")
    var expertId: Int,
    @SerializedName("expert_type_key")
    var expertType: Int,
    @SerializedName("profile_pic")
    var profilePic: String?,
    @SerializedName("name")
    var expertName: String,
    @SerializedName("shift_timings")
    var shiftTime: String?,
    @SerializedName("languages")
    var languages: List<String>?,
)
