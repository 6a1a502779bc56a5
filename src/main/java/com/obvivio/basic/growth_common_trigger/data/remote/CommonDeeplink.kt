/*
 * Holds one deeplink read by Gson; the private setter blocks outside writes.
 */
package com.obvivio.basic.growth_common_trigger.data.remote

import com.google.gson.annotations.SerializedName

class CommonDeeplink {
    @SerializedName("deeplink")
    var deeplink: String? = null
        private set
}
