package app.config3

import com.google.gson.annotations.SerializedName as c

data class SelectionCardItem(
    @c("action")
    val action: String? = null,
    @c("connection_item")
    val connectionItem: WebviewConfigItem? = null,
    @c("extra_text")
    val extraText: String? = null,
    @c("more_text")
    val moreText: String? = null,
    @c("selected")
    val selected: Boolean = false,
    @c("sub_text")
    val subText: String? = null,
    @c("tag")
    val tag: String? = null,
    @c("text")
    val text: String? = null,
    @c("hme_event")
    val hmeEvent: HmeEvent? = null,
    @c("event")
    val event: String? = null,
    @c("event_param")
    val eventParam: String? = null,
    @c("event_value")
    val eventValue: String? = null
)
