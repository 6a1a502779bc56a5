/*
 * Holds two token strings that Gson reads from the rt_db_token and android_prod_token keys; both
 * stay null until set.
 */
package com.obvivio.basic.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class FirebaseTokens {
    @SerializedName("rt_db_token")
    var rtdbToken: String? = null

    @SerializedName("android_prod_token")
    var androidProdToken: String? = null
}
