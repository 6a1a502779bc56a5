package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class SurpriseMeData : BaseVHData {

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("subtitle")
    var subtitle: String? = null
        private set

    @SerializedName("image_url")
    var imageUrl: String? = null
        private set

    @SerializedName("action_url")
    var actionUrl: String? = null
        private set
}
