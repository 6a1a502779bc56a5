package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * Wraps a FoodIFLItem read from the "nameValuePairs" key.
 */
class IFLValues(
    @c("nameValuePairs")
    val iflItem: FoodIFLItem
)
