/*
 * Gson model of one page of synced CGM offsets; nextPage stays false unless the JSON sets it.
 */
package com.obvivio.cgm.data.model

import com.google.gson.annotations.SerializedName

data class CgmOffsetGetSyncResponse(
    @SerializedName("next_page")
    var nextPage: Boolean = false,
    @SerializedName("data")
    var data: List<Data>? = null
) {

    /**
     * Offsets sit nested under CGMOffsets inside each data item.
     */
    data class Data(
        @SerializedName("CGMOffsets")
        val offsets: List<CgmOffset>? = null
    )
}
