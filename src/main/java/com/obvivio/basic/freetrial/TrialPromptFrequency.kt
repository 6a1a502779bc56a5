/*
 * Trial prompt settings filled by Gson; each field stays zero when its JSON key is missing.
 */
package com.obvivio.basic.freetrial

import com.google.gson.annotations.SerializedName

class TrialPromptFrequency {
    @SerializedName("frequency")
    var frequency: Int = 0
        private set

    @SerializedName("time_threshold")
    var timeThreshold: Long = 0
        private set

    @SerializedName("count_threshold")
    var countThreshold: Int = 0
        private set

}
