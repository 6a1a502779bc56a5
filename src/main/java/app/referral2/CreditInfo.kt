package app.referral2

import com.google.gson.annotations.SerializedName as c

/**
 * Non-null title is required in each response entry; subtext and color may be absent.
 */
data class CreditInfo(
    @c("title")
    val title: String,
    @c("subtext")
    val subtext: String?,
    @c("color")
    val textColor: String?,
)
