/*
 * Social proofing payload; social_data may be null and outside code cannot assign it.
 */
package com.obvivio.basic.dashboard.model

import com.google.gson.annotations.SerializedName

class SocialProofingResponse {
    @SerializedName("social_data")
    var socialData: List<SocialProofingData>? = null
        private set
}
