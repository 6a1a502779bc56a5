/*
 * Carries the firebase_access_token value read by Gson; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.obvivio.basic.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 1)
class FireBaseResponse (
    @SerializedName("firebase_access_token")
    val firebaseAccessToken: String? = null
)
