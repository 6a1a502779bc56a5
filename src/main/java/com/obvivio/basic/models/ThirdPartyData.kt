/*
 * Gson model for one third-party key and value tied to a device ID. Its string fields default to
 * empty and its value defaults to null.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

    class ThirdPartyData(
        @SerializedName("third_party_name") var thirdPartyName: String? = "",
        @SerializedName("key_name") var keyName: String? = "",
        @SerializedName("device_id") var deviceId: String? = "",
        @SerializedName("value") var value: BaseValue? = null

)
