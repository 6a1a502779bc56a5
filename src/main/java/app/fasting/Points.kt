/*
 * One icon-and-text entry of an Info points list, read by Gson.
 */
package app.fasting

import com.google.gson.annotations.SerializedName

data class Points (@SerializedName("icon_url")var iconUrl:String?,
                   @SerializedName("text")var text:String?)
