/*
 * A Gson-mapped record of two timestamps kept as raw strings. Both stay null when their keys are
 * absent.
 */
package com.obvivio.basic.nps

import com.google.gson.annotations.SerializedName

class NpsSeenData {
    @SerializedName("created_at")
    private var createdAt: String? = null
        private set

    @SerializedName("last_nps_shown_at")
    private var lastNpsShownAt: String? = null
        private set
}
