package app.dashboard.model3

import com.google.gson.annotations.SerializedName as c

/**
 * Name, type and isSelected are non-null, while deeplink, fragment and tag data may be absent.
 */
data class NewGenDashboardTab(
    @c("deeplink")
    var deeplink: String?,
    @c("fragment")
    var fragment: String?,
    @c("is_selected")
    var isSelected: Boolean,
    @c("name")
    var name: String,
    @c("type")
    var type: String,
    @c("tag_data")
    var tagConfig: TagData?
) {
    /**
     * The message is required whenever tag data is present; the preview is optional.
     */
    data class TagData(
        @c("message")
        var message: String,

        @c("message_preview")
        var messagePreview: String?
    )
}
