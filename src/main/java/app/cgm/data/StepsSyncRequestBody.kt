/*
 * Top-level step upload body: a list of StepsDataRequest under the data key.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class StepsSyncRequestBody(
    @SerializedName("data") val data: List<StepsDataRequest>
)
