/*
 * Gson-mapped bottom banner in which every field is a nullable string defaulting to null. Colours
 * and type stay raw text here.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their JSON keys, for example cta_url maps to deeplink and
 * header maps to headerText.
 */
data class BottomBanner(
    @SerializedName("bg_colour")
        var bgColor: String? = null,

    @SerializedName("cta_url")
        var deeplink: String? = null,

    @SerializedName("header")
        var headerText: String? = null,

    @SerializedName("icon_json_file_name")
        var iconJsonFileName: String? = null,

    @SerializedName("icon_url")
        var iconUrl: String? = null,

    @SerializedName("subtext")
        var subText: String? = null,

    @SerializedName("text_colour")
        var textColor: String? = null,

    @SerializedName("type")
        var type: String? = null,

    @SerializedName("cta_text")
        var ctaText: String? = null
)
