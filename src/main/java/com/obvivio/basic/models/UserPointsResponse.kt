/*
 * Wraps the UserPoints object found under the JSON key data.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class UserPointsResponse(

    @SerializedName("data")
    var data: UserPoints
)
