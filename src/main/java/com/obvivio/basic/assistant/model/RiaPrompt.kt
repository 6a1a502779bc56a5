package com.obvivio.basic.assistant.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

/**
 * Being Parcelable, this can travel between Android components; only the image URL may be null.
 */
@Parcelize
data class RiaPrompt(
    @c("image_url")
    val imageUrl: String?,
    @c("display_text")
    val displayText: String,
    @c("question_text")
    val questionText: String
) : Parcelable
