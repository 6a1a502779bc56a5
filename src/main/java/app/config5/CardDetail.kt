package app.config5

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is optional, so a payload that lacks a key leaves that field null.
 */
class CardDetail(
    @c("title")
    val title: String? = null,
    @c("desc")
    val subtitle: String? = null,
    @c("icon_url")
    val imgUrl: String? = null,
    @c("bg_color")
    val bgColor: String? = null
)
