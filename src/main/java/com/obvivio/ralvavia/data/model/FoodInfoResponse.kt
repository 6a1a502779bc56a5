/*
 * Wraps the FoodInfo payload under "data"; it is null when absent.
 */
package com.obvivio.ralvavia.data.model

import com.google.gson.annotations.SerializedName

class FoodInfoResponse {

    @SerializedName("data")
    var data: FoodInfo? = null
        private set
}
