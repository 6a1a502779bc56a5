/*
 * Gson request body that pairs a key with a ReasonPostResponse under "key" and "serialized_data".
 */
package com.obvivio.base.model

import com.google.gson.annotations.SerializedName

class JsonStoreGenericPostData(
    @SerializedName("key")
    private val key: String? = null,

    @SerializedName("serialized_data")
    private val serializedData: ReasonPostResponse? = null,
)
