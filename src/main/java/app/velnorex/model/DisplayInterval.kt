/*
 * Gson model of a start and end time as nullable integers. Either one may be missing.
 */
package app.velnorex.model

import com.google.gson.annotations.SerializedName

data class DisplayInterval(
    @SerializedName("start_time")
    val startTime: Int? = null,
    @SerializedName("end_time")
    val endTime: Int? = null
)
