package com.obvivio.basic.help_and_support.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One call-to-action of an FAQ resolution: a button title and either a url to open or an action
 * type (call, chat, raise an issue) the screen handles itself.
 */
class Actions : Serializable {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("url")
    var url: String? = null
    @SerializedName("action_type")
    var actionType: String? = null
    @SerializedName("is_visible")
    var isVisible: Boolean = true
}
