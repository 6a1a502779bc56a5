/*
 * Holds one selection card entry as read from or written to JSON with Gson, nesting a
 * WebviewConfigItem and an HmeEvent; each property's SerializedName makes Gson use the snake_case
 * key instead of the Kotlin name.
 */
package app.config3

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a card can be built from only the fields it uses, and selected
 * is false unless set.
 */
data class SelectionCardItem(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("connection_item")
    val connectionItem: WebviewConfigItem? = null,
    @SerializedName("extra_text")
    val extraText: String? = null,
    @SerializedName("more_text")
    val moreText: String? = null,
    @SerializedName("selected")
    val selected: Boolean = false,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("hme_event")
    val hmeEvent: HmeEvent? = null,
    @SerializedName("event")
    val event: String? = null,
    @SerializedName("event_param")
    val eventParam: String? = null,
    @SerializedName("event_value")
    val eventValue: String? = null
)
