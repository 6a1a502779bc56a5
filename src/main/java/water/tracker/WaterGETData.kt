/*
 * Gson-mapped water log response: an optional data list whose entries carry server rows under the
 * "RawWaterLog" key.
 */
package water.tracker

import com.google.gson.annotations.SerializedName

/**
 * Water tracker data response.
 */

data class WaterGETData(
    @SerializedName("data")
    val data: List<Data>?
) {

    data class Data(
        @SerializedName("RawWaterLog")
        val rows: List<WaterGETDataItem>
    )
}
