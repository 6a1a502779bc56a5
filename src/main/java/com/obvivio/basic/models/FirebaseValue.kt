/*
 * Extends BaseValue with an app instance id, serialized under app_instance_id and empty by
 * default.
 */
package com.obvivio.basic.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class FirebaseValue(
    @SerializedName("app_instance_id")
    var appInstanceId: String? = ""
) : BaseValue()
