/*
 * Wraps the list of IFLValues that Gson reads from the JSON "values" key.
 */
package com.obvivio.basic.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class FoodIFLData(
    @SerializedName("values")
    val values: List<IFLValues>
)
