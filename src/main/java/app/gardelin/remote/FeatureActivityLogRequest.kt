/*
 * Request body serialized by Gson under the names "activity" and "meta_data_id".
 */
package app.gardelin.remote

class FeatureActivityLogRequest(
    @field:com.google.gson.annotations.SerializedName("activity")
    private val activity: String,
    @field:com.google.gson.annotations.SerializedName("meta_data_id")
    private val metaDataId: Int
)
