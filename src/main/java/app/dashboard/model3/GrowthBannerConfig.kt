/*
 * Holds a growth banner's configuration as Gson reads it from JSON: segment and hook ids, a
 * dismissible flag, a name, and a nested BannerUiData with a deeplink, icons, text and colors.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

class GrowthBannerConfig {

    @SerializedName("segment_id")
    var segmentId = 0

    @SerializedName("dismissible")
    var dismissible: Boolean = false

    /**
     * This is lateinit, so if the JSON has no ui_data key, reading it throws
     * UninitializedPropertyAccessException. The same holds for name, targetDeepLink and descText.
     */
    @SerializedName("ui_data")
    lateinit var uiData: BannerUiData

    @SerializedName("hook_id")
    var hookId = 0

    @SerializedName("name")
    lateinit var name: String

    class BannerUiData {

        @SerializedName("type")
        var type: String? = null

        @SerializedName("target_deep_link")
        lateinit var targetDeepLink: String

        @SerializedName("right_icon_image_url")
        var rightIconImageUrl: String? = null

        @SerializedName("desc_text_color")
        var descTextColor: String? = null

        @SerializedName("desc_text")
        lateinit var descText: String

        @SerializedName("left_icon_image_url")
        var leftIconImageUrl: String? = null

        @SerializedName("background_color")
        var backgroundColor: String? = null
    }
}
