package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName

class DortarixSPResponse(
        @SerializedName("params")
        var params: Params? = null
) {

    class Params {
        /**
         * The key is the gateway name itself, so the payload is read from the response field named
         * "DORTARIX_HS".
         */
        @SerializedName(DORTARIX_GATEWAY)
        var payload: DortarixPayload? = null
    }
}
