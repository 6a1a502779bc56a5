package firsttimeexp

import com.google.gson.annotations.SerializedName

/**
 * Server content of the first-time experience: the options screen and the two post-tracking
 * screens (food tracked or not). Any block may be missing.
 */
class FirstTimeExpResponse {
    @SerializedName("options")
    var options: OptionsResponse? = null

    @SerializedName("tracking")
    var tracking: TrackingResponse? = null

    class HeaderResponse {
        @SerializedName("title")
        var title: String? = null

        /** May hold a {username} placeholder for the user's display name. */
        @SerializedName("description")
        var description: String? = null

        @SerializedName("profile_url")
        var profileUrl: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null
    }

    /** One button of a screen; its id ("snap", "search", "button") says which option it is. */
    class OptionResponse {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("btn_text")
        var btnText: String? = null

        @SerializedName("btn_text_color")
        var btnTextColor: String? = null

        @SerializedName("btn_background_color")
        var btnBackgroundColor: String? = null

        @SerializedName("btn_border_color")
        var btnBorderColor: String? = null

        @SerializedName("img_url")
        var imgUrl: String? = null

        @SerializedName("mstone_title")
        var mstoneTitle: String? = null

        @SerializedName("deeplink")
        var deeplink: String? = null
    }

    class OptionsResponse {
        @SerializedName("header")
        var header: HeaderResponse? = null

        @SerializedName("options")
        var options: List<OptionResponse>? = null
    }

    /** A post-tracking screen: its header fields and the buttons of its body. */
    class PostTrackingResponse {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("profile_url")
        var profileUrl: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null

        @SerializedName("body")
        var body: List<OptionResponse>? = null
    }

    class TrackingResponse {
        @SerializedName("not_tracked")
        var notTracked: PostTrackingResponse? = null

        @SerializedName("tracked")
        var tracked: PostTrackingResponse? = null
    }
}
