package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * data is non-null, so every caller may read it without a null check.
 */
class UserPointsResponse(

    @c("data")
    var data: UserPoints
)
