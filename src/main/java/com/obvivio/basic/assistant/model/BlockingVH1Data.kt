/*
 * Gson model for a BaseAVHData view. Every field is nullable and read-only outside parsing, so a
 * missing key just gives null, and the payload stays a raw JsonObject for the caller to interpret.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.assistant.actionable_views.model.BaseAVHData

/**
 * A title, subtitle, description, media and the CTA button.
 */
class BlockingVH1Data : BaseAVHData {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("subtitle")
    var subtitle: String? = null
        private set


    @SerializedName("description")
    var description: String? = null
        private set

    /**
     * Image and video URLs are separate fields, so both, one or neither may be set.
     */
    @SerializedName("image_url")
    var imageUrl: String? = null
        private set

    @SerializedName("video_url")
    var videoUrl: String? = null
        private set

    @SerializedName("cta_text")
    var ctaText: String? = null
        private set

    @SerializedName("cta_url")
    var ctaUrl: String? = null
        private set

    @SerializedName("payload")
    var payload: JsonObject? = null
        private set
}
