/*
 * Gson writes notes and the tagged image log id under the keys shown; both default to null.
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.annotations.SerializedName

data class PhotoNotesRequestBody(
    @SerializedName("notes")
    val notes: String? = null,

    @SerializedName("tagged_image_log_id")
    val taggedImageLogId: String? = null
)
