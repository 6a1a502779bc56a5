package com.obvivio.basic.gcm.centralized_messaging.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**

 * Root model for centralized messaging data.

 */
@StabilityInferred(parameters = 0)
class CentralizedMessagingData(

    @SerializedName("data")

    val data: List<CentralizedMessage>? = null

)
