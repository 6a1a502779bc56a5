package com.obvivio.dortarix.data.model

import ed.c

class DortarixSDKRefreshPayload(
        @c("clientId")
        private val clientId: String
)
