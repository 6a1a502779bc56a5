/*
 * Gson payload holding only an expert type, which is -1 when the key is absent.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName

class PelmeTorInitData : BaseAVHData {

    @SerializedName("expert_type")
    val expertType = -1

}
