/*
 * Wraps one FoodIFLItem that Gson reads from a nameValuePairs field.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class IFLValues(
    @SerializedName("nameValuePairs")
    val iflItem: FoodIFLItem
)
