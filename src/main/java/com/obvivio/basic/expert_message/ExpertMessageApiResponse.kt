/*
 * Wraps a sync reply: a sync token and the list of updated expert messages.
 */
package com.obvivio.basic.expert_message

import com.google.gson.annotations.SerializedName

class ExpertMessageApiResponse {
    @SerializedName("sync_token")
    var syncToken = 0
        private set

    @SerializedName("updates")
    var updates: List<ExpertMessage>? = null
        private set
}
