package com.obvivio.basic.models

import ed.c

/**
 * Wraps a FoodIFLItem read from the "nameValuePairs" key.
 */
class IFLValues(
    @c("nameValuePairs")
    val iflItem: FoodIFLItem
)
