/*
 * Holds free trial prompt settings that Gson fills from the JSON keys frequency, time_threshold
 * and count_threshold. Private setters keep other code read-only, and absent keys stay 0.
 */
package com.obvivio.basic.freetrial

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Contains the free trial prompt configuration data.
 */
@StabilityInferred(parameters = 0)
class FtPromptConfigurationData {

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
