package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName as c

class DortarixSPResponse(
        @c("params")
        var params: Params? = null
) {

    class Params {
        /**
         * The key is the gateway name itself, so the payload is read from the response field named
         * "DORTARIX_HS".
         */
        @c(DORTARIX_GATEWAY)
        var payload: DortarixPayload? = null
    }
}
