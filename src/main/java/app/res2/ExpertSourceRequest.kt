/*
 * Gson request body pairing an expert id with a source id.
 */
package app.res2

import com.google.gson.annotations.SerializedName

class ExpertSourceRequest internal constructor(
    @SerializedName("expert_id") private var expertId: Int,
    @SerializedName("source_id") private var sourceId: Int
)
