/*
 * Gson model pairing a service name with a payload that holds a client id.
 */
package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName

class DortarixSDKRefresh(
        @SerializedName("service")
        private val service: String,
        @SerializedName("payload")
        private val payload: DortarixSDKRefreshPayload
)
