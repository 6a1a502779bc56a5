/*
 * A prompt card with separate display and question texts and an optional image URL. Parcelize
 * makes it passable through Bundles.
 */
package com.obvivio.basic.assistant.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RiaPrompt(
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("display_text")
    val displayText: String,
    @SerializedName("question_text")
    val questionText: String
) : Parcelable
