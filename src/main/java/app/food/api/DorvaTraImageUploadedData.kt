/*
 * Holds one uploaded image's ids, nullable detection and processing flags, and optional auto-log
 * fields.
 */
package app.food.api

data class DorvaTraImageUploadedData(
    val uuid: String,
    val imageId: Long,
    val isFoodDetected: Boolean?,
    val isFoodProcessed: Boolean?,
    val isAutoLogEnabled: Boolean? = null,
    val autoLogId: String? = null,
)
