/*
 * Gson card model with a title, subtitle, summary, label and image URL, plus a cta URL, colour and
 * icon, and a separate banner image with its own cta URL.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class ImageWithCtaData: BaseVHData {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("subtitle")
    var subtitle: String? = null
        private set

    @SerializedName("summary")
    var summary: String? = null
        private set

    @SerializedName("label")
    var label: String? = null
        private set

    @SerializedName("image_url")
    var imageUrl: String? = null
        private set

    /**
     * Every field is nullable and has no default, so each key missing from the JSON leaves null
     * for readers to check.
     */
    @SerializedName("cta_url")
    var ctaUrl: String? = null
        private set

    @SerializedName("cta_color")
    var ctaColor: String? = null
        private set

    @SerializedName("cta_icon_url")
    var ctaIconUrl: String? = null
        private set

    @SerializedName("banner_image_url")
    var bannerImageUrl: String? = null
        private set

    @SerializedName("banner_cta_url")
    var bannerCtaUrl: String? = null
        private set
}
