/*
 * Gson fills the optional uuid from the JSON key uuid; the value stays null when the key is
 * absent.
 */
package app.timeline2

import com.google.gson.annotations.SerializedName

data class TimelineProgress(
    @SerializedName("uuid")
    val uuid:String?= null
)
