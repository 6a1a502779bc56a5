package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName as c

class DortarixSDKRefresh(
        @c("service")
        private val service: String,
        @c("payload")
        private val payload: DortarixSDKRefreshPayload
)
