/*
 * A sync response page: a nullable list of CGMLogs and a next_page Boolean flag.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class CGMSyncResponse(
    @SerializedName("next_page") var nextPage: Boolean,
    @SerializedName("data") var data: List<CGMLogs>?
)
