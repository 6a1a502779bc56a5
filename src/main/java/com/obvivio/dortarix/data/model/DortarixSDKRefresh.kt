package com.obvivio.dortarix.data.model

import ed.c

class DortarixSDKRefresh(
        @c("service")
        private val service: String,
        @c("payload")
        private val payload: DortarixSDKRefreshPayload
)
