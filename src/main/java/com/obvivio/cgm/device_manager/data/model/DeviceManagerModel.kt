/*
 * Gson model of a sensors_details response: named sections list info rows, each with texts,
 * colours, order and progress values and an optional call to action whose analytics info names an
 * event and wraps a user action.
 */
package com.obvivio.cgm.device_manager.data.model

import com.google.gson.annotations.SerializedName

data class DeviceManagerModel(
    @SerializedName("sensors_details") val deviceManager: List<DeviceManagerModelItem>? = null
) {

    companion object

    data class DeviceManagerModelItem(
        @SerializedName("section_info") var sectionInfo: List<SectionInfo> = emptyList(),
        @SerializedName("section_name") var sectionName: String = ""
    )

    /**
     * With every parameter defaulted, Gson builds rows through the no-arg constructor, so absent
     * keys leave order and progress at 0 and texts empty.
     */
    data class SectionInfo(
        @SerializedName("cta") var cta: Cta? = null,
        @SerializedName("icon_url") var iconUrl: String? = null,
        @SerializedName("id") var id: String = "",
        @SerializedName("note_text") var noteText: String? = null,
        @SerializedName("order_id") var orderId: Int = 0,
        @SerializedName("progress_percentage") var progressPercentage: Int = 0,
        @SerializedName("sub_text") var subText: String = "",
        @SerializedName("sub_text_color") var subTextColor: String = "",
        @SerializedName("title") var title: String = ""
    )

    /**
     * Plain class, so equality is by identity; it is the object behind event_map.
     */
    class UserAction {
        @SerializedName("user_action")
        var userAction: String? = null
    }

    data class Cta(
        @SerializedName("bck_color") var backgroundColor: String = "",
        @SerializedName("deeplink") var deeplink: String? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("text_color") var textColor: String = "",
        @SerializedName("analytics_info") var analyticsInfo: AnalyticsInfo? = null
    )

    data class AnalyticsInfo(
        @SerializedName("event_name") val eventName: String = "",
        @SerializedName("event_map") val eventMap: UserAction? = null
    )
}
