/*
 * Request body for posting NPS; it serializes only last_nps_shown_at.
 */
package com.obvivio.basic.nps

import com.google.gson.annotations.SerializedName

class NpsPostData(lastNpsSeenDate: String) {

    @SerializedName("last_nps_shown_at") private val lastNpsShownAt = lastNpsSeenDate

}
