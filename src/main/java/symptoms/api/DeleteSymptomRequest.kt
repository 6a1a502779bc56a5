package symptoms.api

import com.google.gson.annotations.SerializedName

/** The body of a symptom track's deletion: the tracked entry's id. */
data class DeleteSymptomRequest(
    @SerializedName("entry_id") val entryId: Long
)
