/*
 * Gson card model with an optional title and string rows, defaulting to an empty list.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class ListData : BaseVHData {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("data")
    var data: List<String> = ArrayList()
        private set
}
