/*
 * Holds follow-up settings that Gson fills from JSON: the card payload in extras, integer codes
 * for type, mode and style, and a rating flag.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

class FollowupInfo {
    @SerializedName("extras")
    lateinit var extras: NativeCard
    @SerializedName("followup_type")
    var followupType: Int = 0
    @SerializedName("response_mode")
    var responseMode: Int = 0
    @SerializedName("followup_style")
    var followupStyle: Int = 0
    @SerializedName("should_show_rating")
    var shouldShowRating: Boolean = false
}
