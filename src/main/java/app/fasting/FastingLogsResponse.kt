/*
 * Response wrapper whose JSON data array deserializes into FastingLogsData entries.
 */
package app.fasting

import com.google.gson.annotations.SerializedName

class FastingLogsResponse(
    @SerializedName("data") val data: List<FastingLogsData>
)
