/*
 * Payload carrying note text for the tagged image log that taggedImageLogId identifies.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class PhotoNotesRequestBody(
    @SerializedName("notes")
    val notes: String? = null,
    @SerializedName("tagged_image_log_id")
    val taggedImageLogId: String? = null
)
