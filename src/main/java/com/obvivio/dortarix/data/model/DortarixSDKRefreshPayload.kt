/*
 * Gson model with one field, a client id, keyed "clientId".
 */
package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName

class DortarixSDKRefreshPayload(
        @SerializedName("clientId")
        private val clientId: String
)
