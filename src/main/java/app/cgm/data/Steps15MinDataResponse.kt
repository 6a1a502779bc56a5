/*
 * Response holding a list of Steps under steps_histogram and a Long sync_token.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class Steps15MinDataResponse(
    @SerializedName("steps_histogram") var steps: List<Steps>,
    @SerializedName("sync_token") var syncToken: Long,
)
