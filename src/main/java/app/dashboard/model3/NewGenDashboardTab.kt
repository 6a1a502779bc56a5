/*
 * Gson model of one dashboard tab, with its name, type, selection flag, optional deeplink or
 * fragment target and optional tag.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class NewGenDashboardTab(
    @SerializedName("deeplink")
    var deeplink: String?,
    @SerializedName("fragment")
    var fragment: String?,
    @SerializedName("is_selected")
    var isSelected: Boolean,
    @SerializedName("name")
    var name: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("tag_data")
    var tagConfig: TagData?
) {
    /**
     * Message is declared non-null while the preview may be absent.
     */
    data class TagData(
        @SerializedName("message")
        var message: String,

        @SerializedName("message_preview")
        var messagePreview: String?
    )
}
