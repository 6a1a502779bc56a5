package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName as c

class DortarixSDKRefreshPayload(
        @c("clientId")
        private val clientId: String
)
