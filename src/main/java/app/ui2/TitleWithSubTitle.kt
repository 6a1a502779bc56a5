/*
 * Gson model of an optional title and an optional subtitle.
 */
package app.ui2

import com.google.gson.annotations.SerializedName

data class TitleWithSubTitle (
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subTitle: String? = null,


)
