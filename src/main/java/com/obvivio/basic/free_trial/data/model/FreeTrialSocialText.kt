/*
 * Gson-mapped icon and text pair for one social line of the intro, both nullable.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialSocialText {
    @SerializedName("icon")
    private var _icon: String? = null

    @SerializedName("text")
    private var _text: String? = null

    val icon: String?
        get() = _icon

    val text: String?
        get() = _text
}
