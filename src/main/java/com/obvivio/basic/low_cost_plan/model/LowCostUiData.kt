/*
 * Holds the personalised message, social-proof image and text, testimonials header and header
 * icon, read by Gson from snake_case JSON keys and passed between Android components as a
 * Parcelable.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null.
 */
@Parcelize
data class LowCostUiData(
        @SerializedName("personalised_message")
        val personalisedMessage: String?,
        @SerializedName("social_proofing_image_url")
        val socialProofingImageUrl: String?,
        @SerializedName("social_proofing_text")
        val socialProofingText: String?,
        @SerializedName("testimonials_header_text")
        val testimonialsHeaderText: String?,
        @SerializedName("header_icon_url")
        val headerIconUrl: String?
) : Parcelable
