package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * One step reading; isDeleted marks a removal to sync rather than dropping the record.
 */
data class StepData(
    @c("local_id") val localId: String,
    @c("timestamp") val time: Long,
    @c("value") val value: Int,
    @c("is_deleted") val isDeleted: Boolean,
)
