/*
 * Parses the post reply; when data is absent, the no-argument constructor leaves an empty list.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class VitalsSyncPostResponse(
    @SerializedName("data")
    val data: List<Map<String, com.google.gson.JsonArray>> = emptyList()
)
