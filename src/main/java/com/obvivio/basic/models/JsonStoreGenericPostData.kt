/*
 * Request body that pairs a key with dashboard serialized data, with the field names Gson uses set
 * to key and serialized_data.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.dashboard.model.DashboardSerializedData

class JsonStoreGenericPostData(
    @field:SerializedName("key") val key: String? = null,
    @field:SerializedName("serialized_data") val serializedData: DashboardSerializedData? = null
)
